/*
 * Pages through stickers filtered by a section list and a query. The factory holds both, and each
 * source it creates reads them back through its factory field on every page request. Paging calls
 * loadInitial for page 1, then loadAfter with the key the previous page returned. A non-empty page
 * sets the next key one higher; an empty one sets it to null, which stops further loads. On an I/O
 * failure or an unsuccessful response nothing is delivered and state becomes ERROR.
 */
package app.network.stickers;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Sticker;
import com.allaza.selsarex.data.models.Wrappers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.filters.LoadState;
import app.network.api.ApiService;
import retrofit2.Response;

/** Makes the sources of the stickers of some sections matching a query; sourceLiveData holds the newest. */
public class StickerDataSourceFactory extends DataSource.Factory<Integer, Sticker> {
    public final List<Integer> sections;
    public final String query;
    public final MutableLiveData<StickerDataSource> sourceLiveData = new MutableLiveData<>();

    public StickerDataSourceFactory(List<Integer> sections, String query) {
        this.sections = sections;
        this.query = query;
    }

    @NonNull
    @Override
    public DataSource<Integer, Sticker> create() {
        // The source keeps a reference to this factory rather than copies, so it reads sections
        // and query at each page request.
        StickerDataSource source = new StickerDataSource(this);
        sourceLiveData.postValue(source);
        return source;
    }

    /** The stickers page by page (from 1); an empty page ends the list. state follows each load. */
    public static class StickerDataSource extends PageKeyedDataSource<Integer, Sticker> {
        public final StickerDataSourceFactory factory;
        public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

        public StickerDataSource(StickerDataSourceFactory factory) {
            this.factory = factory;
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Sticker> callback) {
            List<Sticker> stickers = load(1);
            // Page 1 with items gives next key 2; an empty first page gives null, so loadAfter is
            // never asked.
            if (stickers != null) callback.onResult(stickers, null, stickers.isEmpty() ? null : 2);
        }

        /**
         * Keys only move forward from page 1, so there is nothing to load before.
         */
        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Sticker> callback) {
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Sticker> callback) {
            List<Sticker> stickers = load(params.key);
            // Key 3 with items asks for 4 next; an empty page 3 ends the list.
            if (stickers != null) callback.onResult(stickers, stickers.isEmpty() ? null : params.key + 1);
        }

        /** One page, or null (state ERROR) when it could not be had; paging calls this off the main thread. */
        private List<Sticker> load(int page) {
            state.postValue(LoadState.LOADING);
            try {
                Response<Wrappers.Paginated<Sticker>> response = MainApplication.componentRegistry.get(ApiService.class)
                        .searchStickers(factory.query, factory.sections, page).execute();
                if (response.isSuccessful() && response.body() != null) {
                    // LOADED is posted here, before the page reaches the callback, and a null data
                    // list becomes an empty one, which ends paging instead of counting as a
                    // failure.
                    state.postValue(LoadState.LOADED);
                    return response.body().data == null ? Collections.emptyList() : response.body().data;
                }
            } catch (IOException e) {
                // ends in ERROR below
            }
            // Reached on a non-2xx status, a null body or an IOException; null tells the callers
            // to deliver nothing.
            state.postValue(LoadState.ERROR);
            return null;
        }
    }
}
