/*
 * Starts recording from the main screen. A signed-out user gets the sign-in sheet instead. A
 * signed-in user either reaches an already registered StartRecordingEvent subscriber through the
 * default EventBus or gets a new RecorderActivity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.activities.RecorderActivity;

import org.greenrobot.eventbus.EventBus;

import app.events.StartRecordingEvent;

public final class RecordClickListener implements View.OnClickListener {
  public final MainActivity activity;

  public RecordClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (activity.viewModel.isLoggedIn()) {
      // An open recorder screen handles the event itself instead of starting a new one.
      if (EventBus.getDefault().hasSubscriberForEvent(StartRecordingEvent.class)) {
        EventBus.getDefault().post(new StartRecordingEvent());
      } else {
        activity.startActivity(new Intent(activity, RecorderActivity.class));
      }
    } else {
      activity.showSignInSheet();
    }
  }
}
