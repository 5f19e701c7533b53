/*
 * Opens the search screen through MainActivity when tapped. The fragment is held only to reach its
 * host activity, which must be a MainActivity.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.fragments.SearchFragment;

public final class SearchOpenClickListener implements View.OnClickListener {
  public final SearchFragment fragment;

  public SearchOpenClickListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(View v) {
    ((MainActivity) fragment.requireActivity()).openSearch();
  }
}
