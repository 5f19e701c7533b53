/*
 * Click handler for a clip in the discover adapter that opens the player on that clip. It passes
 * the ids of the clip's sections as an integer list under the "sections" key.
 */
package app.selsarex.ui.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.ClipSection;
import com.allaza.selsarex.fragments.DiscoverFragment;

import java.util.ArrayList;
import java.util.List;

public final class ClipSectionClickListener implements View.OnClickListener {
    public final DiscoverFragment.ClipAdapter owner;
    public final Clip clip;

    public ClipSectionClickListener(final DiscoverFragment.ClipAdapter owner, final Clip clip) {
        this.owner = owner;
        this.clip = clip;
    }

    @Override
    public final void onClick(final View v) {
        final DiscoverFragment.ClipAdapter adapter = owner;
        final Clip item = this.clip;
        final Fragment fragment = adapter.fragment;
        final int clip = item.id;
        final List<ClipSection> sections = item.sections;
        final ArrayList sectionIds;
        sectionIds = new ArrayList();
        // Section ids keep the clip's section order: a clip with sections 4 and 9 sends [4, 9],
        // and an empty sections list sends an empty list.
        for (final ClipSection section : sections) {
            sectionIds.add(section.id);
        }
        final Bundle args;
        (args = new Bundle()).putIntegerArrayList("sections", sectionIds);
        // The host activity must be a MainActivity for this cast to succeed.
        final MainActivity mainActivity = (MainActivity) fragment.requireActivity();
        mainActivity.showPlayer(clip, args);
    }
}
