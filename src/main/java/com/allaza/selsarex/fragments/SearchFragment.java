/*
 * Builds the search screen: two tabs in a ViewPager2, a query field shared with the hosting
 * activity and an optional banner ad. The query text is filled from MainViewModel.query when the
 * view is created, and later edits are debounced and handed to SearchQueryListener, which gets
 * this fragment. The Rx subscription is stored in disposables and disposed in onDestroyView, so it
 * never outlives the view. The banner ad is created once in onCreate when an advert exists for the
 * "search" location and "banner" type, and is loaded again for each new view.
 */
package com.allaza.selsarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Advertisement;

import com.app.core.ads.BannerAd;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;
import app.selsarex.ui.listeners.BannerAdListener;
import app.selsarex.ui.listeners.SearchOpenClickListener;
import app.selsarex.ui.listeners.SearchPeopleTab;
import app.selsarex.ui.listeners.SearchQueryListener;
import app.selsarex.ui.listeners.SearchTabConfigurator;
import app.selsarex.ui.listeners.SearchHashtagsTab;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.disposables.Disposable;

public class SearchFragment extends Fragment {

    public static final int INITIAL_TAB = 0;

    /**
     * Subscriptions tied to the current view; filled in onViewCreated and emptied in
     * onDestroyView.
     */
    public final List<Disposable> disposables = new ArrayList<>();
    public MainActivity.MainViewModel activityViewModel;
    public BannerAd bannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns null when no advert matches; bannerAd then stays null and no ad is loaded.
        final Advertisement advert = AppUtils.findAdByLocationAndType("search", "banner");

        if (advert != null) {
            bannerAd = new BannerAd(advert);
        }

        // Activity-scoped, so the query is shared with MainActivity's other fragments and kept
        // when this screen is left and reopened.
        activityViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View backButton = view.findViewById(R.id.header_back);
        final TextView titleView = view.findViewById(R.id.header_title);
        final View menuButton = view.findViewById(R.id.header_more);

        backButton.setOnClickListener(new SearchOpenClickListener(this));
        titleView.setText(R.string.search_label);
        menuButton.setVisibility(View.GONE);

        final ViewPager2 pager = view.findViewById(R.id.pager);
        pager.setAdapter(new SearchPagerAdapter(this));

        final TabLayout tabs = view.findViewById(R.id.tabs);
        // The mediator keeps tab selection and pager position in step; SearchTabConfigurator
        // supplies each tab's title.
        final TabLayoutMediator mediator = new TabLayoutMediator(tabs, pager, SearchTabConfigurator.INSTANCE);
        mediator.attach();

        final TextInputLayout queryLayout = view.findViewById(R.id.q);
        // The saved query is written before subscribing, and skipInitialValue keeps the current
        // text from being sent again as a new query.
        queryLayout.getEditText().setText(activityViewModel.query.getValue());

        final InitialValueObservable<TextViewAfterTextChangeEvent> textEvents = AppUtils.afterTextChangeEvents(queryLayout.getEditText());
        // Only the last edit in a 250 ms pause passes through; typing "cat" quickly gives one
        // event. The default debounce scheduler is RxJava's computation scheduler, so the listener
        // is called off the main thread.
        final Disposable dispose = textEvents.skipInitialValue()
                .debounce(250L, TimeUnit.MILLISECONDS)
                .subscribe(new SearchQueryListener(this));

        // The handle is kept so onDestroyView can end the subscription.
        disposables.add(dispose);

        if (bannerAd != null) {
            bannerAd.load(requireContext(), new BannerAdListener(view));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each subscription is disposed and the list then cleared, so a new view starts empty and
        // no handle is disposed twice.
        for (Disposable disposer : disposables) {
            disposer.dispose();
        }

        disposables.clear();
    }

    public static class SearchPagerAdapter extends FragmentStateAdapter {

        /**
         * Built from the fragment, so the tab fragments are tied to this fragment's lifecycle, not
         * the activity's.
         */
        public SearchPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public Fragment createFragment(int position) {
            // getItemCount is 2, so positions are 0 and 1: 1 gives the people tab, 0 the hashtags
            // tab.
            if (position == 1) {
                return new SearchPeopleTab();
            } else {
                return new SearchHashtagsTab();
            }
        }
    }
}
