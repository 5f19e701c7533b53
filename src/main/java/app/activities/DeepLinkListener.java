package app.activities;

import android.content.Intent;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.activities.SplashActivity;
import com.allaza.selsarex.data.models.User;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * Ends the splash once the dynamic-link look-up is done: MainActivity opens in a new task, with the
 * link (if any) as its data and the user (if signed in) as JSON in the "user" extra. A failed
 * look-up goes on without a link.
 */
public class DeepLinkListener implements OnCompleteListener<PendingDynamicLinkData> {
    public final SplashActivity activity;
    public final User user;

    public DeepLinkListener(SplashActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onComplete(Task<PendingDynamicLinkData> task) {
        // A failed task is never asked for its result, since getResult on a failed task throws; it
        // goes on with no link.
        PendingDynamicLinkData data = task.isSuccessful() ? task.getResult() : null;
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops the splash's task, so Back from the main screen does not
        // return to the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (data != null) {
            intent.setData(data.getLink());
        }
        // A null user means signed out, and the intent then carries no "user" extra.
        if (user != null) {
            try {
                ObjectMapper mapper = MainApplication.componentRegistry.get(ObjectMapper.class);
                intent.putExtra(MainActivity.EXTRA_USER, mapper.writeValueAsString(user));
            } catch (JsonProcessingException e) {
                // the main screen loads as a guest
            }
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
