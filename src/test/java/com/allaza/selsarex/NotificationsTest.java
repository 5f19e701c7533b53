/*
 * Drives the main screen and the messaging service under Robolectric against the in-process
 * Backend, checking three flows. A follow made through the app's ApiService shows as a count on
 * the badge, and its notification row opens the follower's profile. The badge text is capped for
 * large counts, and successive push tokens update a single device record. Each test picks the
 * acting user by writing a freshly issued token to the server_token preference before the app's
 * calls, so the order of those writes and calls matters.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.services.MessagingService;

import app.network.api.ApiService;
import backend.Backend;
import com.pixplicity.easyprefs.library.Prefs;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notifications, the unread badge and the device's push registration, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void aFollowIsCountedOnTheBadgeAndItsNotificationOpensTheFollower() throws Exception {
        backend.User nora = backend.createUser("Nora Note", "nora_note", "nora_note@example.com");
        backend.User finn = backend.createUser("Finn Follow", "finn_follow", "finn_follow@example.com");
        // Finn's token is stored first so the addFollower call is made as Finn, which gives Nora
        // the unread notification the badge then counts.
        Prefs.putString("server_token", backend.issueToken(finn.id));
        MainApplication.componentRegistry.get(ApiService.class).addFollower(nora.id).execute();
        // The token is switched to Nora before launch so the screen loads her notifications; the
        // badge is filled asynchronously, hence the wait before reading it.
        Prefs.putString("server_token", backend.issueToken(nora.id));
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        TextView badge = main.findViewById(R.id.badge);
        Backends.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        main.findViewById(R.id.notifications).performClick();
        host.runFor(Duration.ofMillis(500));
        RecyclerView list = main.findViewById(R.id.notifications_list);
        Backends.await(() -> list.getAdapter().getItemCount() > 0);
        // The list is measured and laid out by hand to 480 by 2000 so that getChildAt(0) returns a
        // bound row; without a layout pass the RecyclerView has no child views.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("@finn_follow started following you.", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        host.runFor(Duration.ofMillis(500));

        // Tapping the row navigates to the profile destination and passes the follower's id in the
        // int argument named user.
        assertEquals(R.id.fragment_profile, main.getNavController().getCurrentDestination().getId());
        assertEquals(finn.id, main.getNavController().getCurrentBackStackEntry().getArguments().getInt("user"));
        // After the notifications have been viewed, the badge is expected to hide.
        Backends.await(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void theBadgeShowsAtMost99() {
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class));

        // 150 has more than two digits, so the badge shows the capped text 99+ instead of the
        // number.
        main.viewModel.notifications.setValue(150);

        assertEquals("99+", ((TextView) main.findViewById(R.id.badge)).getText().toString());
    }

    @Test
    public void aNewPushTokenRegistersTheDeviceOnceAndThenUpdatesIt() throws Exception {
        backend.User pia = backend.createUser("Pia Push", "pia_push", "pia_push@example.com");
        Prefs.putString("server_token", backend.issueToken(pia.id));
        MessagingService service = Robolectric.setupService(MessagingService.class);

        service.onNewToken("token-1");
        // device_id reads 0 until the first registration reply stores the server's id, so 0 serves
        // as the not-yet-registered default.
        Backends.await(() -> Prefs.getPreferences().getInt("device_id", 0) > 0);
        int device = Prefs.getPreferences().getInt("device_id", 0);
        service.onNewToken("token-2");

        // The backend's devices list is read at id minus one, so device 1 is element 0. The second
        // token must overwrite push_token on that same record instead of adding a new one, which
        // the count of Pia's devices then confirms as 1.
        Backends.await(() -> "token-2".equals(backend.devices.get(device - 1).get("push_token")));
        assertEquals(1, backend.devices.stream().filter(d -> d.get("user").equals(pia.id)).count());
    }
}
