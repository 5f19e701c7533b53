/*
 * Click handler that asks the hosting MainActivity to open the search screen; the fragment only
 * supplies that activity.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.allaza.selsarex.activities.MainActivity;

public final class SearchClickListener implements View.OnClickListener {
  public final Fragment fragment;

  public SearchClickListener(Fragment fragment) {
    this.fragment = fragment;
  }

  /**
   * requireActivity throws once the fragment is detached, and the cast expects the host to be
   * MainActivity.
   */
  @Override public final void onClick(View v) {
    ((MainActivity) fragment.requireActivity()).openSearch();
  }
}
