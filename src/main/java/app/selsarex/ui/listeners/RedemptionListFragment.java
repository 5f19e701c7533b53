/*
 * Shows the redemptions tab as a paged list, built the same way as the gifts tab but with its own
 * source types. Sources makes a RedemptionSource each time paging needs one and posts it to
 * liveSource. The fragment follows liveSource both to toggle the empty view and to invalidate the
 * list on a RedemptionSubmittedEvent. Each source fetches pages through getRedemptions and starts
 * in the IDLE state. Each row joins the names of the redemption's items and shows them with its
 * value.
 */
package app.selsarex.ui.listeners;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Item;
import com.allaza.selsarex.data.models.Redemption;
import com.allaza.selsarex.data.models.Wrappers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.filters.KeyedDiffCallback;
import app.filters.LoadState;
import app.filters.PagedSource;
import app.network.api.ApiService;
import app.selsarex.ui.events.RedemptionSubmittedEvent;
import retrofit2.Call;

/**
 * The wallet's redemptions tab: the user's redemption requests as the server orders them (newest
 * first), each with its items and value; one made from the gifts tab reloads the list.
 */
public class RedemptionListFragment extends Fragment {
    /**
     * Held by the fragment, so it outlives a recreated view, and each new view builds its paged
     * list on it.
     */
    public final Sources sources = new Sources();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_redemption_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RedemptionAdapter adapter = new RedemptionAdapter();
        ((RecyclerView) view.findViewById(R.id.redemptions)).setAdapter(adapter);
        // Pages of 15 redemptions. Each invalidation makes the built list ask sources for a fresh
        // RedemptionSource.
        new LivePagedListBuilder<>(sources, 15).build().observe(getViewLifecycleOwner(), adapter::submitList);
        View empty = view.findViewById(R.id.empty);
        // switchMap drops the old source's state once liveSource changes. For example, LOADED with
        // 0 rows shows the empty view; any other state, or any rows, hides it.
        Transformations.switchMap(sources.liveSource, source -> source.state).observe(getViewLifecycleOwner(), s -> empty.setVisibility(
                s == LoadState.LOADED && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while the fragment is started; one posted while it is stopped
        // leaves the list as it was.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedemptionSubmitted(RedemptionSubmittedEvent event) {
        // Null until create has run once and the posted value has arrived.
        RedemptionSource source = sources.liveSource.getValue();
        if (source != null) {
            source.invalidate();
        }
    }

    /** The redemptions, page by page from getRedemptions. */
    public static class RedemptionSource extends PagedSource<Redemption, MutableLiveData<LoadState>> {
        public RedemptionSource() {
            // Each source has its own state holder that starts at IDLE, so a new source never
            // carries the old one's state.
            super(new MutableLiveData<>(LoadState.IDLE));
        }

        @Override
        protected Call<Wrappers.Paginated<Redemption>> call(int page) {
            // The page is the key that paging passes. The API service is looked up in the registry
            // on every call.
            return MainApplication.componentRegistry.get(ApiService.class).getRedemptions(page);
        }
    }

    /** Makes the sources; liveSource holds the newest. */
    public static class Sources extends DataSource.Factory<Integer, Redemption> {
        public final MutableLiveData<RedemptionSource> liveSource = new MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, Redemption> create() {
            RedemptionSource source = new RedemptionSource();
            // create runs on the paging builder's background executor, hence postValue. Observers
            // get the new source later, on the main thread.
            liveSource.postValue(source);
            return source;
        }
    }

    private class RedemptionAdapter extends androidx.paging.PagedListAdapter<Redemption, RecyclerView.ViewHolder> {
        RedemptionAdapter() {
            super(new KeyedDiffCallback<>(redemption -> redemption.id));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses the gift row layout; binding casts its root view to a TextView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Redemption redemption = getItem(position);
            if (redemption == null) {
                return;
            }
            // For example, items named A and B with value 50 fill redemption_row with "A, B" and
            // 50. A redemption with no items gives an empty name list.
            List<String> names = new ArrayList<>();
            for (Item item : redemption.items) {
                names.add(item.name);
            }
            ((TextView) holder.itemView).setText(getString(R.string.redemption_row, TextUtils.join(", ", names), redemption.value));
        }
    }
}
