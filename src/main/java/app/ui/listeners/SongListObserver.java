/*
 * Receives a new song list, stores it on the view model's source factory and invalidates the
 * current paging source. The paging library then asks the factory, which now holds the new list,
 * for a fresh source.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.DataSource;

import com.allaza.selsarex.activities.SongPickerActivity;

import app.network.SongDataSource;

import java.util.List;

public final class SongListObserver implements Observer {
  public final SongPickerActivity activity;

  public SongListObserver(SongPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object value) {
    List list = (List) value;
    SongDataSource.Factory factory = activity.viewModel.sourceFactory;
    factory.items = list;
    DataSource source = factory.dataSource.getValue();
    // With no current source, invalidate() is skipped and only the list is kept.
    if (source != null) {
      source.invalidate();
    }
  }
}
