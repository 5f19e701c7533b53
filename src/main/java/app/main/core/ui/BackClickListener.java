package app.main.core.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A screen's back button: goes back as the system back key does. */
public class BackClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public BackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Going through onBackPressed means any registered back handling runs too.
        fragment.requireActivity().onBackPressed();
    }
}
