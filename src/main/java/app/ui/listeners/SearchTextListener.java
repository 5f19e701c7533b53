package app.ui.listeners;

import android.text.Editable;

import com.allaza.selsarex.activities.SongPickerActivity;

public final class SearchTextListener implements h.b.a.e.b {
  public final SongPickerActivity activity;

  public SearchTextListener(SongPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(Object value) {
    SongPickerActivity activity = this.activity;
    f.u.a.c.a event = (f.u.a.c.a) value;
    Editable text = event.b;
    // A null text is passed on as a null query, not an empty string.
    activity.viewModel.query.postValue(text != null ? text.toString() : null);
  }
}
