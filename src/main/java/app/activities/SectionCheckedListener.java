/*
 * Keeps the view model's selected section ids in step with one section chip. Each change copies
 * the current list, adds or removes this section's id, and sets the copy back, so observers see a
 * new value.
 */
package app.activities;

import android.widget.CompoundButton;

import com.allaza.selsarex.activities.SongPickerActivity;
import com.allaza.selsarex.data.models.SongSection;

import java.util.ArrayList;
import java.util.List;

/** A checked chip adds its section to the chosen ones, an unchecked one takes it out. */
public final class SectionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SongPickerActivity.SectionAdapter adapter;
    public final SongSection section;

    public SectionCheckedListener(SongPickerActivity.SectionAdapter adapter, SongSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        SongPickerActivity activity = adapter.activity;
        // The copy is edited instead of the stored list; the current value must be non-null, or
        // building the copy throws.
        List<Integer> ids = new ArrayList<>(activity.viewModel.selectedSectionIds.getValue());
        if (checked && !ids.contains(section.id)) {
            ids.add(section.id);
        } else if (!checked) {
            // The cast makes remove drop the id value itself, not the element at that index.
            ids.remove((Integer) section.id);
        }
        activity.viewModel.selectedSectionIds.setValue(ids);
    }
}
