/*
 * Copies the switch state into the comments flag of the fragment's clip draft on each toggle, with
 * no other side effect.
 */
package app.selsarex.ui.listeners;

import android.widget.CompoundButton;

import com.allaza.selsarex.fragments.EditClipFragment;

public final class ClipEnabledCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final EditClipFragment fragment;

  public ClipEnabledCheckListener(EditClipFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    fragment.draft.comments = isChecked;
  }
}
