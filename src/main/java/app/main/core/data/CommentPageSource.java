/*
 * Pages a clip's comments for the paging library. The factory builds a fresh source for the same
 * clip each time paging asks for one. Each source fetches one numbered page per call through the
 * shared ApiService.
 */
package app.main.core.data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Comment;
import com.allaza.selsarex.data.models.Wrappers;

import app.filters.LoadState;
import app.filters.PagedSource;
import app.network.api.ApiService;
import retrofit2.Call;

/** A clip's comments page by page (from 1) from getClipComments; an empty page ends the list. */
public class CommentPageSource extends PagedSource<Comment, MutableLiveData<LoadState>> {
    public final int clipId;

    public CommentPageSource(int clipId) {
        // Load state starts as IDLE in a LiveData that observers can watch.
        super(new MutableLiveData<>(LoadState.IDLE));
        this.clipId = clipId;
    }

    @Override
    protected Call<Wrappers.Paginated<Comment>> call(int page) {
        // The page number is passed through unchanged, with no filters beside the clip id.
        return MainApplication.componentRegistry.get(ApiService.class).getClipComments(clipId, page);
    }

    /** Makes the sources; sources holds the newest. */
    public static class CommentDataSource extends DataSource.Factory<Integer, Comment> {
        public final int clipId;
        public final MutableLiveData<CommentPageSource> sources = new MutableLiveData<>();

        public CommentDataSource(int clipId) {
            this.clipId = clipId;
        }

        @NonNull
        @Override
        public DataSource<Integer, Comment> create() {
            CommentPageSource source = new CommentPageSource(clipId);
            // postValue can be called from any thread, and create may run off the main thread. The
            // value reaches observers later on the main thread, so for a moment they can still see
            // the previous source.
            sources.postValue(source);
            return source;
        }
    }
}
