/*
 * Shows a screen of sticker sections with a close button and a title. A view model kept across
 * configuration changes holds the section list and its load state as LiveData, which list and
 * state observers created in onCreate watch. Each time the screen resumes with no sections held
 * and no load in progress, it marks the state as loading and asks the API service for the first
 * page of sections. The pager adapter makes one fragment per held section and hands it that
 * section's id.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.util.AppUtils;
import app.network.api.ApiService;
import app.selsarex.ui.listeners.StickerPickerFragment;
import app.ui.listeners.StickerStateObserver;
import app.shared.core.screens.StickerSectionsCallback;
import app.ui.listeners.StickerListObserver;
import app.filters.LoadState;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.StickerSection;

import java.util.List;

public class StickerPickerActivity extends AppCompatActivity {

    public StickerViewModel viewModel;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve through the localized context before the
        // activity reads any of them.
        super.attachBaseContext(AppUtils.createLocalizedContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_picker);

        ImageButton backButton = findViewById(R.id.header_back);
        backButton.setImageResource(R.drawable.ic_baseline_close_24);
        backButton.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.header_title)).setText(R.string.sticker_label);
        findViewById(R.id.header_more).setVisibility(View.GONE);

        View emptyView = findViewById(R.id.empty);
        View loadingView = findViewById(R.id.loading);

        // ViewModelProvider returns the same StickerViewModel to a recreated activity, so sections
        // and state survive rotation.
        viewModel = new ViewModelProvider(this).get(StickerViewModel.class);
        viewModel.sections.observe(this, new StickerListObserver(this));
        viewModel.loadState.observe(this, new StickerStateObserver(this, emptyView, loadingView));
    }

    @Override
    public void onResume() {
        super.onResume();
        List<StickerSection> sections = viewModel.sections.getValue();
        LoadState loading = viewModel.loadState.getValue();
        // A null list and an empty list both count as nothing loaded; a held list skips the
        // network call entirely.
        if (sections == null || sections.isEmpty()) {
            // Stops a second request when onResume runs again while the first is still pending,
            // such as after returning from another screen.
            if (loading != LoadState.LOADING) {
                // Set before enqueueing so the state observer shows the loading view and the guard
                // above sees the pending load.
                viewModel.loadState.setValue(LoadState.LOADING);
                // Asynchronous; the callback receives this activity, and the arguments are a null
                // query and page 1.
                MainApplication.componentRegistry.get(ApiService.class).searchStickerSections(null, 1).enqueue(new StickerSectionsCallback(this));
            }
        }
    }

    public static class StickerViewModel extends ViewModel {
        public MutableLiveData<List<StickerSection>> sections = new MutableLiveData<>();
        /**
         * Starts at IDLE so the first onResume passes the loading guard.
         */
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Not static, so it can read the enclosing activity's viewModel.
     */
    public class StickerPagerAdapter extends FragmentStateAdapter {
        public StickerPagerAdapter(FragmentActivity fa) {
            super(fa.getSupportFragmentManager(), fa.getLifecycle());
        }

        @Override
        public Fragment createFragment(int position) {
            // Indexes the held section list directly by pager position, so it expects the list to
            // be loaded.
            int section = viewModel.sections.getValue().get(position).id;
            int defaultIndex = StickerPickerFragment.DEFAULT_SECTION;
            Bundle args = new Bundle();
            // The fragment reads its section id from the "section" argument, which
            // FragmentStateAdapter keeps when it recreates the fragment.
            args.putInt("section", section);
            Fragment fragment = new StickerPickerFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // The page count follows whatever list the view model holds at the time of the call.
            return viewModel.sections.getValue().size();
        }
    }
}
