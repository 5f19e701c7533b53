/*
 * Shows a paged three-column grid of clips whose query comes from a parameter Bundle, with an
 * optional titled header, an optional song card and an optional banner ad. onCreate builds the
 * parameters from the arguments and the saved language preference. It then gets a
 * ClipGridViewModel whose ClipDataSource turns them into a LiveData of paged clips plus a
 * network-state LiveData. onViewCreated binds those to the RecyclerView, the swipe-refresh view
 * and the empty and loading views, and binds the song LiveData to the song card. onResume fetches
 * the song named by the "song" parameter into the view model, and the adapter reads the same
 * parameters to choose badges.
 */
package com.allaza.selsarex.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.activities.RecorderActivity;
import com.allaza.selsarex.data.models.Advertisement;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.Song;

import app.network.api.ApiService;
import app.util.AppUtils;

import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedListAdapter;

import com.app.core.ads.BannerAd;
import app.main.core.paging.ItemDiffCallback;
import app.filters.LoadState;
import app.main.core.data.ClipPageSource;
import app.media.TextFormats;
import app.selsarex.ui.listeners.BannerAdListener;
import app.main.core.ui.ClipClickListener;
import app.selsarex.ui.listeners.ClipIdExtractor;
import app.main.core.ui.ClipListObserver;
import app.main.core.ui.ClipNetworkStateMapper;
import app.main.core.ui.ClipRefreshListener;
import app.main.core.ui.HeaderBackListener;
import app.main.core.ui.LoadStateObserver;
import app.main.core.ui.SongCallback;
import app.main.core.ui.SongObserver;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Executor;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

