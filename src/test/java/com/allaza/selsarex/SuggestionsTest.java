/*
 * Signs in a new user by storing a backend token in Prefs, then builds SuggestionsActivity
 * directly and waits until its view model lists suggested users. The RecyclerView is then measured
 * and laid out so it creates rows, and the row showing "@otto_other" is found by its username
 * text. Tapping that row's follow button must record the follow on the backend and hide the
 * button.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.allaza.selsarex.activities.SuggestionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pixplicity.easyprefs.library.Prefs;

/** The follow suggestions shown after a sign-up, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    private final Backend backend = Backends.get();

    @Test
    public void aFollowFromTheSuggestionsReachesTheServerAndHidesItsButton() throws Exception {
        backend.User me = backend.createUser("Sue Gest", "sue_gest", "sue@example.com");
        backend.User other = backend.createUser("Otto Other", "otto_other", "otto@example.com");
        // The activity reads this token on creation, so it must be stored before setup().
        Prefs.putString("server_token", backend.issueToken(me.id));

        SuggestionsActivity screen = Robolectric.buildActivity(SuggestionsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.suggestions);
        Backends.await(() -> screen.viewModel.users.getValue() != null && !screen.viewModel.users.getValue().isEmpty());
        // A RecyclerView binds no child rows until it is measured and laid out; the 2000-pixel
        // height leaves room for the listed users' rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches on the displayed handle; if no row shows it, row stays null and the click
            // below throws.
            if (((TextView) list.getChildAt(i).findViewById(R.id.username)).getText().toString().equals("@otto_other")) {
                row = list.getChildAt(i);
            }
        }
        // With users listed, the empty-state view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());

        row.findViewById(R.id.follow).performClick();
        // The follow request is asynchronous, so this waits for the backend to record it before
        // checking the button.
        Backends.await(() -> backend.follows(me.id, other.id));
        assertEquals(View.GONE, row.findViewById(R.id.follow).getVisibility());
    }
}
