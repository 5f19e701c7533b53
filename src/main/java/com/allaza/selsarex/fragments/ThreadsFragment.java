package com.allaza.selsarex.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.DataSource;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedListAdapter;

import app.selsarex.ui.events.ThreadsChangedEvent;
import app.filters.KeyedDiffCallback;
import app.filters.LoadState;
import app.selsarex.ui.data.ThreadsDataSource;
import app.selsarex.ui.listeners.ThreadClickListener;
import app.selsarex.ui.listeners.ThreadKeyExtractor;
import app.selsarex.ui.listeners.ThreadLoadStateMapper;
import app.selsarex.ui.listeners.ThreadsListObserver;
import app.selsarex.ui.listeners.ThreadsLoadStateObserver;
import app.selsarex.ui.listeners.ThreadsRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ThreadsFragment extends Fragment {

    public ThreadsViewModel threadsViewModel;
    public MainActivity.MainViewModel activityViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The threads view model is fragment-scoped so paged data survives configuration changes;
        // the activity-scoped one carries the refreshThreads flag.
        threadsViewModel = new ViewModelProvider(this).get(ThreadsViewModel.class);
        activityViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_threads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View backButton = view.findViewById(R.id.header_back);
        final TextView titleView = view.findViewById(R.id.header_title);
        final View menuButton = view.findViewById(R.id.header_more);

        // INVISIBLE, unlike GONE, keeps the header buttons' space, so the title stays where it
        // would be with them shown.
        backButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.conversations_label);
        menuButton.setVisibility(View.INVISIBLE);

        final ThreadsAdapter adapter = new ThreadsAdapter();

        final RecyclerView threadsList = view.findViewById(R.id.threads);
        // The scale-in wrapper only animates items; pages are submitted to the inner adapter,
        // which the list observer gets.
        threadsList.setAdapter(new ScaleInAnimationAdapter(adapter));
        OverScrollDecoratorHelper.setUpOverScroll(threadsList, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        final SwipeRefreshLayout swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new ThreadsRefreshListener(this));

        final View emptyView = view.findViewById(R.id.empty);
        final View loadingView = view.findViewById(R.id.loading);

        // Tied to the view lifecycle so observers detach when the view is destroyed while the view
        // model lives on.
        threadsViewModel.threads.observe(getViewLifecycleOwner(), new ThreadsListObserver(adapter));
        threadsViewModel.loadState.observe(getViewLifecycleOwner(), new ThreadsLoadStateObserver(this, swipe, emptyView, loadingView));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; the refreshThreads check in
        // onResume is the other path that triggers a reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared first, so one request leads to one reload.
        if (activityViewModel.refreshThreads) {
            activityViewModel.refreshThreads = false;

            // dataSources holds the newest source the factory made, or null before the first is
            // created. Invalidating it makes the paged list build a fresh source and page list,
            // which also switches loadState to it.
            DataSource data = threadsViewModel.dataSourceFactory.dataSources.getValue();

            if (data != null) {
                data.invalidate();
            }
        }
    }

    /**
     * MAIN thread mode runs the handler on the main thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ThreadsChangedEvent event) {
        DataSource data = threadsViewModel.dataSourceFactory.dataSources.getValue();

        if (data != null) {
            data.invalidate();
        }
    }

    public static class ThreadsViewModel extends ViewModel {

        public final LiveData<androidx.paging.PagedList<com.allaza.selsarex.data.models.Thread>> threads;
        public final LiveData<LoadState> loadState;
        public final ThreadsDataSource.Factory dataSourceFactory;

        public ThreadsViewModel() {
            // Only the page size is set; PagedList.Config then makes the first load three pages
            // (45 threads) and prefetches one page ahead.
            final int pageSize = 15;
            final androidx.paging.PagedList.Config config = new androidx.paging.PagedList.Config.Builder().setPageSize(pageSize).build();

            dataSourceFactory = new ThreadsDataSource.Factory();
            // switchMap moves the load-state source to each new data source, so after an
            // invalidate the state follows the new source, not the old one.
            loadState = Transformations.switchMap(dataSourceFactory.dataSources, ThreadLoadStateMapper.INSTANCE);
            threads = new LivePagedListBuilder<>(dataSourceFactory, config).build();
        }
    }

    /**
     * An inner class, so it can use the fragment's context; rows are diffed by the key
     * ThreadKeyExtractor returns.
     */
    public class ThreadsAdapter extends PagedListAdapter<com.allaza.selsarex.data.models.Thread, RecyclerView.ViewHolder> {
        public final ThreadsFragment fragment = ThreadsFragment.this;


        public ThreadsAdapter() {
            super(new KeyedDiffCallback<>(ThreadKeyExtractor.INSTANCE));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_thread, parent, false);

            return new ThreadViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final ThreadViewHolder holder = (ThreadViewHolder) viewHolder;
            final com.allaza.selsarex.data.models.Thread thread = getItem(position);

            // A null or empty photo shows a fixed drawable; otherwise the photo URI is loaded.
            if (TextUtils.isEmpty(thread.user.photo)) {
                holder.avatar.setActualImageResource(2131231675);
            } else {
                holder.avatar.setImageURI(thread.user.photo);
            }

            holder.usernameView.setText(new StringBuilder().append('@').append(thread.user.username).toString());
            holder.verifiedBadge.setVisibility(thread.user.verified ? View.VISIBLE : View.GONE);

            // Rows are recycled, so both branches set visibility: a thread with no latest message
            // hides the message and time, and the other branch shows them again.
            if (thread.latest == null) {
                holder.messageView.setVisibility(View.GONE);
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.messageView.setText(thread.latest.body);
                holder.messageView.setVisibility(View.VISIBLE);

                // With the preposition flag on, this shows "at" plus the time for today's messages
                // and "on" plus the date for older ones.
                holder.timeView.setText(DateUtils.getRelativeTimeSpanString(requireContext(), thread.latest.createdAt.getTime(), true));
                holder.timeView.setVisibility(View.VISIBLE);
            }

            // A new listener on each bind holds this row's thread, so a recycled row opens the
            // thread it now shows.
            holder.itemView.setOnClickListener(new ThreadClickListener(this, thread));
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * view tree again.
     */
    public static class ThreadViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatar;
        public TextView usernameView;
        public View verifiedBadge;
        public TextView messageView;
        public TextView timeView;

        public ThreadViewHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.photo);
            usernameView = itemView.findViewById(R.id.username);
            verifiedBadge = itemView.findViewById(R.id.verified);
            messageView = itemView.findViewById(R.id.message);
            timeView = itemView.findViewById(R.id.when);
        }
    }
}
