/*
 * Checks MainActivity's bottom bar, sign-in sheet, token sign-in and back handling under
 * Robolectric. Each test launches the activity through the AppHost rule. Assertions read the
 * navigation controller's current destination, the sign-in sheet's state, toasts, dialogs, the
 * view model and the backend's records.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Token;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pixplicity.easyprefs.library.Prefs;

import backend.Backend;

import java.time.Duration;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen: its bottom bar, the sign-in sheet, the session and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();

    private MainActivity open() {
        return (MainActivity) host.launch(new Intent(context, MainActivity.class));
    }

    private int destination(MainActivity main) {
        return main.getNavController().getCurrentDestination().getId();
    }

    @Test
    public void aGuestGetsTheFeedAndDiscoverAndTheSignInSheetForTheRest() throws Exception {
        MainActivity main = open();
        // Opens on the player tabs with no one signed in.
        assertEquals(R.id.fragment_player_tabs, destination(main));

        // Discover and the player are open to guests and navigate directly.
        main.findViewById(R.id.discover).performClick();
        assertEquals(R.id.fragment_discover, destination(main));
        main.findViewById(R.id.player).performClick();
        assertEquals(R.id.fragment_player_tabs, destination(main));

        // Notifications, profile and record each need an account. The sheet is hidden and time run
        // before each click, so the expanded state seen after each click comes from that button.
        for (int button : new int[]{R.id.notifications, R.id.profile, R.id.record}) {
            main.signInSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            host.runFor(Duration.ofMillis(500));
            main.findViewById(button).performClick();
            host.runFor(Duration.ofMillis(500));
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.signInSheet.getState());
            // The tap must not navigate away from the feed.
            assertEquals(R.id.fragment_player_tabs, destination(main));
        }
        // Only MainActivity was ever started, so none of the buttons opened another activity.
        assertEquals(Collections.singletonList(MainActivity.class), host.started);
    }

    @Test
    public void anUncheckedPolicyBoxStopsASignIn() throws Exception {
        MainActivity main = open();
        // Shows the sheet directly, with its policy box still unchecked.
        main.showSignInSheet();

        main.findViewById(R.id.email).performClick();
        host.runFor(Duration.ofMillis(500));

        // The email option refuses to proceed and asks for the policies to be accepted, leaving
        // the sheet expanded.
        assertEquals(context.getString(R.string.message_accept_policies), ShadowToast.getTextOfLatestToast());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.signInSheet.getState());
    }

    @Test
    public void aTokenSignsInLoadsTheProfileAndRegistersTheDevice() throws Exception {
        backend.User ann = backend.createUser("Ann Main", "ann_main", "ann_main@example.com");
        // A Token as the sign-in flow would deliver it, carrying a token the backend issued for
        // ann.
        Token token = new Token();
        token.token = backend.issueToken(ann.id);
        token.existing = true;
        MainActivity main = open();

        // Handing over the token directly, with no sign-in screen involved.
        main.handleToken(token);

        Backends.await(() -> main.viewModel.user.getValue() != null);
        assertEquals("ann_main", main.viewModel.user.getValue().username);
        assertTrue(main.viewModel.isLoggedIn());
        // Device registration is asynchronous, and 0, the default when the preference is missing,
        // means it has not finished yet.
        Backends.await(() -> Prefs.getPreferences().getInt("device_id", 0) > 0);
        int device = Prefs.getPreferences().getInt("device_id", 0);
        // Looks the device up at index device_id - 1, relying on ids from 1 in storage order; the
        // record must belong to ann.
        assertEquals(ann.id, backend.devices.get(device - 1).get("user"));
    }

    @Test
    public void backOnTheFeedAsksBeforeExiting() {
        MainActivity main = open();

        // Two presses, yet exactly one dialog must be shown, and the activity must still be
        // running.
        main.onBackPressed();
        main.onBackPressed();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(main.isFinishing());
        // Confirming exits; idling the main looper runs the work this posts before the activity is
        // checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
