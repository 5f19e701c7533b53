/*
 * Shows the gifts tab as a paged list. A LivePagedListBuilder over the factory feeds pages to
 * GiftAdapter, and the factory's liveData, mapped through ItemFieldExtractor, gives the load state
 * that drives the empty view. Tapping a row opens a confirmation whose positive button goes to
 * GiftRedeemListener. While the fragment is started it is registered on the event bus, and a
 * RedemptionSubmittedEvent invalidates the current source so the list is paged again.
 */
package app.selsarex.ui.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Gift;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.filters.KeyedDiffCallback;
import app.filters.LoadState;
import app.model.ViewModelHolder;
import app.selsarex.ui.events.RedemptionSubmittedEvent;
import app.ui.listeners.ItemFieldExtractor;

/**
 * The wallet's gifts tab: the gifts received and not yet redeemed, each tapped to redeem it
 * after a confirmation.
 */
public class GiftListFragment extends Fragment {
    public static final int REQUEST_CODE = 60801;

    /**
     * Held by the fragment rather than the view. Each view made in onViewCreated builds a new
     * paged list on this same factory.
     */
    public final ViewModelHolder.Factory sources = new ViewModelHolder.Factory();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gift_list, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GiftAdapter adapter = new GiftAdapter();
        ((RecyclerView) view.findViewById(R.id.gifts)).setAdapter(adapter);
        // Pages of 15 gifts. submitList diffs each new list against the one shown, matching rows
        // by gift id.
        new LivePagedListBuilder<>(sources, 15).build().observe(getViewLifecycleOwner(), adapter::submitList);
        View empty = view.findViewById(R.id.empty);
        // switchMap follows the newest source in liveData. After an invalidate, the state comes
        // from the new source, not the old one.
        LiveData<LoadState> state = Transformations.switchMap(sources.liveData, ItemFieldExtractor.INSTANCE);
        // The empty view shows only when the state is LOADED and the adapter holds no items. For
        // example, LOADED with 0 gifts shows it, while LOADED with 3 gifts or any other state
        // hides it. The item count is read when the state changes, not when a list is submitted.
        state.observe(getViewLifecycleOwner(), s -> empty.setVisibility(
                s == LoadState.LOADED && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so an event posted while the fragment is
        // stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /** A redeemed gift leaves the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedemptionSubmitted(RedemptionSubmittedEvent event) {
        // Null until the paged list has made its first source.
        ViewModelHolder source = sources.liveData.getValue();
        if (source != null) {
            source.invalidate();
        }
    }

    /**
     * Called from a row's click. The dialog needs the fragment attached, since requireContext
     * throws otherwise.
     */
    public void confirmRedeem(Gift gift) {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.redeem_message)
                .setPositiveButton(R.string.redeem_label, new GiftRedeemListener(this, gift))
                .setNegativeButton(android.R.string.cancel, RedeemCancelListener.INSTANCE)
                .show();
    }

    private class GiftAdapter extends androidx.paging.PagedListAdapter<Gift, RecyclerView.ViewHolder> {
        GiftAdapter() {
            // Two gifts with the same id count as one row when lists are diffed.
            super(new KeyedDiffCallback<>(gift -> gift.id));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Gift gift = getItem(position);
            // getItem gives null for a position whose data is not loaded yet; such a row keeps
            // whatever it showed before.
            if (gift == null) {
                return;
            }
            ((TextView) holder.itemView).setText(getString(R.string.gift_from, gift.item.name, gift.user.username));
            // The listener captures this gift, so a reused row opens the dialog for the gift it
            // shows now.
            holder.itemView.setOnClickListener(v -> confirmRedeem(gift));
        }
    }
}
