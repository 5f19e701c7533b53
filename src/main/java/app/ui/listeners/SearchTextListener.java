/*
 * Feeds each after-text-change event from an RxBinding stream into the song picker's query
 * LiveData. postValue hands the value to the main thread, so this may run on any thread, and a
 * null Editable posts null.
 */
package app.ui.listeners;

import android.text.Editable;

import com.allaza.selsarex.activities.SongPickerActivity;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

public final class SearchTextListener implements Consumer {
  public final SongPickerActivity activity;

  public SearchTextListener(SongPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object value) {
    TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) value;
    Editable text = event.getEditable();
    activity.viewModel.query.postValue(text != null ? text.toString() : null);
  }
}
