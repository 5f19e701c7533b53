/*
 * Fills in the phone sign-in screen's fields and taps its buttons to exercise the server's
 * one-time-password flow. Generating a code reveals the otp and name fields, and verifying either
 * finishes the activity with a Token result or puts an error on a field. Each test instance sets
 * up a fresh activity, and field() and type() reach the EditText inside each TextInputLayout by
 * id. The backend keeps the generated passwords, so the test reads the right code from it.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import backend.Backend;

import com.allaza.selsarex.activities.PhoneLoginServerActivity;
import com.allaza.selsarex.data.models.Token;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Phone sign-in through the server's one-time passwords, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private final Backend backend = Backends.get();
    private final PhoneLoginServerActivity screen = Robolectric.buildActivity(PhoneLoginServerActivity.class).setup().get();

    private TextInputLayout field(int id) {
        return screen.findViewById(id);
    }

    private void type(int id, String text) {
        field(id).getEditText().setText(text);
    }

    @Test
    public void aNewNumberSignsUpWithThePasswordFromTheLog() throws Exception {
        // Typed as a local number; the password is looked up below under +15550100, so the screen
        // must send the number in that form.
        type(R.id.phone, "555 0100");
        screen.findViewById(R.id.generate).performClick();
        Backends.await(() -> field(R.id.otp).getVisibility() == View.VISIBLE);
        // A number with no account also shows the name field, which the sign-up needs.
        assertEquals(View.VISIBLE, field(R.id.name).getVisibility());

        type(R.id.otp, backend.logins.otp("+15550100"));
        type(R.id.name, "Phil Phone");
        screen.findViewById(R.id.verify).performClick();
        Backends.await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Token token = (Token) shadowOf(screen).getResultIntent().getSerializableExtra("token");
        // existing set to false marks the token as belonging to a newly created account.
        assertFalse(token.existing);
    }

    @Test
    public void anEmptyNumberAndThenAWrongPasswordShowTheirFieldErrors() throws Exception {
        screen.findViewById(R.id.generate).performClick();
        // The required-field message ends up as the phone field's error.
        Backends.await(() -> field(R.id.phone).getError() != null);
        assertEquals("The phone field is required.", field(R.id.phone).getError().toString());

        type(R.id.phone, "5550199");
        screen.findViewById(R.id.generate).performClick();
        Backends.await(() -> field(R.id.otp).getVisibility() == View.VISIBLE);
        // A successful generate clears the earlier phone error.
        assertNull(field(R.id.phone).getError());
        type(R.id.otp, "wrong");
        type(R.id.name, "Wrong Code");
        screen.findViewById(R.id.verify).performClick();
        Backends.await(() -> field(R.id.otp).getError() != null);

        assertEquals("The otp is invalid.", field(R.id.otp).getError().toString());
        // A wrong code leaves the screen open for another try.
        assertFalse(screen.isFinishing());
    }
}
