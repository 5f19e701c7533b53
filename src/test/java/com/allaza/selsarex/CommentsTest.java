/*
 * Drives the comments screen through the whole app under Robolectric. Each test posts a clip
 * through the app's own ApiService against the shared Backend, signs a user in through AppHost,
 * opens the player on that clip and taps its comments button, then acts on the list and checks
 * both the screen and the comments the backend has stored. The helpers are meant to be used in
 * order: post and commentsWithOneBy store a user's token under server_token before each direct API
 * call so that the call runs as that user, tapComments waits for the clip's page in the player,
 * and comments waits until the view model holds the expected number of comments.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Comment;
import com.allaza.selsarex.data.models.Sticker;
import com.allaza.selsarex.fragments.CommentsFragment;
import com.allaza.selsarex.fragments.PlayerSliderFragment;
import com.allaza.selsarex.fragments.ProfileFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pixplicity.easyprefs.library.Prefs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.network.api.ApiService;
import app.selsarex.ui.listeners.ClipDetailFragment;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comments: opened from a clip in the player, text and sticker posted, a reply, deleting one's own, a commenter's profile. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Backends.get starts the backend at most once per JVM, so every test here and in the other
     * classes shares it, and users and clips from earlier tests are still there.
     */
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();

    private backend.User user(String name) {
        // A suffix of up to five digits from System.nanoTime keeps names from clashing with users
        // made earlier on the shared backend; "bob" might become "bob_48213", which then serves as
        // name, username and the local part of the email.
        name = name + "_" + System.nanoTime() % 100000;
        return backend.createUser(name, name, name + "@example.com");
    }

    /** Posts a clip as the user through the app's upload call; the stand-in keeps the bytes as they are. */
    private int post(backend.User user) throws Exception {
        // The upload goes out under whatever token is stored in server_token, so the poster's
        // token is written first; it stays stored until the next write.
        Prefs.putString("server_token", backend.issueToken(user.id));
        MediaType text = MediaType.parse("text/plain");
        // execute runs the call synchronously, so the clip exists on the backend before the id is
        // returned.
        return MainApplication.componentRegistry.get(ApiService.class).uploadClip(
                MultipartBody.Part.createFormData("video", "clip.mp4", RequestBody.create(new byte[16], MediaType.parse("video/mp4"))),
                null, null, null, RequestBody.create("comment me", text), RequestBody.create("en", text),
                RequestBody.create("0", text), RequestBody.create("1", text), RequestBody.create("1", text),
                null, null, null, null, null, null).execute().body().data.id;
    }

    private Fragment shown(MainActivity main) {
        // The screen in view is the primary navigation fragment of the fragment held at
        // R.id.content, which is the same lookup the tests use to find the player, comments and
        // profile screens.
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps the comments button of the clip's page in the player. */
    private void tapComments(MainActivity main, int clipId) throws Exception {
        main.showPlayer(clipId, new Bundle());
        // Both conditions are needed: the player fragment can be shown before the page for this
        // clip, tagged "f" followed by the clip id, has been added.
        Backends.await(() -> shown(main) instanceof PlayerSliderFragment
                && shown(main).getChildFragmentManager().findFragmentByTag("f" + clipId) != null);
        ClipDetailFragment page = (ClipDetailFragment) shown(main).getChildFragmentManager().findFragmentByTag("f" + clipId);
        page.requireView().findViewById(R.id.comments).performClick();
        // runFor with 300 ms runs six 50 ms steps (0, 50 … 250), enough for the click to navigate
        // or to raise the sign-in sheet.
        host.runFor(Duration.ofMillis(300));
    }

    /** The comments screen, once the list holds count comments. */
    private CommentsFragment comments(MainActivity main, int count) throws Exception {
        // A count of 0 is also met while the list has not loaded, because list returns an empty
        // list for a null value. This waits on the view model, not the RecyclerView, so callers
        // that touch rows wait on getChildCount separately.
        Backends.await(() -> shown(main) instanceof CommentsFragment && list((CommentsFragment) shown(main)).size() == count);
        return (CommentsFragment) shown(main);
    }

    /** Signed in as a new user, the comments of a clip on which the commenter said "Hi". */
    private MainActivity commentsWithOneBy(backend.User commenter) throws Exception {
        // The comment is added through the API with the commenter's token before a different user
        // signs in, so the signed-in user sees someone else's comment.
        int clipId = post(user("author"));
        Prefs.putString("server_token", backend.issueToken(commenter.id));
        MainApplication.componentRegistry.get(ApiService.class).addComment(clipId, "Hi").execute();
        MainActivity main = host.signIn(user("ann"));
        tapComments(main, clipId);
        comments(main, 1);
        RecyclerView list = main.findViewById(R.id.comments);
        // The row must be laid out before callers read getChildAt(0) from the list.
        Backends.await(() -> list.getChildCount() == 1);
        return main;
    }

    private static List<String> list(CommentsFragment fragment) {
        List<String> shown = new ArrayList<>();
        if (fragment.viewModel.comments.getValue() != null) {
            for (Comment comment : fragment.viewModel.comments.getValue()) {
                // A sticker comment shows as "sticker " plus its id, for example "sticker 3"; any
                // other comment shows its text, and the order follows the view model's list.
                shown.add(comment.sticker != null ? "sticker " + comment.sticker.id : comment.text);
            }
        }
        return shown;
    }

    private void send(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.input)).setText(text);
        // The click only starts the send; callers wait for the result with comments.
        main.findViewById(R.id.submit).performClick();
    }

    @Test
    public void aTextAndAStickerAreListedNewestFirstAndCountedOnTheClipButABlankIsNotSent() throws Exception {
        backend.User author = user("author");
        int clipId = post(author);
        Sticker sticker = new Sticker();
        sticker.id = backend.messages.addSticker(backend.messages.addStickerSection("Comments"), "http://127.0.0.1/sticker.png");
        MainActivity main = host.signIn(user("ann"));
        tapComments(main, clipId);
        CommentsFragment fragment = comments(main, 0);

        // The blank goes first. If it were sent, the list would end with three comments, and the
        // final checks of the list and of the backend's count of two would fail.
        send(main, "  ");
        send(main, "Nice #dance");
        comments(main, 1);
        // After a successful send the input is emptied.
        assertEquals("", ((EditText) main.findViewById(R.id.input)).getText().toString());
        // The picker's answer, as it hands the chosen sticker back.
        fragment.onActivityResult(60608, Activity.RESULT_OK, new Intent().putExtra("sticker", sticker));
        comments(main, 2);

        // The sticker, sent last, comes first.
        assertEquals(Arrays.asList("sticker " + sticker.id, "Nice #dance"), list(fragment));
        assertEquals(2, backend.comments.count(clipId));
    }

    @Test
    public void aCommentTheServerRefusesIsReported() throws Exception {
        int clipId = post(user("author"));
        MainActivity main = host.signIn(user("ann"));
        tapComments(main, clipId);
        comments(main, 0);
        // The author turns comments off meanwhile.
        backend.clips.clips.get(clipId - 1).comments = false;

        // The server now refuses the comment, and the app is expected to show the error_server
        // text as a toast.
        send(main, "Too late");

        Backends.await(() -> context.getString(R.string.error_server).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGuestIsAskedToSignIn() throws Exception {
        int clipId = post(user("author"));
        // With no token stored, MainActivity is launched directly instead of through signIn, so
        // the app runs as a guest.
        Prefs.putString("server_token", null);
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        host.runFor(Duration.ofMillis(300));

        tapComments(main, clipId);

        // For a guest the tap only expands the sign-in sheet and the player stays on screen.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, main.signInSheet.getState());
        assertTrue(shown(main) instanceof PlayerSliderFragment);
    }

    @Test
    public void aTapOnACommenterOpensTheirProfile() throws Exception {
        backend.User bob = user("bob");
        MainActivity main = commentsWithOneBy(bob);
        // commentsWithOneBy has already waited until exactly one row is laid out, so child 0 is
        // that comment.
        View row = ((RecyclerView) main.findViewById(R.id.comments)).getChildAt(0);
        // Reply and report are offered on another's comment; delete is not.
        assertTrue(row.findViewById(R.id.reply).isShown() && !row.findViewById(R.id.delete).isShown());

        row.findViewById(R.id.username).performClick();

        // The profile has loaded once its username view reads "@" followed by the commenter's
        // username.
        Backends.await(() -> shown(main) instanceof ProfileFragment && shown(main).getView() != null
                && ("@" + bob.username).equals(((TextView) shown(main).requireView().findViewById(R.id.username)).getText().toString()));
    }

    @Test
    public void aReplyStartsWithTheCommentersName() throws Exception {
        backend.User bob = user("bob");
        MainActivity main = commentsWithOneBy(bob);
        View row = ((RecyclerView) main.findViewById(R.id.comments)).getChildAt(0);

        row.findViewById(R.id.reply).performClick();

        // The reply fills the input with "@", the username and a trailing space, ready for the
        // reply's text.
        assertEquals("@" + bob.username + " ", ((EditText) main.findViewById(R.id.input)).getText().toString());
    }

    @Test
    public void myCommentIsDeletedOnceConfirmed() throws Exception {
        int clipId = post(user("author"));
        MainActivity main = host.signIn(user("ann"));
        tapComments(main, clipId);
        comments(main, 0);
        send(main, "Oops");
        comments(main, 1);
        RecyclerView list = main.findViewById(R.id.comments);
        Backends.await(() -> list.getChildCount() == 1);

        // Deleting asks first; the latest dialog is that confirmation, and only its positive
        // button removes the comment.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        comments(main, 0);
        // The backend's count confirms that the comment was removed on the server and not only
        // from the list.
        assertEquals(0, backend.comments.count(clipId));
    }
}
