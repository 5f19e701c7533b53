package app.network;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Message;
import com.allaza.selsarex.data.models.Wrappers;

import java.io.IOException;
import java.util.List;

import app.filters.LoadState;
import app.network.api.ApiService;
import retrofit2.Response;

/**
 * A thread's messages, newest first, page by page (from 1) from getMessages; an empty page ends
 * the list. state follows each load, set after the page is handed on.
 */
public class MessageDataSource extends PageKeyedDataSource<Integer, Message> {
    /**
     * Fixed per source; the factory gives each new source the same thread.
     */
    public final int threadId;
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    /** Whether the first page came back empty: state LOADED may reach observers ahead of the list. */
    public volatile boolean empty;

    public MessageDataSource(int threadId) {
        this.threadId = threadId;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Message> callback) {
        List<Message> messages = load(1);
        if (messages != null) {
            // Set before onResult and the LOADED post, so an observer that sees LOADED already
            // reads the right value. It is volatile because it is written on the paging thread and
            // read from others.
            empty = messages.isEmpty();
            // Page 1 has no previous key. An empty first page gives no next key, so loadAfter is
            // never asked for.
            callback.onResult(messages, null, messages.isEmpty() ? null : 2);
            state.postValue(LoadState.LOADED);
        }
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Message> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Message> callback) {
        List<Message> messages = load(params.key);
        if (messages != null) {
            // The next key is this one plus one: page 2 asks for 3 next. An empty page gives null
            // and ends the list.
            callback.onResult(messages, messages.isEmpty() ? null : params.key + 1);
            state.postValue(LoadState.LOADED);
        }
    }

    /** One page, or null (state ERROR) when it could not be had. Paging calls this off the main thread. */
    private List<Message> load(int page) {
        // postValue keeps only the latest value, so observers may see LOADED without LOADING in
        // between.
        state.postValue(LoadState.LOADING);
        try {
            Response<Wrappers.Paginated<Message>> response = MainApplication.componentRegistry.get(ApiService.class).getMessages(threadId, page).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().data;
            }
        } catch (IOException e) {
            // ends in ERROR below
        }
        state.postValue(LoadState.ERROR);
        return null;
    }

    /** Makes the sources for one thread; sources holds the newest. */
    public static class Factory extends DataSource.Factory<Integer, Message> {
        public final int threadId;
        public final MutableLiveData<MessageDataSource> sources = new MutableLiveData<>();

        public Factory(int threadId) {
            this.threadId = threadId;
        }

        @NonNull
        @Override
        public DataSource<Integer, Message> create() {
            MessageDataSource source = new MessageDataSource(threadId);
            // Posted rather than set, since paging may call create off the main thread.
            sources.postValue(source);
            return source;
        }
    }
}
