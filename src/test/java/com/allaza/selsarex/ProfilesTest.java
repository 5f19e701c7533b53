/*
 * Drives the profile screens of MainActivity under Robolectric against the in-process Backend,
 * each test creating its own uniquely named users and signing one in through the AppHost rule.
 * Helpers read text views by id, open a profile and wait until its username header matches, tap
 * items of the more button's popup menu, and answer system pickers with a small generated PNG.
 * Assertions check both the screen and the backend's records, waiting for asynchronous replies
 * before reading either. Several tests also wait for a progress dialog to close, so that a pending
 * reply cannot spill into the next test.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.activities.MainActivity;
import com.budiyev.android.codescanner.CodeScannerView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.textfield.TextInputLayout;

import backend.Backend;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Profiles: another user's, follow and unfollow, the followers list, editing the own profile, the
 * photo, the QR code and the verification request.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();

    private String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private MainActivity openProfile(MainActivity main, backend.User user) throws Exception {
        // The wait is on the header reading @username, not just on the view existing, so the
        // requested user's data has loaded before the caller reads anything.
        main.openProfile(user.id);
        Backends.await(() -> main.findViewById(R.id.username) != null && text(main, R.id.username).equals("@" + user.username));
        return main;
    }

    @Test
    public void followingAnotherUserChangesTheCountUntilUnfollowed() throws Exception {
        backend.User ann = backend.createUser("Ann Follow", "ann_follow", "ann_follow@example.com");
        backend.User bob = backend.createUser("Bob Follow", "bob_follow", "bob_follow@example.com");
        MainActivity main = openProfile(host.signIn(ann), bob);
        // A newly created user has no followers.
        assertEquals("0", text(main, R.id.followers));

        main.findViewById(R.id.follow).performClick();
        // The backend record is checked first; the extra run then lets the screen redraw the count
        // and the button label from the reply.
        Backends.await(() -> backend.follows(ann.id, bob.id));
        host.runFor(Duration.ofMillis(200));
        assertEquals("1", text(main, R.id.followers));
        assertEquals(context.getString(R.string.unfollow_label), text(main, R.id.follow));

        main.findViewById(R.id.follow).performClick();
        Backends.await(() -> !backend.follows(ann.id, bob.id));
        host.runFor(Duration.ofMillis(200));
        // A second tap on the same button unfollows, bringing the count back to 0.
        assertEquals("0", text(main, R.id.followers));
    }

    @Test
    public void aUsersExternalLinkOpensInTheBrowser() throws Exception {
        backend.User ann = backend.createUser("Ann Links", "ann_links", "ann_links@example.com");
        backend.User bob = backend.createUser("Bob Links", "bob_links", "bob_links@example.com");
        bob.links.add(new backend.User.Link("instagram", "https://instagram.example/bob_links"));
        MainActivity main = openProfile(host.signIn(ann), bob);

        // Each link is rendered as an icon in the links container, and the only link added is the
        // first child.
        ImageView icon = (ImageView) ((android.view.ViewGroup) main.findViewById(R.id.links)).getChildAt(0);
        assertEquals(context.getString(R.string.instagram_label), icon.getContentDescription());
        icon.performClick();

        // The tap must fire an ACTION_VIEW intent carrying the link's URL.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://instagram.example/bob_links", opened.getDataString());
    }

    /** Taps the item with this title in the menu of the profile's more button. */
    private void menu(MainActivity main, int title) {
        main.findViewById(R.id.header_more).performClick();
        // The more button shows a popup whose content is a ListView of MenuItems; matching by
        // title keeps the helper independent of item order.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (context.getString(title).contentEquals(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                // Only the first matching item is tapped; if no title matches, the test fails with
                // that title in the message.
                items.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no menu item " + context.getString(title));
    }

    @Test
    public void theProfileMenuSharesTheProfileOrAnInviteAndLeadsToTheConversations() throws Exception {
        backend.User ann = backend.createUser("Ann Menu", "ann_menu", "ann_menu@example.com");
        MainActivity main = openProfile(host.signIn(ann), ann);
        String base = context.getString(R.string.share_link_base);

        menu(main, R.string.share_user_chooser);
        // The instagram target sends to the com.instagram.android package with the profile link,
        // base + users/ + id, as the text.
        main.findViewById(R.id.share_instagram).performClick();
        Backends.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals(base + "users/" + ann.id, share.getStringExtra(Intent.EXTRA_TEXT));

        menu(main, R.string.share_user_chooser);
        // share_invite switches the sheet to the invite link, a referrer query on the base link,
        // before whatsapp is picked.
        main.findViewById(R.id.share_invite).performClick();
        main.findViewById(R.id.share_whatsapp).performClick();
        Backends.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(base + "?referrer=" + ann.id, shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        menu(main, R.string.conversations_label);
        host.runFor(Duration.ofMillis(300));
        assertEquals(R.id.fragment_threads, main.getNavController().getCurrentDestination().getId());
        // A user with no conversations sees the empty view.
        Backends.await(() -> main.findViewById(R.id.empty).isShown());
    }

    @Test
    public void theChatButtonAsksAGuestToSignInAndOpensTheConversationWithTheUser() throws Exception {
        backend.User ann = backend.createUser("Ann Profile Chat", "ann_profile_chat", "ann_profile_chat@example.com");
        backend.User bob = backend.createUser("Bob Profile Chat", "bob_profile_chat", "bob_profile_chat@example.com");
        MainActivity guest = openProfile((MainActivity) host.launch(new Intent(context, MainActivity.class)), bob);
        guest.findViewById(R.id.chat).performClick();
        host.runFor(Duration.ofMillis(300));
        // A guest tapping chat gets the sign-in sheet expanded instead of a conversation.
        assertEquals(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED, guest.signInSheet.getState());

        MainActivity main = openProfile(host.signIn(ann), bob);

        main.findViewById(R.id.chat).performClick();

        // The test waits for both the destination and the loaded messages, so the header is read
        // only once the thread is in place.
        Backends.await(() -> main.getNavController().getCurrentDestination().getId() == R.id.fragment_messages
                && ((com.allaza.selsarex.fragments.MessagesFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)
                        .getChildFragmentManager().getPrimaryNavigationFragment()).viewModel.messages.getValue() != null);
        assertEquals("@bob_profile_chat", text(main, R.id.header_title));
    }

    @Test
    public void theChatButtonOnAUserIBlockOnlyAsksToUnblock() throws Exception {
        backend.User cara = backend.createUser("Cara Blocker", "cara_blocker", "cara_blocker@example.com");
        backend.User dan = backend.createUser("Dan Blocked", "dan_blocked", "dan_blocked@example.com");
        MainActivity main = host.signIn(cara);
        // The block is made as Cara through the app's own API before her view of Dan's profile
        // opens.
        MainApplication.componentRegistry.get(app.network.api.ApiService.class).blockUser(dan.id).execute();
        openProfile(main, dan);

        main.findViewById(R.id.chat).performClick();
        // Time for the thread request's reply, were one sent.
        Thread.sleep(500);
        host.runFor(Duration.ofMillis(300));

        // Staying on the profile with the unblock confirmation shows that the chat tap opened no
        // thread.
        assertEquals(R.id.fragment_profile, main.getNavController().getCurrentDestination().getId());
        assertEquals(context.getString(R.string.confirmation_unblock_user),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void leavingTheProfileBeforeTheChatOpensStaysWhereTheUserWent() throws Exception {
        backend.User eve = backend.createUser("Eve Leaving", "eve_leaving", "eve_leaving@example.com");
        backend.User fay = backend.createUser("Fay Left", "fay_left", "fay_left@example.com");
        MainActivity main = openProfile(host.signIn(eve), fay);

        main.findViewById(R.id.chat).performClick();
        // Popping the back stack right after the tap means the thread reply arrives while another
        // destination is shown; that late reply must not navigate to the messages.
        main.getNavController().popBackStack();
        main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().executePendingTransactions();
        // Time for the thread request's reply.
        Thread.sleep(500);
        host.runFor(Duration.ofMillis(300));

        assertTrue(main.getNavController().getCurrentDestination().getId() != R.id.fragment_messages);
    }

    @Test
    public void theFollowersCountLeadsToTheFollowersList() throws Exception {
        backend.User ann = backend.createUser("Ann List", "ann_list", "ann_list@example.com");
        backend.User bob = backend.createUser("Bob List", "bob_list", "bob_list@example.com");
        MainActivity main = openProfile(host.signIn(ann), bob);
        main.findViewById(R.id.follow).performClick();
        Backends.await(() -> backend.follows(ann.id, bob.id));

        main.findViewById(R.id.followers_count).performClick();
        // Ann's follow makes her Bob's only follower, so the users list should hold exactly one
        // row.
        Backends.await(() -> main.findViewById(R.id.users) != null
                && ((RecyclerView) main.findViewById(R.id.users)).getChildCount() == 1);
        assertEquals("Ann List", text(main, R.id.name));
    }

    @Test
    public void editingTheProfileSavesNameAndBioKeepingEmailAndPhoneAndShowsAnEmptyUsernamesError() throws Exception {
        backend.User ann = backend.createUser("Ann Edit", "ann_edit", "ann_edit@example.com");
        ann.phone = "+15550100";
        MainActivity main = host.signIn(ann);
        main.getNavController().navigate(R.id.fragment_edit_profile);
        // The edit form is filled asynchronously; the username without an @ shows the edit
        // screen's own field has loaded.
        Backends.await(() -> main.findViewById(R.id.username) != null && text(main, R.id.username).equals("ann_edit"));
        assertEquals("ann_edit@example.com", text(main, R.id.email));
        assertEquals("+15550100", text(main, R.id.phone));

        ((EditText) main.findViewById(R.id.name)).setText("Ann Edited");
        ((EditText) main.findViewById(R.id.bio)).setText("Hello #world");
        // The header's more button saves the form.
        main.findViewById(R.id.header_more).performClick();
        Backends.await(() -> "Ann Edited".equals(ann.name) && "Hello #world".equals(ann.bio));
        // The view model flag shows the app has handled the save's reply, not just that the
        // backend stored it.
        Backends.await(() -> main.viewModel.profileUpdated);
        assertEquals("ann_edit@example.com", ann.email);
        // The save leaves email and phone unchanged even though the form shows them.
        assertEquals("+15550100", ann.phone);

        main.getNavController().navigate(R.id.fragment_edit_profile);
        Backends.await(() -> main.findViewById(R.id.username) != null && text(main, R.id.username).equals("ann_edit"));
        ((EditText) main.findViewById(R.id.username)).setText("");
        main.findViewById(R.id.header_more).performClick();
        TextInputLayout username = main.findViewById(R.id.username_layout);
        Backends.await(() -> username.getError() != null);
        // The empty username is refused with a field error, and the stored username keeps its old
        // value.
        assertEquals("The username field is required.", username.getError().toString());
        assertEquals("ann_edit", ann.username);
    }

    /** A small PNG, as a picker would hand over or a server would serve. */
    private Uri picture() throws Exception {
        File file = File.createTempFile("picture", ".png");
        // An 8 by 8 RGB image written as PNG to a temp file and returned as a file Uri.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** Answers the system picker the screen started, as the picker would. */
    private void pick(MainActivity main, Uri picked) {
        // Takes the latest activity started for a result, which must be the picker, and returns
        // the picked Uri as its data.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void theOwnQrCodeShowsTheProfileLinkAndScanningItOpensThatProfile() throws Exception {
        backend.User ann = backend.createUser("Ann Qr", "ann_qr", "ann_qr@example.com");
        MainActivity main = openProfile(host.signIn(ann), ann);
        main.findViewById(R.id.qr).performClick();
        Backends.await(() -> main.findViewById(R.id.image) != null && ((ImageView) main.findViewById(R.id.image)).getDrawable() != null);
        // The bitmap of the displayed QR code is kept to feed to the scanner.
        Bitmap qr = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.image)).getDrawable()).getBitmap();

        // Camera permission is granted beforehand so the scanner starts without a prompt.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.getNavController().navigate(R.id.action_show_qr_scanner);
        host.runFor(Duration.ofMillis(200));
        ((CodeScannerView) main.findViewById(R.id.scanner)).frame(qr);
        // The frame fed to the scanner must be decoded to the profile link, which leads back to
        // the profile destination showing @ann_qr.
        Backends.await(() -> main.getNavController().getCurrentDestination().getId() == R.id.fragment_profile
                && text(main, R.id.username).equals("@ann_qr"));
    }

    @Test
    public void theProfilePhotoOpensFullScreen() throws Exception {
        backend.User ann = backend.createUser("Ann Viewer", "ann_viewer", "ann_viewer@example.com");
        backend.User bob = backend.createUser("Bob Viewer", "bob_viewer", "bob_viewer@example.com");
        bob.photo = picture().toString();
        MainActivity main = openProfile(host.signIn(ann), bob);
        main.findViewById(R.id.photo).performClick();
        // The full-screen viewer's own R.id.photo is a PhotoView, and its drawable appears once
        // the image has loaded.
        Backends.await(() -> main.findViewById(R.id.photo) instanceof PhotoView && ((PhotoView) main.findViewById(R.id.photo)).getDrawable() != null);
        assertEquals("@bob_viewer", text(main, R.id.header_title));
    }

    @Test
    public void thePhotoIsChangedFromThePickerAndRemoved() throws Exception {
        backend.User ann = backend.createUser("Ann Photo", "ann_photo", "ann_photo@example.com");
        MainActivity main = host.signIn(ann);
        main.getNavController().navigate(R.id.fragment_edit_profile);
        host.runFor(Duration.ofMillis(200));

        main.findViewById(R.id.photo).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Option 0 of the photo dialog starts the picker; option 1, used below, removes the photo.
        options.performItemClick(null, 0, 0);
        pick(main, picture());
        // A non-null ann.photo shows the picked image reached the backend.
        Backends.await(() -> ann.photo != null);

        main.findViewById(R.id.photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Backends.await(() -> ann.photo == null);
        // The answer closes the progress dialog; it must arrive before the next test starts.
        Backends.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aVerificationRequestReachesTheServerWithItsDocumentAndBusinessFlag() throws Exception {
        backend.User ann = backend.createUser("Ann Verify", "ann_verify", "ann_verify@example.com");
        MainActivity main = host.signIn(ann);
        main.getNavController().navigate(R.id.fragment_request_verification);
        host.runFor(Duration.ofMillis(200));

        // Browse starts the document picker, answered with the same small PNG.
        main.findViewById(R.id.browse).performClick();
        pick(main, picture());
        ((CompoundButton) main.findViewById(R.id.business)).setChecked(true);
        main.findViewById(R.id.submit).performClick();
        Backends.await(() -> backend.profiles.verifications.stream().anyMatch(v -> v.get("user").equals(ann.id)));
        Map<String, Object> request = backend.profiles.verifications.stream().filter(v -> v.get("user").equals(ann.id)).findFirst().get();
        assertEquals(true, request.get("business"));
        // A document_size above zero shows the picked file's bytes were uploaded.
        assertTrue((int) request.get("document_size") > 0);
        // The submit's progress dialog closes on the reply.
        Backends.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
