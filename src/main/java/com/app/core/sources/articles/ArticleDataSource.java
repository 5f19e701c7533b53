package com.app.core.sources.articles;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import app.filters.LoadState;
import app.filters.PagedSource;
import app.network.api.ApiService;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Article;
import com.allaza.selsarex.data.models.Wrappers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Makes the article sources for a query and the chosen sections (items; none means all), pageSize
 * articles a page. With ads, each page is followed by a row flagged ad. currentSource holds the
 * newest source; state follows its loads.
 */
public class ArticleDataSource extends DataSource.Factory<Integer, Article> {
    public final String query;
    public final boolean ads;
    public final int pageSize;
    public List<Integer> items = new ArrayList<>();
    public final MutableLiveData<Source> currentSource = new MutableLiveData<>();
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    public ArticleDataSource(String query, boolean ads, int pageSize) {
        this.query = query;
        this.ads = ads;
        this.pageSize = pageSize;
    }

    @NonNull
    @Override
    public DataSource<Integer, Article> create() {
        Source source = new Source(this);
        // postValue hands the value to the main thread later, so just after create, currentSource
        // may still show the previous source.
        currentSource.postValue(source);
        return source;
    }

    /** Pages from 1; an empty page ends the list. Its state is the factory's. */
    public static class Source extends PagedSource<Article, MutableLiveData<LoadState>> {
        public final ArticleDataSource factory;

        public Source(ArticleDataSource factory) {
            // Every source reports into the factory's one state LiveData, so observers of it keep
            // working across refreshes.
            super(factory.state);
            this.factory = factory;
        }

        @Override
        protected Call<Wrappers.Paginated<Article>> call(int page) {
            // query, items and pageSize are read at call time, so a change to items applies from
            // the next load on.
            return MainApplication.componentRegistry.get(ApiService.class)
                    .searchArticles(factory.query, factory.items, page, factory.pageSize);
        }

        @Override
        protected List<Article> items(List<Article> data) {
            // Copying keeps the appended ad row out of the response list; null data gives an empty
            // page.
            List<Article> articles = data == null ? new ArrayList<>() : new ArrayList<>(data);
            // An empty page gets no ad row, so it stays empty and still ends the list. With
            // pageSize 20, each full page shows 21 rows.
            if (factory.ads && !articles.isEmpty()) {
                Article ad = new Article();
                ad.ad = true;
                articles.add(ad);
            }
            return articles;
        }
    }
}
