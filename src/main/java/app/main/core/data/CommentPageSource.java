package app.main.core.data;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Comment;
import com.allaza.selsarex.data.models.Wrappers;

import java.util.Collections;
import java.util.List;

import app.filters.LoadState;
import app.network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A clip's comments page by page (from 1) from getClipComments; an empty page ends the list. */
public class CommentPageSource extends d.y.e_2<Integer, Comment> {
    public final int clipId;
    public final d.r.t<LoadState> state = new d.r.t<>(LoadState.IDLE);

    public CommentPageSource(int clipId) {
        this.clipId = clipId;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Comment> callback) {
        load(1, (comments, next) -> callback.onResult(comments, null, next));
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Comment> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Comment> callback) {
        load(params.key, callback::onResult);
    }

    interface PageConsumer {
        void accept(List<Comment> comments, Integer next);
    }

    private void load(int page, PageConsumer consumer) {
        state.j(LoadState.LOADING);
        MainApplication.componentRegistry.a(ApiService.class).getClipComments(clipId, page).enqueue(new Callback<Wrappers.Paginated<Comment>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<Comment>> call, Response<Wrappers.Paginated<Comment>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<Comment> comments = response.body().data == null ? Collections.emptyList() : response.body().data;
                    consumer.accept(comments, comments.isEmpty() ? null : page + 1);
                    state.j(LoadState.LOADED);
                } else {
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<Comment>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    /** Makes the sources; sources holds the newest. */
    public static class CommentDataSource extends DataSource.Factory<Integer, Comment> {
        public final int clipId;
        public final d.r.t<CommentPageSource> sources = new d.r.t<>();

        public CommentDataSource(int clipId) {
            this.clipId = clipId;
        }

        @NonNull
        @Override
        public DataSource<Integer, Comment> create() {
            CommentPageSource source = new CommentPageSource(clipId);
            sources.j(source);
            return source;
        }
    }
}
