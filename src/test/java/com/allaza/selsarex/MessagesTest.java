/*
 * Tests direct messages between pairs of users created on the backend, each signed in through
 * host.signIn. chat() opens a thread the way a profile's message button does and waits for the
 * MessagesFragment's view model to hold both the thread and its messages. bodies() turns the
 * message list into strings, with a sticker written as "sticker" and its id, so assertions compare
 * plain lists. send types into the input and taps submit without waiting, so callers poll for the
 * result. confirm presses the positive button of the latest dialog, which the delete and block
 * prompts use.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Message;
import com.allaza.selsarex.data.models.Sticker;
import com.allaza.selsarex.fragments.MessagesFragment;

import com.allaza.selsarex.services.MessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pixplicity.easyprefs.library.Prefs;

import app.network.api.ApiService;
import backend.Backend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Messages: a chat started from a profile, the conversation list, delete, block and unblock. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();

    /** The chat with the user, as a profile's message button opens it, once its messages loaded. */
    private MessagesFragment chat(MainActivity main, backend.User with) throws Exception {
        // Opens the conversation with the user whose id is given, under the "user" kind.
        main.openChat("user", with.id);
        // The fragment may not be primary yet, so it is null-checked before its messages and
        // thread are read.
        Backends.await(() -> fragment(main) != null && fragment(main).viewModel.messages.getValue() != null
                && fragment(main).viewModel.thread.getValue() != null);
        // The header names the other user by handle.
        assertEquals("@" + with.username, ((TextView) main.findViewById(R.id.header_title)).getText().toString());
        return fragment(main);
    }

    private MessagesFragment fragment(MainActivity main) {
        // Returns null while any other fragment is primary, which lets the polling in chat keep
        // waiting.
        Object shown = main.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof MessagesFragment ? (MessagesFragment) shown : null;
    }

    private void send(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.input)).setText(text);
        main.findViewById(R.id.submit).performClick();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reads the LiveData value directly, which is null before loading, so callers must know the
     * messages have loaded.
     */
    private static List<String> bodies(MessagesFragment fragment) {
        List<String> bodies = new ArrayList<>();
        for (Message message : fragment.viewModel.messages.getValue()) {
            bodies.add(message.sticker != null ? "sticker " + message.sticker.id : message.body);
        }
        return bodies;
    }

    @Test
    public void aChatCarriesTextAndStickerButNoBlankToTheOthersConversationList() throws Exception {
        backend.User ann = backend.createUser("Ann Chat", "ann_chat", "ann_chat@example.com");
        backend.User bob = backend.createUser("Bob Chat", "bob_chat", "bob_chat@example.com");
        Sticker sticker = new Sticker();
        // Registers a sticker in a new "Faces" section; only its id is copied into the Sticker
        // model the picker hands back.
        sticker.id = backend.messages.addSticker(backend.messages.addStickerSection("Faces"), "http://127.0.0.1/sticker.png");
        MainActivity main = host.signIn(ann);
        MessagesFragment chat = chat(main, bob);

        // A message of spaces only must not be sent.
        send(main, "   ");
        send(main, "Hello Bob ");
        // Exactly one message arrives, with its trailing space kept, so the text is not trimmed,
        // and the blank one never arrives.
        Backends.await(() -> bodies(chat).equals(Collections.singletonList("Hello Bob ")));
        // The input is cleared after a send.
        assertEquals("", ((EditText) main.findViewById(R.id.input)).getText().toString());
        // The picker's answer, as it hands the chosen sticker back.
        chat.onActivityResult(60608, Activity.RESULT_OK, new Intent().putExtra("sticker", sticker));
        Backends.await(() -> bodies(chat).size() == 2);
        // Sending marks the conversation list as needing a reload.
        assertTrue(main.viewModel.refreshThreads);

        // A second activity, signed in as bob, to see the conversation from his side.
        MainActivity other = host.signIn(bob);
        other.getNavController().navigate(R.id.fragment_threads);
        // Polls until the conversation list has loaded with exactly one row, the thread with ann.
        Backends.await(() -> other.findViewById(R.id.threads) != null && ((RecyclerView) other.findViewById(R.id.threads)).getChildCount() == 1);
        assertEquals("@ann_chat", ((TextView) other.findViewById(R.id.username)).getText().toString());
        ((RecyclerView) other.findViewById(R.id.threads)).getChildAt(0).performClick();
        // Waits for the thread bob opened to load a non-empty message list.
        Backends.await(() -> fragment(other) != null && fragment(other).viewModel.messages.getValue() != null
                && !fragment(other).viewModel.messages.getValue().isEmpty());
        // Newest first, as the list shows them from the bottom up.
        assertEquals(Arrays.asList("sticker " + sticker.id, "Hello Bob "), bodies(fragment(other)));
    }

    @Test
    public void aPushAboutANewMessageShowsItInTheOpenConversation() throws Exception {
        backend.User ann = backend.createUser("Ann Push", "ann_push", "ann_push@example.com");
        backend.User bob = backend.createUser("Bob Push", "bob_push", "bob_push@example.com");
        MainActivity main = host.signIn(ann);
        MessagesFragment chat = chat(main, bob);
        // Saves ann's token, sends as bob through the API with his token, then restores ann's so
        // the app keeps acting as her.
        String annToken = Prefs.getString("server_token", null);
        Prefs.putString("server_token", backend.issueToken(bob.id));
        MainApplication.componentRegistry.get(ApiService.class).sendMessage(chat.threadId, "Lunch at noon?").execute();
        Prefs.putString("server_token", annToken);

        // The push carries only the thread id under "thread".
        android.os.Bundle push = new android.os.Bundle();
        push.putString("thread", String.valueOf(chat.threadId));
        // Creates the messaging service and calls its push handler directly with a message built
        // from the bundle.
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(push));

        // The message must appear in the open conversation without reopening it.
        Backends.await(() -> bodies(chat).equals(Collections.singletonList("Lunch at noon?")));
    }

    @Test
    public void deletingMyMessageRemovesIt() throws Exception {
        backend.User ann = backend.createUser("Ann Delete", "ann_delete", "ann_delete@example.com");
        backend.User bob = backend.createUser("Bob Delete", "bob_delete", "bob_delete@example.com");
        MainActivity main = host.signIn(ann);
        MessagesFragment chat = chat(main, bob);
        send(main, "Oops");
        // The delete control on the just-sent message appears only once the message is listed.
        Backends.await(() -> main.findViewById(R.id.delete) != null && main.findViewById(R.id.delete).isShown());

        main.findViewById(R.id.delete).performClick();
        // Deleting asks first; confirming sends the delete.
        confirm();

        Backends.await(() -> bodies(chat).isEmpty());
        host.runFor(Duration.ofMillis(300));
        // After the last message is removed, the empty-state view shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void blockingShowsTheNoticeAndStopsSendingUntilUnblocked() throws Exception {
        backend.User ann = backend.createUser("Ann Block", "ann_block", "ann_block@example.com");
        backend.User bob = backend.createUser("Bob Block", "bob_block", "bob_block@example.com");
        MainActivity main = host.signIn(ann);
        MessagesFragment chat = chat(main, bob);
        TextView notice = main.findViewById(R.id.blocked);

        // The header menu toggles blocking behind a confirmation: this first tap blocks.
        main.findViewById(R.id.header_more).performClick();
        confirm();
        Backends.await(() -> backend.messages.blocks(ann.id, bob.id) && notice.getVisibility() == View.VISIBLE);
        // The notice begins with the blocking message text.
        assertTrue(notice.getText().toString().startsWith(context.getString(R.string.message_blocking)));
        send(main, "Still there?");
        // Allows time for a send to go through, so the empty list shows the message was not sent.
        host.runFor(Duration.ofMillis(500));
        assertTrue(bodies(chat).isEmpty());

        // The same action a second time unblocks.
        main.findViewById(R.id.header_more).performClick();
        confirm();
        Backends.await(() -> !backend.messages.blocks(ann.id, bob.id) && notice.getVisibility() == View.GONE);
        send(main, "Back again");
        Backends.await(() -> bodies(chat).equals(Collections.singletonList("Back again")));
        // The block went one way only: bob never blocked ann.
        assertFalse(backend.messages.blocks(bob.id, ann.id));
    }
}
