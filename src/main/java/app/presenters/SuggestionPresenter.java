/*
 * Drives a server-backed suggestion popup. onQuery cancels the search in flight and starts a new
 * one; its callback replaces items and refreshes the single adapter, while hiding the popup
 * cancels the search and empties the list. The presenter, adapter and callbacks share items and
 * pending, and pending marks the one search whose answer may be shown. Both callbacks compare
 * against it before they change anything. Row taps go through pick.
 */
package app.presenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.data.models.Wrappers;
import com.otaliastudios.autocomplete.RecyclerViewPresenter;

import java.util.ArrayList;
import java.util.List;

import app.network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the '#' and '@' autocomplete presenters: each query is searched on the server (first
 * page only) and the results are shown one text row each; a tapped row's item goes to the
 * autocomplete callback.
 */
public abstract class SuggestionPresenter<T> extends RecyclerViewPresenter<T> {
    /**
     * Backs the adapter: replaced as a whole on each accepted answer and emptied when the popup
     * hides.
     */
    public final List<T> items = new ArrayList<>();
    /**
     * The same adapter instance is returned from instantiateAdapter, so notifyDataSetChanged from
     * the callbacks reaches the list the popup shows.
     */
    public final SuggestionAdapter adapter = new SuggestionAdapter();
    /** The search in flight; an answer to any earlier one is dropped. */
    public Call<Wrappers.Paginated<T>> pending;

    public SuggestionPresenter(Context context) {
        super(context);
    }

    /**
     * Subclasses only build the request; enqueueing and cancelling stay in this class.
     */
    protected abstract Call<Wrappers.Paginated<T>> search(ApiService api, String query);

    protected abstract String label(T item);

    @Override
    protected RecyclerView.Adapter<?> instantiateAdapter() {
        return adapter;
    }

    @Override
    protected void onQuery(CharSequence query) {
        if (pending != null) {
            // Cancelling keeps an earlier, slower answer from overwriting newer results; its
            // callback would also be ignored because it no longer equals pending.
            pending.cancel();
        }
        pending = search(MainApplication.componentRegistry.get(ApiService.class), query.toString());
        // On Android, Retrofit runs enqueued callbacks on the main thread by default, which is
        // where items and the adapter are changed.
        pending.enqueue(new SearchCallback<>(this));
    }

    @Override
    protected void onViewHidden() {
        if (pending != null) {
            pending.cancel();
            // With pending cleared, any answer still on its way fails the identity check in
            // SearchCallback.
            pending = null;
        }
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public final void pick(T item) {
        dispatchClick(item);
    }

    public final class SuggestionAdapter extends RecyclerView.Adapter<RowHolder> {
        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            // position indexes items directly, so items must change only together with a notify
            // call.
            T item = items.get(position);
            holder.text.setText(label(item));
            // A new listener on each bind captures the item now at this position, because holders
            // are reused across positions.
            holder.itemView.setOnClickListener(new RowClickListener<>(SuggestionPresenter.this, item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public RowHolder(View itemView) {
            super(itemView);
            // text1 is the text view of android.R.layout.simple_list_item_1, the layout every row
            // is inflated from.
            this.text = itemView.findViewById(android.R.id.text1);
        }
    }

    public static final class RowClickListener<T> implements View.OnClickListener {
        public final SuggestionPresenter<T> presenter;
        public final T item;

        public RowClickListener(SuggestionPresenter<T> presenter, T item) {
            this.presenter = presenter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            presenter.pick(item);
        }
    }

    public static final class SearchCallback<T> implements Callback<Wrappers.Paginated<T>> {
        public final SuggestionPresenter<T> presenter;

        public SearchCallback(SuggestionPresenter<T> presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onResponse(Call<Wrappers.Paginated<T>> call, Response<Wrappers.Paginated<T>> response) {
            // Identity, not equality: only the exact call object stored in pending may update the
            // list.
            if (call != presenter.pending) {
                return;
            }
            presenter.pending = null;
            presenter.items.clear();
            // Items are cleared first, so an error status or missing data shows an empty list
            // instead of stale rows.
            if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                presenter.items.addAll(response.body().data);
            }
            presenter.adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(Call<Wrappers.Paginated<T>> call, Throwable t) {
            // A failure, including a cancel, leaves the current rows in place; pending is reset
            // only if this was the live search.
            if (call == presenter.pending) {
                presenter.pending = null;
            }
        }
    }
}
