/*
 * Exercises the email sign-in screen against the test backend, which logs the one-time password so
 * a test can read it back. Each test builds a fresh screen through Robolectric, fills fields
 * through their TextInputLayouts, clicks buttons and polls the backend until the screen reacts.
 * Passing tests end with the screen finishing with a token, or with field errors.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import backend.Backend;

import com.allaza.selsarex.activities.EmailLoginActivity;
import com.allaza.selsarex.data.models.Token;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The email sign-in screen against the backend stand-in, which mails (logs) the password. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {
    private final Backend backend = Backends.get();
    /**
     * setup() takes the screen through create, start, resume and visible, so its views can be
     * found and clicked at once.
     */
    private final EmailLoginActivity screen = Robolectric.buildActivity(EmailLoginActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), EmailLoginActivity.class)).setup().get();

    private TextInputLayout field(int id) {
        return screen.findViewById(id);
    }

    private void type(int id, String text) {
        field(id).getEditText().setText(text);
    }

    private void click(int id) throws InterruptedException {
        screen.findViewById(id).performClick();
    }

    @Test
    public void aNewEmailSignsUpWithThePasswordFromTheLog() throws Exception {
        type(R.id.email, "new.user@example.com");
        click(R.id.generate);
        // The verify button appears once a password has been issued; for an unknown email the name
        // field also appears, to sign up.
        Backends.await(() -> screen.findViewById(R.id.verify).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, field(R.id.name).getVisibility());

        // The password is read from the backend's login records, as a user would read it from the
        // mail.
        type(R.id.otp, backend.logins.otp("new.user@example.com"));
        type(R.id.name, "New User");
        click(R.id.verify);
        Backends.await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Token token = (Token) shadowOf(screen).getResultIntent().getSerializableExtra("token");
        // A new account comes back with existing set to false and a non-empty token in the result
        // intent.
        assertFalse(token.existing);
        assertTrue(token.token.length() > 0);
    }

    @Test
    public void anEmptyEmailAndThenAWrongPasswordShowTheirFieldErrors() throws Exception {
        click(R.id.generate);
        // Generating with an empty email fails on the server, and its message is shown on the
        // email field.
        Backends.await(() -> field(R.id.email).getError() != null);
        assertEquals("The email field is required.", field(R.id.email).getError().toString());

        backend.createUser("Known", "known_user", "known@example.com");
        type(R.id.email, "known@example.com");
        click(R.id.generate);
        Backends.await(() -> screen.findViewById(R.id.verify).getVisibility() == View.VISIBLE);
        // For a known email the name field stays hidden, since no sign-up is needed.
        assertEquals(View.GONE, field(R.id.name).getVisibility());
        type(R.id.otp, "wrong");
        click(R.id.verify);
        Backends.await(() -> field(R.id.otp).getError() != null);

        assertEquals("The otp is invalid.", field(R.id.otp).getError().toString());
        // The earlier email error is cleared once a valid email is sent, and a wrong password
        // leaves the screen open.
        assertNull(field(R.id.email).getError());
        assertFalse(screen.isFinishing());
    }
}
