package com.app.core.sources.articles;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import app.filters.LoadState;
import app.network.api.ApiService;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Article;
import com.allaza.selsarex.data.models.Wrappers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
    public final d.r.t<Source> currentSource = new d.r.t<>();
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
        currentSource.postValue(source);
        return source;
    }

    /** Pages from 1; an empty page ends the list. */
    public static class Source extends d.y.e_2<Integer, Article> {
        public final ArticleDataSource factory;

        public Source(ArticleDataSource factory) {
            this.factory = factory;
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Article> callback) {
            load(1, new PageCallback(this) {
                @Override
                void onPage(List<Article> articles, Integer next) {
                    callback.onResult(articles, null, next);
                }
            });
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Article> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Article> callback) {
            load(params.key, new PageCallback(this) {
                @Override
                void onPage(List<Article> articles, Integer next) {
                    callback.onResult(articles, next);
                }
            });
        }

        private void load(int page, PageCallback callback) {
            factory.state.postValue(LoadState.LOADING);
            callback.page = page;
            MainApplication.componentRegistry.a(ApiService.class)
                    .searchArticles(factory.query, factory.items, page, factory.pageSize)
                    .enqueue(callback);
        }
    }

    /** Hands a page to the paged list, then sets the state, so that observers of it see the page. */
    abstract static class PageCallback implements Callback<Wrappers.Paginated<Article>> {
        public final Source source;
        public int page;

        PageCallback(Source source) {
            this.source = source;
        }

        abstract void onPage(List<Article> articles, Integer next);

        @Override
        public void onResponse(Call<Wrappers.Paginated<Article>> call, Response<Wrappers.Paginated<Article>> response) {
            if (response.isSuccessful() && response.body() != null) {
                List<Article> articles = response.body().data == null ? new ArrayList<>() : new ArrayList<>(response.body().data);
                boolean empty = articles.isEmpty();
                if (source.factory.ads && !empty) {
                    Article ad = new Article();
                    ad.ad = true;
                    articles.add(ad);
                }
                onPage(articles, empty ? null : page + 1);
                source.factory.state.postValue(LoadState.LOADED);
            } else {
                source.factory.state.postValue(LoadState.ERROR);
            }
        }

        @Override
        public void onFailure(Call<Wrappers.Paginated<Article>> call, Throwable t) {
            source.factory.state.postValue(LoadState.ERROR);
        }
    }
}