public class ClipGridFragment extends Fragment
{
    public static final int NO_VALUE = 0;
    /**
     * Query parameters handed to the data source. They are never null once onCreate has run, and
     * onResume ("song") and the adapter ("mine") also read them.
     */
    public Bundle params;
    public BannerAd bannerAd;
    public MainActivity.MainViewModel activityViewModel;
    public ClipGridViewModel viewModel;
    public String title;
    /**
     * Mirrors the "ads" argument; a banner loads only when this is true and a grid banner was
     * found.
     */
    public boolean adsEnabled;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle getArgs = this.getArguments();
        if (getArgs != null) {
            this.params = getArgs.getBundle("params");
            this.title = getArgs.getString("title");
            // The assignment stores the flag and tests it in one step. When no grid banner is
            // configured, bannerAd stays null and onViewCreated skips the ad.
            if (this.adsEnabled = this.requireArguments().getBoolean("ads", false)) {
                final Advertisement gridAd = AppUtils.findAdByLocationAndType("grid", "banner");
                if (gridAd != null) {
                    this.bannerAd = new BannerAd(gridAd);
                }
            }
        }
        // Covers both missing arguments and arguments without a "params" bundle, so the language
        // step below and every later reader can use params without null checks.
        if (this.params == null) {
            this.params = new Bundle();
        }
        final Set<String> languages = Prefs.getStringSet("preferred_languages", null);
        // Languages are added only for a non-empty preference. The set is copied into an ArrayList
        // because a Bundle stores string lists, not sets, and the list order follows the set's
        // iteration order.
        if (languages != null && !languages.isEmpty()) {
            this.params.putStringArrayList("languages", new ArrayList<>(languages));
        }
        // Must come after params is complete, because the data source captures it. The factory is
        // used only when this fragment has no ClipGridViewModel yet; after a configuration change
        // the retained model keeps the parameters it was first built with.
        this.viewModel = new ViewModelProvider(this, new ClipGridViewModel.ClipGridViewModelFactory(this.params)).get(ClipGridViewModel.class);
        this.activityViewModel = new ViewModelProvider(this.requireActivity()).get(MainActivity.MainViewModel.class);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // getInt returns 0 when the key is absent, so grids without a song never make the request.
        final int songId = this.params.getInt("song");
        if (songId > 0) {
            final LoadState currentState = this.viewModel.loadState.getValue();
            // Each resume re-requests only when the state is neither LOADED nor LOADING, such as
            // the initial IDLE. postValue applies LOADING in a later main-thread task, so getValue
            // still reads the old state until then.
            if (currentState != LoadState.LOADED && currentState != LoadState.LOADING) {
                this.viewModel.loadState.postValue(LoadState.LOADING);
                MainApplication.componentRegistry.get(ApiService.class).getSong(songId).enqueue(new SongCallback(this));
            }
        }
    }
    
    public final void launchRecorder(final Song song, final File audio) {
        final Intent intent = new Intent(this.requireContext(), RecorderActivity.class);
        intent.putExtra("audio", Uri.fromFile(audio));
        intent.putExtra("song", song);
        this.startActivity(intent);
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clip_grid, container, false);
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int visibilityId;
        // With no title the whole header is hidden. With a title, the back button and text are
        // wired and only the overflow button is hidden, so the single setVisibility call below
        // covers both cases.
        if (TextUtils.isEmpty(this.title)) {
            visibilityId = R.id.header;
        }
        else {
            view.findViewById(R.id.header_back).setOnClickListener(new HeaderBackListener(this));
            ((TextView)view.findViewById(R.id.header_title)).setText(this.title);
            visibilityId = R.id.header_more;
        }
        view.findViewById(visibilityId).setVisibility(View.GONE);
        final RecyclerView clipGrid = view.findViewById(R.id.clips);
        final ClipAdapter adapter = new ClipAdapter();
        final AlphaInAnimationAdapter adapterWrapper = new AlphaInAnimationAdapter(adapter);
        clipGrid.setAdapter(adapterWrapper);
        clipGrid.setLayoutManager(new GridLayoutManager(this.requireContext(), 3));
        // Observers use the view lifecycle, so they are removed when the view is destroyed while
        // the fragment and view model live on. A returning view therefore gets no duplicate
        // callbacks.
        this.viewModel.clips.observe(this.getViewLifecycleOwner(), new ClipListObserver(adapter));
        final SwipeRefreshLayout swipeView = view.findViewById(R.id.swipe);
        swipeView.setOnRefreshListener(new ClipRefreshListener(this));
        final View emptyView = view.findViewById(R.id.empty);
        final View loadingView = view.findViewById(R.id.loading);
        this.viewModel.networkState.observe(this.getViewLifecycleOwner(), new LoadStateObserver(this, swipeView, emptyView, loadingView));
        final View songView = view.findViewById(R.id.song);
        final SimpleDraweeView icon = songView.findViewById(R.id.icon);
        final TextView songTitle = songView.findViewById(R.id.title);
        final TextView songDescription = songView.findViewById(R.id.info);
        final View record = songView.findViewById(R.id.record);
        final View details = songView.findViewById(R.id.details);
        this.viewModel.song.observe(this.getViewLifecycleOwner(), new SongObserver(this, songView, icon, songTitle, songDescription, record, details));
        // Both checks are needed, because adsEnabled can be true while no grid banner was found.
        if (this.adsEnabled && this.bannerAd != null) {
            this.bannerAd.load(this.requireContext(), new BannerAdListener(view));
        }
    }
    
    public static class ClipViewHolder extends RecyclerView.ViewHolder
    {
        public SimpleDraweeView preview;
        public View privateBadge;
        public View disapprovedBadge;
        public TextView likesText;
        
        public ClipViewHolder(final View itemView) {
            super(itemView);
            this.preview = itemView.findViewById(R.id.preview);
            this.privateBadge = itemView.findViewById(R.id._private);
            this.disapprovedBadge = itemView.findViewById(R.id.disapproved);
            this.likesText = itemView.findViewById(R.id.likes);
        }
    }
    
    /**
     * Holds the paged clip list and the song state so they survive configuration changes. Pages
     * are 15 items, and each invalidation of the data source yields a new PagedList through
     * LivePagedListBuilder.
     */
    public static class ClipGridViewModel extends ViewModel
    {
        public final ClipPageSource.ClipDataSource dataSource;
        public final LiveData<androidx.paging.PagedList<Clip>> clips;
        public final LiveData<LoadState> networkState;
        public final MutableLiveData<Song> song;
        public final MutableLiveData<LoadState> loadState;
        
        public ClipGridViewModel(final Bundle params) {
            this.song = new MutableLiveData<>();
            this.loadState = new MutableLiveData<>(LoadState.IDLE);
            final androidx.paging.PagedList.Config config = new androidx.paging.PagedList.Config.Builder().setPageSize(15).build();
            this.dataSource = new ClipPageSource.ClipDataSource(params);
            // switchMap re-subscribes whenever dataSource.sources emits a new page source, so the
            // state follows the current source rather than one that was invalidated.
            this.networkState = Transformations.switchMap(this.dataSource.sources, ClipNetworkStateMapper.MAP);
            this.clips = new LivePagedListBuilder<>(this.dataSource, config).build();
        }
        
        public static class ClipGridViewModelFactory implements ViewModelProvider.Factory
        {
            public final Bundle params;
            
            public ClipGridViewModelFactory(final Bundle params) {
                this.params = params;
            }
            
            @Override
            public <T extends ViewModel> T create(final Class<T> modelClass) {
                // modelClass is ignored and the cast is unchecked, so this factory must only be
                // asked for ClipGridViewModel.
                return (T)new ClipGridViewModel(this.params);
            }
        }
    }
    
    public class ClipAdapter extends PagedListAdapter<Clip, ClipViewHolder>
    {
        public final ClipGridFragment fragment = ClipGridFragment.this;

        public ClipAdapter() {
            // Rows are compared using ClipIdExtractor through ItemDiffCallback when a new
            // PagedList is submitted.
            super(new ItemDiffCallback<Clip>(ClipIdExtractor.INSTANCE));
        }
        
        @Override
        @SuppressLint({ "SetTextI18n" })
        public void onBindViewHolder(final ClipViewHolder holder, final int position) {
            final Clip clip = getItem(position);
            holder.likesText.setText(TextFormats.formatCount(clip.likesCount));
            holder.preview.setImageURI(clip.screenshot);
            // A new listener is made on each bind so it carries the clip at this position, not one
            // from the holder's earlier binding.
            holder.itemView.setOnClickListener(new ClipClickListener(this, clip));
            // badges are only shown when listing the user's own clips
            if (ClipGridFragment.this.params.containsKey("mine")) {
                // The disapproved badge shows when approved is false.
                holder.privateBadge.setVisibility(clip._private ? View.VISIBLE : View.GONE);
                holder.disapprovedBadge.setVisibility(clip.approved ? View.GONE : View.VISIBLE);
            }
            else {
                // Both badges are set explicitly, so the result doesn't depend on the default
                // visibility in item_clip.
                holder.privateBadge.setVisibility(View.GONE);
                holder.disapprovedBadge.setVisibility(View.GONE);
            }
        }
        
        @Override
        public ClipViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // The parent is passed for layout parameters, with attach false because RecyclerView
            // adds the view itself.
            final View view = LayoutInflater.from(ClipGridFragment.this.requireContext()).inflate(R.layout.item_clip, parent, false);
            return new ClipViewHolder(view);
        }
    }
}
