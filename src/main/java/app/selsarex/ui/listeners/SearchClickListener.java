package app.selsarex.ui.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.allaza.selsarex.activities.MainActivity;

/** A header's search button opens the search screen. */
public final class SearchClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public SearchClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.requireActivity()).openSearch();
    }
}
