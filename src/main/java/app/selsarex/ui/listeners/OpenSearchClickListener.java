package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.fragments.ClipGridFragment;

public final class OpenSearchClickListener implements View.OnClickListener {
  public final ClipGridFragment fragment;

  public OpenSearchClickListener(ClipGridFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The host activity must be a MainActivity, or the cast throws ClassCastException.
   */
  @Override public final void onClick(View v) {
    ((MainActivity) fragment.requireActivity()).openSearch();
  }
}
