/*
 * Keeps the view model's sectionIds in step with one section chip: each change copies the current
 * list, drops this id, adds it back only when checked, and then publishes the new list.
 */
package com.app.core.callbacks;

import android.widget.CompoundButton;

import com.allaza.selsarex.data.models.ArticleSection;
import com.allaza.selsarex.fragments.NewsFragment;

import java.util.ArrayList;
import java.util.List;

/** Checking a section's chip adds it to the chosen sections, unchecking removes it. */
public final class SectionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final NewsFragment.SectionAdapter adapter;
    public final ArticleSection section;

    public SectionCheckedChangeListener(NewsFragment.SectionAdapter adapter, ArticleSection section) {
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // A copy, so the list held by the LiveData is never changed in place; its value must not
        // be null here.
        List<Integer> ids = new ArrayList<>(adapter.fragment.viewModel.sectionIds.getValue());
        // The Integer cast selects remove(Object) rather than remove(int index); removing first
        // keeps a repeated check from adding the id twice.
        ids.remove((Integer) section.id);
        if (checked) {
            ids.add(section.id);
        }
        adapter.fragment.viewModel.sectionIds.setValue(ids);
    }
}
