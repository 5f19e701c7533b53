package com.allaza.selsarex.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.Advertisement;
import com.app.core.ads.InterstitialAd;
import com.danikula.videocache.HttpProxyCacheServer;
import com.jakewharton.rxbinding4.viewpager2.PageScrollEvent;
import com.jakewharton.rxbinding4.viewpager2.RxViewPager2;
import com.pixplicity.easyprefs.library.Prefs;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Set;

import app.filters.KeyedDiffCallback;
import app.main.core.data.ClipPageSource;
import app.media.ExecutorHolder;
import app.util.AppUtils;
import app.media.PrefetchTask;
import app.selsarex.ui.listeners.AutoAdvanceListener;
import app.selsarex.ui.listeners.ClipDetailFragment;
import app.selsarex.ui.listeners.ClipIdExtractor;
import app.selsarex.ui.listeners.PlayerPageObserver;

/**
 * The vertical clip pager: one ClipDetailFragment per clip of the list that the "params" argument
 * selects (see ClipPageSource), paging on as the user swipes. The videos of the next two clips are
 * read ahead through the video cache.
 */
public class PlayerSliderFragment extends Fragment {
    /**
     * Kept on the fragment, not the view model, so a new fragment starts again at zero.
     */
    public final State state = new State();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PlayerViewModel viewModel;
    public ViewPager2 viewPager;
    public Disposable scrolls;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no "params", the source gets an empty Bundle.
        Bundle given = getArguments() == null ? null : getArguments().getBundle("params");
        Bundle params = given == null ? new Bundle() : given;
        // The content languages chosen in the settings narrow the clips, as in the grids.
        Set<String> languages = Prefs.getStringSet("preferred_languages", null);
        if (languages != null && !languages.isEmpty()) {
            // When "params" was given, this is that same Bundle, so the languages are also written
            // into the arguments.
            params.putStringArrayList("languages", new ArrayList<>(languages));
        }
        // A factory is needed because the model takes params. It only runs when no model exists
        // yet, so after a rotation the first params stay.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new PlayerViewModel(params);
            }
        }).get(PlayerViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_slider, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.pager);
        // Made anew for each view and stored where the page observer can reach it.
        viewModel.adapter = new PlayerSliderAdapter(this);
        viewPager.setAdapter(viewModel.adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                state.position = position;
                PagedList<Clip> clips = viewModel.adapter.differ.getCurrentList();
                HttpProxyCacheServer proxy = MainApplication.componentRegistry.get(HttpProxyCacheServer.class);
                // At most the next two clips. At position 4 that is 5 and 6; near the end of the
                // loaded list it is fewer or none.
                for (int next = position + 1; clips != null && next <= position + 2 && next < clips.size(); next++) {
                    if (clips.get(next) != null && clips.get(next).video != null) {
                        // Off the main thread, since the cache reads over the network.
                        ExecutorHolder.threadPool.execute(new PrefetchTask(proxy, clips.get(next).video));
                    }
                }
            }
        });
        viewModel.clips.observe(getViewLifecycleOwner(), new PlayerPageObserver(this, viewModel));
        // Every so many pages (the ad slot's interval), the player's interstitial. A swipe scrolls
        // frame by frame, so only the scroll that comes to rest on another page is counted.
        Runnable advance = viewModel.settings == null ? null : new InterstitialAd(viewModel.settings).nextAction(requireActivity());
        if (advance != null) {
            scrolls = RxViewPager2.pageScrollEvents(viewPager)
                    .filter(event -> event.getPositionOffsetPixels() == 0)
                    .distinctUntilChanged(PageScrollEvent::getPosition)
                    .subscribe(new AutoAdvanceListener(this, advance));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no ad was set up.
        if (scrolls != null) {
            scrolls.dispose();
        }
    }

    /** Where the user is: the page shown, and the swipes counted towards the next ad. */
    public static class State {
        public int position;
        /**
         * Swipes counted since the last ad.
         */
        public int tick;
    }

    public static class PlayerViewModel extends ViewModel {
        public final ClipPageSource.ClipDataSource factory;
        public final LiveData<PagedList<Clip>> clips;
        /** The player's interstitial ad slot, if the ad config has one. */
        public final Advertisement settings = AppUtils.findAdByLocationAndType("player", "interstitial");
        /** The adapter of the current view. */
        public PlayerSliderAdapter adapter;

        public PlayerViewModel(Bundle params) {
            factory = new ClipPageSource.ClipDataSource(params);
            // Without placeholders the count is the loaded clips only, growing 15 at a time as
            // pages arrive.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setEnablePlaceholders(false).build();
            // Built once per model, so the loaded list survives a rotation.
            clips = new LivePagedListBuilder<>(factory, config).build();
        }
    }

    /** The pages: a ClipDetailFragment for each clip, made as the pager needs it. */
    public static class PlayerSliderAdapter extends FragmentStateAdapter {
        /**
         * Updates go to this adapter. Rows match by the key ClipIdExtractor gives.
         */
        public final AsyncPagedListDiffer<Clip> differ =
                new AsyncPagedListDiffer<>(this, new KeyedDiffCallback<Clip>(ClipIdExtractor.INSTANCE));

        public PlayerSliderAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        public void submitList(PagedList<Clip> clips) {
            differ.submitList(clips);
        }

        @Override
        public int getItemCount() {
            return differ.getItemCount();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // getItem also has the list load the next page when the end nears.
            return ClipDetailFragment.newInstance(differ.getItem(position));
        }

        @Override
        public long getItemId(int position) {
            // The clip id keys each page's fragment, so a clip keeps its fragment when the list
            // changes around it.
            return differ.getCurrentList().get(position).id;
        }

        @Override
        public boolean containsItem(long itemId) {
            // Must agree with getItemId, or fragments of clips still listed are dropped, or those
            // of removed clips kept. It scans the loaded clips in order.
            PagedList<Clip> clips = differ.getCurrentList();
            for (int i = 0; clips != null && i < clips.size(); i++) {
                if (clips.get(i) != null && clips.get(i).id == itemId) {
                    return true;
                }
            }
            return false;
        }
    }
}
