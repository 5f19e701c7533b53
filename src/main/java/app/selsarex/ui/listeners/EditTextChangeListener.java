/*
 * Rx consumer for after-text-change events that keeps the form's bio in step with the edited text.
 */
package app.selsarex.ui.listeners;

import android.text.Editable;

import com.allaza.selsarex.fragments.EditProfileFragment;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

public final class EditTextChangeListener implements Consumer {
  public final EditProfileFragment fragment;

  public EditTextChangeListener(EditProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void accept(Object event) {
    Editable text = ((TextViewAfterTextChangeEvent) event).getEditable();
    // A null Editable stores null rather than an empty string.
    fragment.form.bio = text != null ? text.toString() : null;
  }
}
