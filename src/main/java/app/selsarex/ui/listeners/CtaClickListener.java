/*
 * Opens the shown clip's ctaLink through MainActivity.openLink. The host activity must be a
 * MainActivity, or the cast throws.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;

public final class CtaClickListener implements View.OnClickListener {
  public final ClipDetailFragment owner;

  public CtaClickListener(ClipDetailFragment owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View v) {
    MainActivity activity = (MainActivity) owner.requireActivity();
    activity.openLink(owner.clip.ctaLink, null, false);
  }
}
