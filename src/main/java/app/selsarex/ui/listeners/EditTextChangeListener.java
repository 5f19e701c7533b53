package app.selsarex.ui.listeners;

import android.text.Editable;

import com.allaza.selsarex.fragments.EditProfileFragment;

public final class EditTextChangeListener implements h.b.a.e.b {
  public final EditProfileFragment fragment;

  public EditTextChangeListener(EditProfileFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Copies the edited text into form.bio; a null text stores null, not an empty string.
   */
  @Override public final void a(Object event) {
    Editable text = ((f.u.a.c.a) event).b;
    fragment.form.bio = text != null ? text.toString() : null;
  }
}
