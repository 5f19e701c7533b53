/*
 * Builds the discover screen: a header with news and search buttons, a vertical list of clip
 * sections that each hold their own horizontally paged clip list, a pager of challenges that can
 * auto-scroll, and an optional banner ad. DiscoverViewModel owns the paged sections and the
 * challenges load state, and the fragment observes them through its view lifecycle owner. The
 * challenges request starts in onResume only when that state is neither LOADED nor LOADING.
 * Auto-scroll is posted on a handler from onResume and cancelled in onPause. Each section row
 * builds its own data source and paged list when bound, and drops the observers of the section it
 * showed before.
 */
package com.allaza.selsarex.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Advertisement;
import com.allaza.selsarex.data.models.Challenge;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.ClipSection;

import com.app.core.ads.BannerAd;
import app.filters.KeyedDiffCallback;
import app.filters.LoadState;
import app.media.TextFormats;
import app.network.api.ApiService;
import app.network.clips.ClipsDataSourceFactory;
import app.network.sections.SectionsDataSourceFactory;
import app.selsarex.ui.listeners.BannerAdListener;
import app.selsarex.ui.listeners.ChallengeFragment;
import app.selsarex.ui.listeners.ChallengesCallback;
import app.selsarex.ui.listeners.ChallengesObserver;
import app.selsarex.ui.listeners.ClipIdExtractor;
import app.selsarex.ui.listeners.ClipSectionClickListener;
import app.selsarex.ui.listeners.ClipsObserver;
import app.selsarex.ui.listeners.ClipsStateFunction;
import app.selsarex.ui.listeners.OpenNewsClickListener;
import app.selsarex.ui.listeners.SectionsLoadingObserver;
import app.selsarex.ui.listeners.SearchClickListener;
import app.selsarex.ui.listeners.SectionIdExtractor;
import app.selsarex.ui.listeners.SectionStateObserver;
import app.selsarex.ui.listeners.SectionTitleClickListener;
import app.selsarex.ui.listeners.SectionsObserver;
import app.selsarex.ui.listeners.SectionsRefreshListener;
import app.selsarex.ui.listeners.SectionsStateFunction;
import app.selsarex.ui.listeners.SeeAllClickListener;
import app.selsarex.ui.listeners.StateObserver;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class DiscoverFragment extends Fragment {

    public static final int defaultIndex = 0;

    /**
     * Created on the thread that constructs the fragment and bound to that thread's looper; it
     * carries the auto-scroll posts, and onPause clears them.
     */
    public final Handler handler = new Handler();
    /**
     * Moves the challenge pager forward one page, wrapping to the first page after the last, then
     * posts itself again after the configured interval, so it keeps running until it is removed in
     * onPause.
     */
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            final int itemCount = viewPager.getAdapter().getItemCount();
            // With 4 challenges and page 3 showing, (3 + 1) % 4 gives 0, so the pager returns to
            // the first challenge.
            final int nextIndex = (viewPager.getCurrentItem() + 1) % itemCount;
            viewPager.setCurrentItem(nextIndex);

            final int delayMillis = getResources().getInteger(
                R.integer.challenges_auto_scroll_interval
            );
            // Reposting this same Runnable is what makes the scrolling repeat, and
            // handler.removeCallbacks in onPause cancels the pending post.
            handler.postDelayed(this, delayMillis);
        }
    };

    /**
     * Obtained from ViewModelProvider in onCreate, so it outlives configuration changes and keeps
     * the load state and lists across them.
     */
    public DiscoverViewModel viewModel;
    public ViewPager2 viewPager;
    /**
     * Stays null when no matching advertisement exists, and onViewCreated checks for that before
     * loading.
     */
    public BannerAd adBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks up an advertisement for location "discover" with type "banner".
        final Advertisement ad = AppUtils.findAdByLocationAndType(
            "discover", "banner"
        );
        if (ad != null) adBanner = new BannerAd(ad);

        viewModel = new ViewModelProvider(this).get(DiscoverViewModel.class);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        return inflater.inflate(
            R.layout.fragment_discover, container, false
        );
    }

    /**
     * Wires the header views, the section list, swipe refresh and the observers. Every observer
     * uses the view lifecycle owner, so it is dropped when the view is destroyed while the view
     * model survives.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Configure header
        final ImageView backView = view.findViewById(R.id.header_back);
        final Context context = requireContext();
        backView.setImageDrawable(
            context.getDrawable(R.drawable.ic_baseline_travel_explore_24)
        );
        backView.setOnClickListener(new OpenNewsClickListener(this));

        final boolean hasNews = getResources().getBoolean(R.bool.news_enabled);
        // INVISIBLE hides the button but keeps its space in the layout.
        if (!hasNews) backView.setVisibility(View.INVISIBLE);

        final TextView titleView = view.findViewById(R.id.header_title);
        titleView.setText(R.string.discover_label);

        final ImageButton searchButton = view.findViewById(R.id.header_more);
        searchButton.setImageDrawable(
            requireContext().getDrawable(R.drawable.ic_baseline_search_24)
        );
        searchButton.setOnClickListener(new SearchClickListener(this));

        // Initialise sections view
        final RecyclerView sectionsView = view.findViewById(R.id.sections);
        final SectionAdapter sectionAdapter = new SectionAdapter();
        // The animation adapter wraps sectionAdapter, which is also handed to SectionsObserver
        // below to receive the paged sections.
        sectionsView.setAdapter(new ScaleInAnimationAdapter(sectionAdapter));

        // Initialise swipe container
        final SwipeRefreshLayout swipeContainer = view.findViewById(R.id.swipe);
        swipeContainer.setOnRefreshListener(new SectionsRefreshListener(this));

        // Subscribe to ViewModel
        viewModel.clipSections.observe(
            getViewLifecycleOwner(),
            new SectionsObserver(sectionAdapter)
        );

        // The loading view and the swipe container both follow the sections load state.
        final View loadingView = view.findViewById(R.id.loading);
        viewModel.state.observe(
            getViewLifecycleOwner(),
            new SectionsLoadingObserver(swipeContainer, loadingView)
        );

        // ChallengesObserver receives the fragment itself, not an adapter, whenever the challenges
        // list changes.
        viewModel.challenges.observe(
            getViewLifecycleOwner(),
            new ChallengesObserver(this)
        );

        // mutableState tracks the challenges request and is separate from the sections state
        // observed above.
        viewModel.mutableState.observe(getViewLifecycleOwner(), StateObserver.INSTANCE);

        // Load banner ad
        if (adBanner != null) {
            // The listener receives the fragment's root view.
            adBanner.load(
                requireContext(),
                new BannerAdListener(view)
            );
        }
    }

    /**
     * Starts the challenges request unless it has already loaded or is in flight, and schedules
     * auto-scroll when challenges are loaded and the feature flag is on.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The value read once here drives both decisions below, because postValue only changes it
        // later, on the main thread.
        final LoadState state = viewModel.mutableState.getValue();
        // IDLE, the initial value, and any state other than LOADED or LOADING lead to a fetch.
        // LOADING skips it so that a request already in flight is not repeated.
        if (state != LoadState.LOADED) {
            if (state != LoadState.LOADING) {
                // Marks LOADING before enqueueing, so once this value lands a later resume will
                // not start a second request.
                viewModel.mutableState.postValue(LoadState.LOADING);

                // Fetch challenges
                MainApplication.componentRegistry
                    .get(ApiService.class)
                    .getChallenges()
                    .enqueue(new ChallengesCallback(this));
            }
        }

        // Auto-scroll challenges
        if (state == LoadState.LOADED && getResources().getBoolean(R.bool.challenges_auto_scroll)) {
            // Reached only when the state read on entry was LOADED, so a resume that starts a
            // fetch does not schedule auto-scroll.
            final int delayMillis = getResources().getInteger(
                R.integer.challenges_auto_scroll_interval
            );
            // The first step waits one full interval, and after that the runnable reposts itself.
            handler.postDelayed(autoScrollRunnable, delayMillis);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending auto-scroll so it does not run while paused, and onResume posts it
        // again.
        handler.removeCallbacks(autoScrollRunnable);
    }

    /**
     * Opens the clips screen for one section by wrapping the id in a single-element list under
     * "sections", the same key the section rows use for their data sources. The host activity must
     * be a MainActivity, otherwise the cast throws ClassCastException.
     */
    public static void openSection(
        DiscoverFragment fragment,
        String type,
        int id
    ) {
        final ArrayList<Integer> ids = new ArrayList<>();
        ids.add(id);

        final Bundle args = new Bundle();
        args.putIntegerArrayList("sections", ids);

        final MainActivity activity = (MainActivity) fragment.requireActivity();
        activity.showClips(type, args);
    }

    /**
     * Pager adapter that creates one ChallengeFragment per position. getItemCount reads the list
     * on each call, so the list's current size sets the page count.
     */
    public static class ChallengesPagerAdapter extends FragmentStateAdapter {

        public final List<Challenge> challenges;

        public ChallengesPagerAdapter(
            Fragment fragment,
            List<Challenge> challenges
        ) {
            super(fragment);
            // Keeps the caller's list reference rather than a copy.
            this.challenges = challenges;
        }

        @Override
        public Fragment createFragment(int position) {
            final Challenge challenge = challenges.get(position);
            final int initialIndex = ChallengeFragment.defaultIndex;

            final Bundle args = new Bundle();
            // Each page receives its challenge under the "challenge" argument key.
            args.putParcelable("challenge", challenge);

            final Fragment fragment = new ChallengeFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return challenges.size();
        }
    }

    /**
     * Vertical list of sections. Each bound row gets a fresh clip adapter and its own paged data
     * source filtered to that section's id.
     */
    public class SectionAdapter extends PagedListAdapter<ClipSection, RecyclerView.ViewHolder> {
        public final DiscoverFragment fragment = DiscoverFragment.this;

        public SectionAdapter() {
            // Items are diffed by the keys that SectionIdExtractor extracts.
            super(new KeyedDiffCallback<>(SectionIdExtractor.INSTANCE));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
        ) {
            final View view = LayoutInflater.from(
                requireContext()
            ).inflate(
                R.layout.item_discover_section, parent, false
            );
            return new SectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final SectionViewHolder holder = (SectionViewHolder) viewHolder;
            final ClipSection section = getItem(position);
            // A recycled row stops following the section it held before.
            if (holder.stateLiveData != null) {
                // Without this, a reused row would keep observing the old section's LiveData, and
                // those updates could overwrite the new section's clips and loading state. Both
                // fields are set together below, so checking one of them covers both.
                holder.stateLiveData.removeObservers(getViewLifecycleOwner());
                holder.clipsLiveData.removeObservers(getViewLifecycleOwner());
            }

            // The see-all label shows the section's clip count formatted by TextFormats.
            holder.allView.setOnClickListener(new SeeAllClickListener(this, section));
            holder.allView.setText(getString(
                R.string.see_all_label,
                TextFormats.formatCount(section.clipsCount)
            ));

            holder.titleView.setOnClickListener(new SectionTitleClickListener(this, section));
            holder.titleView.setText(section.name);

            final int sectionId = section.id;

            // Because a new adapter and source are made on each bind, rebinding a row loads its
            // clips again from the start.
            final ClipAdapter clipAdapter = new ClipAdapter();
            holder.clipsView.setAdapter(new AlphaInAnimationAdapter(clipAdapter));

            // Configure RecyclerView
            final int pageSize = 15;
            // Each section's clips load in pages of 15.
            final androidx.paging.PagedList.Config config = new androidx.paging.PagedList.Config.Builder().setPageSize(
                pageSize
            ).build();

            // Configure data source
            final ArrayList<Integer> sectionIds = new ArrayList<>();
            sectionIds.add(sectionId);

            final Bundle args = new Bundle();
            args.putIntegerArrayList("sections", sectionIds);

            // The factory receives the same single-id "sections" list format that openSection
            // passes to the clips screen.
            final ClipsDataSourceFactory source = new ClipsDataSourceFactory(args);
            // switchMap follows whichever data source the factory currently exposes, so the row's
            // state keeps tracking a replacement source after invalidation.
            holder.stateLiveData = Transformations.switchMap(
                source.sourceLiveData,
                ClipsStateFunction.INSTANCE
            );
            holder.stateLiveData.observe(
                getViewLifecycleOwner(),
                new SectionStateObserver(holder)
            );

            // Builds this section's paged list LiveData, and ClipsObserver hands each new list to
            // clipAdapter.
            holder.clipsLiveData = new androidx.paging.LivePagedListBuilder<>(
                source, config
            ).build();
            holder.clipsLiveData.observe(
                getViewLifecycleOwner(),
                new ClipsObserver(clipAdapter)
            );
        }
    }

    /**
     * An inner class because it needs the fragment's context for its layout manager.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        public static final int initialValue = 0;
        public TextView titleView;
        public TextView allView;
        public RecyclerView clipsView;
        public ProgressBar loadingView;
        public LiveData<LoadState> stateLiveData;
        public LiveData<androidx.paging.PagedList<Clip>> clipsLiveData;

        public SectionViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.title);
            this.allView = view.findViewById(R.id.all);

            this.clipsView = view.findViewById(R.id.clips);
            this.loadingView = view.findViewById(R.id.loading);

            // A horizontal, non-reversed layout for the row of clips.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(
                requireContext(), RecyclerView.HORIZONTAL, false
            );
            clipsView.setLayoutManager(layoutManager);
            // Adds an overscroll effect along the horizontal axis.
            OverScrollDecoratorHelper.setUpOverScroll(clipsView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        }
    }

    /**
     * Binds one section's clips. Items are diffed by the keys that ClipIdExtractor extracts.
     */
    public class ClipAdapter extends PagedListAdapter<Clip, RecyclerView.ViewHolder> {
        public final DiscoverFragment fragment = DiscoverFragment.this;

        public ClipAdapter() {
            super(new KeyedDiffCallback<>(ClipIdExtractor.INSTANCE));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
        ) {
            final View view = LayoutInflater.from(
                requireContext()
            ).inflate(
                R.layout.item_clip_discover, parent, false
            );
            return new ClipViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ClipViewHolder viewHolder = (ClipViewHolder) holder;
            final Clip clip = getItem(position);

            // Handle view holder
            viewHolder.likesView.setText(TextFormats.formatCount(clip.likesCount));

            // A resource flag chooses between a Glide load of the animated preview and setting
            // only the static screenshot on the Fresco view.
            final boolean previewsEnabled = getResources().getBoolean(
                R.bool.discover_previews_enabled
            );
            if (previewsEnabled) {
                final RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(
                    requireContext()
                ).asDrawable();
                requestBuilder.load(clip.preview);

                // The screenshot is shown while the preview loads
                final RequestBuilder<android.graphics.drawable.Drawable> thumbnailRequest = Glide.with(requireContext())
                    .load(clip.screenshot)
                    .centerCrop();
                // The thumbnail request runs alongside the main one and shows the center-cropped
                // screenshot until the preview is ready.
                requestBuilder.thumbnail(thumbnailRequest);

                final com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .placeholder(2131231614);

                // Center crop is applied to the main preview request as well before it is loaded
                // into previewView.
                requestBuilder
                    .apply(
                        options.centerCrop()
                    )
                    .into(viewHolder.previewView);
            } else {
                // With previews off, only the screenshot URI is set and no Glide request is made.
                viewHolder.previewView.setImageURI(clip.screenshot);
            }

            // The click listener receives this adapter and the bound clip.
            viewHolder.itemView.setOnClickListener(new ClipSectionClickListener(
                ClipAdapter.this, clip
            ));
        }
    }

    public static class ClipViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView previewView;
        public TextView likesView;

        public ClipViewHolder(View view) {
            super(view);
            this.previewView = view.findViewById(R.id.preview);
            this.likesView = view.findViewById(R.id.likes);
        }
    }

    /**
     * Holds the screen's load states and data so they survive configuration changes.
     */
    public static class DiscoverViewModel extends ViewModel {

        /**
         * Starts at IDLE so that the first onResume fetches challenges, and onResume moves it to
         * LOADING.
         */
        public final MutableLiveData<LoadState> mutableState = new MutableLiveData<>(LoadState.IDLE);
        /**
         * Has no initial value, so it stays null until a challenges list is set.
         */
        public final MutableLiveData<List<Challenge>> challenges = new MutableLiveData<>();

        /**
         * Factory that creates the section data sources, with sourceLiveData exposing the current
         * one.
         */
        public final SectionsDataSourceFactory repository;

        public final LiveData<LoadState> state;
        public final LiveData<androidx.paging.PagedList<ClipSection>> clipSections;

        public DiscoverViewModel() {
            final androidx.paging.PagedList.Config config = new androidx.paging.PagedList.Config.Builder().setPageSize(
                15
            ).build();

            this.repository = new SectionsDataSourceFactory();
            // The section load state follows the current data source through switchMap, in the
            // same way as each clip row.
            this.state = Transformations.switchMap(
                this.repository.sourceLiveData,
                SectionsStateFunction.INSTANCE
            );
            // Sections are paged 15 at a time, the same page size the clip rows use.
            this.clipSections = new androidx.paging.LivePagedListBuilder<>(
                repository, config
            ).build();
        }
    }
}
