/*
 * Shows two swipeable player pages under a tab strip that is linked to a ViewPager2. The
 * activity-scoped MainViewModel is read when the first page is built. If the user is logged in,
 * that page is a PlayerSliderFragment flagged "following"; otherwise it is a sign-in prompt. The
 * second page is always an unflagged PlayerSliderFragment, and it is the page shown first.
 */
package com.allaza.selsarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.google.android.material.tabs.TabLayoutMediator;

import androidx.lifecycle.ViewModelProvider;

import app.main.core.ui.PlayerTabConfigurator;
import app.main.core.ui.SignInPromptFragment;

public class PlayerTabsFragment extends Fragment {

    public static final int DEFAULT_PAGE = 0;

    /**
     * Shared with the activity and with any other fragment that scopes its provider to the same
     * activity; the pager adapter reads the login state from it.
     */
    public MainActivity.MainViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_tabs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager2 pager = view.findViewById(R.id.pager);

        // The adapter must be set before both setCurrentItem and TabLayoutMediator.attach, because
        // attach throws if the pager has no adapter.
        pager.setAdapter(new PlayerTabsFragment.PlayerPagerAdapter(this));

        // Opens on index 1 with no scroll animation, so page 0 is only reached by swiping or by
        // tapping its tab.
        pager.setCurrentItem(1, false);

        TabLayout tabs = view.findViewById(R.id.tabs);

        new TabLayoutMediator(tabs, pager, PlayerTabConfigurator.INSTANCE)
                .attach();
    }

    /**
     * Left non-static on purpose so that createFragment can read the enclosing fragment's
     * viewModel.
     */
    public class PlayerPagerAdapter extends FragmentStateAdapter {

        public PlayerPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Stays null for every page except a logged-in page 0, so page 1 receives a "params"
            // entry whose value is null.
            Bundle params = null;

            Fragment fragment;

            if (position == 0) {
                // Login state is checked only when the pager creates this page, not each time the
                // page is shown.
                if (viewModel.isLoggedIn()) {
                    params = new Bundle();
                    params.putBoolean("following", true);

                    fragment = new PlayerSliderFragment();
                } else {
                    // Returned at once, so the prompt gets no arguments bundle.
                    return new SignInPromptFragment();
                }
            } else {
                fragment = new PlayerSliderFragment();
            }

            Bundle args = new Bundle();

            // Example: a logged-in page 0 gets args {"params": {"following": true}}, and page 1
            // gets {"params": null}.
            args.putBundle("params", params);

            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getItemCount() {
            // Fixed at two, which matches the two positions that createFragment handles.
            return 2;
        }
    }

}
