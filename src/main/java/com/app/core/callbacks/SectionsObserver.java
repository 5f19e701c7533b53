/*
 * Forwards each section PagedList that the observed LiveData emits, unchanged, to the section
 * adapter's submitList, which feeds the chips; the adapter is fixed when the observer is made.
 */
package com.app.core.callbacks;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.allaza.selsarex.data.models.ArticleSection;
import com.allaza.selsarex.fragments.NewsFragment;

/** Hands each new page list of sections to the chips. */
public final class SectionsObserver implements Observer<PagedList<ArticleSection>> {
    public final NewsFragment.SectionAdapter adapter;

    public SectionsObserver(NewsFragment.SectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(PagedList<ArticleSection> sections) {
        adapter.submitList(sections);
    }
}
