/*
 * Base fragment for search tabs. It observes the activity-wide query LiveData, resets itself on
 * each new value, and pulls pages through the subclass's search call until a page comes back
 * empty. The items list, page counter, ended flag and pending call are shared with subclass
 * adapters, which call loadMore as the last row binds. Only the newest call's answer is applied,
 * and showState keeps the loading and empty views in step with pending and items.
 */
package app.selsarex.ui.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Wrappers;

import java.util.ArrayList;
import java.util.List;

import app.network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A tab of the search screen: the items matching the activity's query, page by page as the list
 * reaches its end. A new query starts again from page 1; the empty view shows when a finished
 * search found nothing.
 */
public abstract class SearchTab<T> extends Fragment implements Observer<String> {
    public final List<T> items = new ArrayList<>();
    public RecyclerView.Adapter<?> adapter;
    public String query;
    /**
     * Count of pages already appended; 0 after a reset, so the next request asks for page 1.
     */
    public int page;
    /**
     * Set once a page came back with no data; loadMore then does nothing until the next query
     * resets it.
     */
    public boolean ended;
    /** The request in flight; an answer to an earlier query is dropped. */
    public Call<Wrappers.Paginated<T>> pending;

    protected abstract Call<Wrappers.Paginated<T>> search(ApiService api, String query, int page);

    protected abstract RecyclerView.Adapter<?> createAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.items);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter must exist before the query is observed, because onChanged calls
        // notifyDataSetChanged on it.
        list.setAdapter(adapter = createAdapter());
        new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class).query
                .observe(getViewLifecycleOwner(), this);
    }

    @Override
    public void onChanged(String query) {
        this.query = query;
        page = 0;
        ended = false;
        // Clearing pending makes an in-flight answer for the old query fail the c != pending
        // check, so it is discarded; the call itself is not cancelled.
        pending = null;
        items.clear();
        adapter.notifyDataSetChanged();
        loadMore();
    }

    /** Called as the last row is bound. */
    public void loadMore() {
        if (pending != null || ended) {
            return;
        }
        Call<Wrappers.Paginated<T>> call = search(MainApplication.componentRegistry.get(ApiService.class), query, page + 1);
        pending = call;
        showState();
        call.enqueue(new Callback<Wrappers.Paginated<T>>() {
            @Override
            public void onResponse(Call<Wrappers.Paginated<T>> c, Response<Wrappers.Paginated<T>> response) {
                // Example: query "a" sends page 1, then "ab" replaces pending; the late answer for
                // "a" arrives with c != pending and is ignored.
                if (c != pending) {
                    return;
                }
                pending = null;
                // On an HTTP error or a missing body, page and items stay unchanged, so the next
                // loadMore asks for the same page again.
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    page++;
                    // Only an empty page marks the end; any non-empty page leaves ended false, and
                    // the next last-row bind asks for page + 1.
                    ended = response.body().data.isEmpty();
                    items.addAll(response.body().data);
                    adapter.notifyDataSetChanged();
                }
                showState();
            }

            @Override
            public void onFailure(Call<Wrappers.Paginated<T>> c, Throwable t) {
                // A failure for a superseded call is ignored, so it cannot hide the spinner of the
                // newer request.
                if (c == pending) {
                    pending = null;
                    showState();
                }
            }
        });
    }

    public void showState() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.loading).setVisibility(pending != null ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.empty).setVisibility(pending == null && items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
