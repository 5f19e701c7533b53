/*
 * Covers each sign-in path offered by the main screen's sheet: email and server phone sign-in
 * typed into their screens with codes read from the backend, Google and Facebook sign-in primed
 * with a token from the backend, and Firebase phone sign-in on its own screen. signInWith opens
 * the sheet, ticks the policies box and taps the chosen button, which must happen in that order
 * before any provider screen starts. awaitSignedIn then waits until both the profile is loaded and
 * a device id is stored, and asserts the signed-in state. Provider tokens are made by the
 * backend's logins before the tap so the provider classes can hand them back.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.allaza.selsarex.activities.EmailLoginActivity;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.activities.PhoneLoginFirebaseActivity;
import com.allaza.selsarex.activities.PhoneLoginServerActivity;
import com.allaza.selsarex.activities.SuggestionsActivity;
import com.allaza.selsarex.data.models.Token;
import com.facebook.FacebookActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f.p.b.d.c.a.e.c.GoogleSignInActivity;
import com.pixplicity.easyprefs.library.Prefs;

import static org.robolectric.Shadows.shadowOf;

/** Each sign-in from the main screen's sheet, through its screen or stand-in, to a signed-in app. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The application context, used for intents and the share link's string resource.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One backend shared by every test; it creates users and hands out the one-time codes and
     * provider tokens the tests type or prime.
     */
    private final Backend backend = Backends.get();
    /**
     * A JUnit rule, so each test gets its own host for launching screens and running the app.
     */
    @Rule
    public final AppHost host = new AppHost();

    /** The main screen with the sign-in sheet open and the policies accepted, after a tap on button. */
    private MainActivity signInWith(int button) throws InterruptedException {
        // Launches with no link, so the main screen starts as from the launcher.
        return signInWith(button, null);
    }

    /** The same, on the main screen opened from the link. */
    private MainActivity signInWith(int button, Uri link) throws InterruptedException {
        // The link is set as the intent data, which the main screen reads on launch; a null link
        // gives a plain launch.
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class).setData(link));
        main.showSignInSheet();
        // The policies box is ticked before a sign-in button is tapped.
        main.acceptPolicies.setChecked(true);
        main.findViewById(button).performClick();
        // 100 ms lets the tapped button start its screen or provider flow.
        host.runFor(Duration.ofMillis(100));
        return main;
    }

    /** Runs until the profile is loaded and the device registered, the session's start. */
    private void awaitSignedIn(MainActivity main) throws InterruptedException {
        // Polls in 50 ms steps for up to 10 seconds; a stored device id of 0 means the device is
        // not registered yet, so both the user and the id are needed.
        for (int i = 0; i < 200 && (main.viewModel.user.getValue() == null || Prefs.getPreferences().getInt("device_id", 0) == 0); i++) {
            host.runFor(Duration.ofMillis(50));
        }
        // The device worker's end reaches WorkManager through the main thread.
        host.runFor(Duration.ofMillis(500));
        assertTrue(main.viewModel.isLoggedIn());
    }

    /**
     * The id must belong to a TextInputLayout; the text goes into its edit text.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((TextInputLayout) screen.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void anEmailSignUpFromAnInviteSignsInKeepsTheReferrerAndSuggestsPeopleToFollow() throws Exception {
        backend.User inviter = backend.createUser("Someone Else", "someone_else", "someone@example.com");
        // The invite is the share link base with the inviter's id as the referrer query parameter.
        MainActivity main = signInWith(R.id.email, Uri.parse(context.getString(R.string.share_link_base) + "?referrer=" + inviter.id));
        EmailLoginActivity email = host.runUntil(EmailLoginActivity.class);
        type(email, R.id.email, "erin@example.com");
        email.findViewById(R.id.generate).performClick();
        // The verify control shows only after the code is sent, so the code is typed afterwards.
        while (email.findViewById(R.id.verify).getVisibility() != View.VISIBLE) {
            host.runFor(Duration.ofMillis(50));
        }
        // The code is read from the backend for the same email, and a name is given for the new
        // account.
        type(email, R.id.otp, backend.logins.otp("erin@example.com"));
        type(email, R.id.name, "Erin Mail");
        email.findViewById(R.id.verify).performClick();

        SuggestionsActivity suggestions = host.runUntil(SuggestionsActivity.class);
        awaitSignedIn(main);
        // The new account's username is taken from the email's part before @.
        assertEquals("erin", main.viewModel.user.getValue().username);
        // The inviter's id is kept on the new user as text.
        assertEquals(String.valueOf(inviter.id), backend.users.get(main.viewModel.user.getValue().id).referrer);
        while (suggestions.viewModel.users.getValue() == null || suggestions.viewModel.users.getValue().isEmpty()) {
            host.runFor(Duration.ofMillis(50));
        }
        host.runFor(Duration.ofMillis(100));
        // Suggestions must be listed, with the empty view gone.
        assertTrue(((RecyclerView) suggestions.findViewById(R.id.suggestions)).getChildCount() > 0);
        assertEquals(View.GONE, suggestions.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aPhoneSignInFromTheSheetGoesThroughTheServer() throws Exception {
        backend.User known = backend.createUser("Pat Phone", "pat_phone", null);
        // The phone is set on the user object directly, with the prefix the backend keys codes by.
        known.phone = "+15550142";
        MainActivity main = signInWith(R.id.phone);
        PhoneLoginServerActivity phone = host.runUntil(PhoneLoginServerActivity.class);
        // The number is typed without the +1 prefix; the code is keyed by the full number, so the
        // screen must add it.
        type(phone, R.id.phone, "5550142");
        phone.findViewById(R.id.generate).performClick();
        while (phone.findViewById(R.id.verify).getVisibility() != View.VISIBLE) {
            host.runFor(Duration.ofMillis(50));
        }
        type(phone, R.id.otp, backend.logins.otp("+15550142"));
        phone.findViewById(R.id.verify).performClick();

        awaitSignedIn(main);
        assertEquals("pat_phone", main.viewModel.user.getValue().username);
        // A user who already exists is not shown follow suggestions.
        assertFalse(host.started.contains(SuggestionsActivity.class));
    }

    @Test
    public void aGoogleSignInRunsThroughItsStandInToASignedInApp() throws Exception {
        backend.createUser("Gail Google", "gail_google", "gail@example.com");
        // The Google sign-in class is told the account and a backend-issued token before the tap,
        // so the flow returns them.
        GoogleSignInActivity.tell("gail@example.com", "Gail Google",
                backend.logins.providerToken("google", "gail@example.com", "Gail Google"));
        MainActivity main = signInWith(R.id.google);

        awaitSignedIn(main);
        // The token's email matches the account made above, so that user is signed in.
        assertEquals("gail_google", main.viewModel.user.getValue().username);
    }

    @Test
    public void aFacebookSignInRunsThroughItsStandInToASignedInApp() throws Exception {
        backend.createUser("Fay Book", "fay_book", "fay@example.com");
        // The Facebook class is primed with a backend-issued token before the tap.
        FacebookActivity.tell(backend.logins.providerToken("facebook", "fay@example.com", "Fay Book"));
        MainActivity main = signInWith(R.id.facebook);

        awaitSignedIn(main);
        assertEquals("fay_book", main.viewModel.user.getValue().username);
    }

    @Test
    public void aFirebasePhoneSignInReturnsTheServersToken() throws Exception {
        // FirebaseAuth is primed with the full number and a token the backend will accept.
        FirebaseAuth.getInstance().tell("+15550177", backend.logins.providerToken("firebase", "+15550177", "Fern Base"));
        // The screen is built on its own, not from the sheet, so its result is read from the
        // shadow.
        PhoneLoginFirebaseActivity screen = Robolectric.buildActivity(PhoneLoginFirebaseActivity.class).setup().get();
        type(screen, R.id.phone, "5550177");
        screen.findViewById(R.id.generate).performClick();
        Backends.await(() -> screen.findViewById(R.id.verify).getVisibility() == View.VISIBLE);
        // A wrong code must put an error on the code field before the right code is tried.
        type(screen, R.id.otp, "wrong");
        screen.findViewById(R.id.verify).performClick();
        Backends.await(() -> ((TextInputLayout) screen.findViewById(R.id.otp)).getError() != null);

        type(screen, R.id.otp, FirebaseAuth.getInstance().code("+15550177"));
        screen.findViewById(R.id.verify).performClick();
        Backends.await(screen::isFinishing);

        Token token = (Token) shadowOf(screen).getResultIntent().getSerializableExtra("token");
        // No user with this phone exists before the test, so the returned token is marked as not
        // existing.
        assertFalse(token.existing);
    }
}
