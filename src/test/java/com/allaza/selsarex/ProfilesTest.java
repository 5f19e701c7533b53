package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Token;
import com.google.android.material.textfield.TextInputLayout;

import backend.Backend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Profiles: another user's, follow and unfollow, the followers list, editing the own profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Backend backend = Backends.get();
    private final AppHost host = new AppHost();

    /** The main screen, signed in as a new user with the given username. */
    private MainActivity signIn(backend.User user) throws Exception {
        Token token = new Token();
        token.token = backend.issueToken(user.id);
        token.existing = true;
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        main.handleToken(token);
        Backends.await(() -> main.viewModel.user.d() != null);
        return main;
    }

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private MainActivity openProfile(MainActivity main, backend.User user) throws Exception {
        main.openProfile(user.id);
        Backends.await(() -> main.findViewById(R.id.username) != null && text(main, R.id.username).equals("@" + user.username));
        return main;
    }

    @Test
    public void followingAnotherUserChangesTheCountUntilUnfollowed() throws Exception {
        backend.User ann = backend.createUser("Ann Follow", "ann_follow", "ann_follow@example.com");
        backend.User bob = backend.createUser("Bob Follow", "bob_follow", "bob_follow@example.com");
        MainActivity main = openProfile(signIn(ann), bob);
        assertEquals("0", text(main, R.id.followers));

        main.findViewById(R.id.follow).performClick();
        Backends.await(() -> backend.follows(ann.id, bob.id));
        host.runFor(Duration.ofMillis(200));
        assertEquals("1", text(main, R.id.followers));
        assertEquals(context.getString(R.string.unfollow_label), text(main, R.id.follow));

        main.findViewById(R.id.follow).performClick();
        Backends.await(() -> !backend.follows(ann.id, bob.id));
        host.runFor(Duration.ofMillis(200));
        assertEquals("0", text(main, R.id.followers));
    }

    @Test
    public void theFollowersCountLeadsToTheFollowersList() throws Exception {
        backend.User ann = backend.createUser("Ann List", "ann_list", "ann_list@example.com");
        backend.User bob = backend.createUser("Bob List", "bob_list", "bob_list@example.com");
        MainActivity main = openProfile(signIn(ann), bob);
        main.findViewById(R.id.follow).performClick();
        Backends.await(() -> backend.follows(ann.id, bob.id));

        main.findViewById(R.id.followers_count).performClick();
        Backends.await(() -> main.findViewById(R.id.users) != null
                && ((RecyclerView) main.findViewById(R.id.users)).getChildCount() == 1);
        assertEquals("Ann List", text(main, R.id.name));
    }

    @Test
    public void editingTheProfileSavesNameAndBioAndShowsAnEmptyUsernamesError() throws Exception {
        backend.User ann = backend.createUser("Ann Edit", "ann_edit", "ann_edit@example.com");
        MainActivity main = signIn(ann);
        main.getNavController().navigate(R.id.fragment_edit_profile);
        Backends.await(() -> main.findViewById(R.id.username) != null && text(main, R.id.username).equals("ann_edit"));

        ((EditText) main.findViewById(R.id.name)).setText("Ann Edited");
        ((EditText) main.findViewById(R.id.bio)).setText("Hello #world");
        main.findViewById(R.id.header_more).performClick();
        Backends.await(() -> "Ann Edited".equals(ann.name) && "Hello #world".equals(ann.bio));
        assertTrue(main.viewModel.profileUpdated);

        main.getNavController().navigate(R.id.fragment_edit_profile);
        Backends.await(() -> main.findViewById(R.id.username) != null && text(main, R.id.username).equals("ann_edit"));
        ((EditText) main.findViewById(R.id.username)).setText("");
        main.findViewById(R.id.header_more).performClick();
        TextInputLayout username = main.findViewById(R.id.username_layout);
        Backends.await(() -> username.getError() != null);
        assertEquals("The username field is required.", username.getError().toString());
        assertEquals("ann_edit", ann.username);
    }
}
