/*
 * A paging factory for the article sections: each create builds a fresh Source, publishes it on
 * data and returns it to the paging library. Each Source asks the API's section search for pages,
 * with no query, and keeps its own load state.
 */
package com.app.core.sources.sections;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import app.filters.LoadState;
import app.filters.PagedSource;
import app.network.api.ApiService;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.ArticleSection;
import com.allaza.selsarex.data.models.Wrappers;

import retrofit2.Call;

/**
 * Makes the sources of all article sections; data holds the newest source.
 */
public class SectionDataSource extends DataSource.Factory<Integer, ArticleSection> {
    public final MutableLiveData<Source> data = new MutableLiveData<>();

    @NonNull
    @Override
    public DataSource<Integer, ArticleSection> create() {
        Source source = new Source();
        // postValue, so create may run off the main thread; observers see the new source only
        // after the main thread handles the post.
        data.postValue(source);
        return source;
    }

    /** Pages from 1; an empty page ends the list. state follows each load. */
    public static class Source extends PagedSource<ArticleSection, MutableLiveData<LoadState>> {
        public Source() {
            // Each source starts IDLE with a state of its own, whereas article sources share their
            // factory's state.
            super(new MutableLiveData<>(LoadState.IDLE));
        }

        @Override
        protected Call<Wrappers.Paginated<ArticleSection>> call(int page) {
            return MainApplication.componentRegistry.get(ApiService.class).searchArticleSections(null, page);
        }
    }
}
