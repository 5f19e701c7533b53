/*
 * Exercises the wallet through MainActivity: gifts chosen in a clip's gift sheet and sent to its
 * author, gifts redeemed from the wallet screen, and credits bought through BillingClient or a web
 * payment page. Each test makes fresh users and seeds balances directly on backend.wallet. It then
 * drives the UI and waits with Backends.await for asynchronous results: toasts, list row counts
 * and the balance text. Finally it checks the server's ledger. Direct ApiService calls act for
 * whichever user's token is in Prefs "server_token", so helpers store the right token before each
 * call.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.activities.PaymentActivity;
import com.allaza.selsarex.fragments.PlayerSliderFragment;
import com.android.billingclient.api.BillingClient;
import com.pixplicity.easyprefs.library.Prefs;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;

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

/** The wallet: gifts sent on a clip, redeemed, and credits bought through the store or the web. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Static so it keeps counting across the tests in this class, giving each user() a different
     * number.
     */
    private static int userCount;

    private backend.User user() {
        // For example, the third user created at a nanoTime ending in 12345 is "wallet_3_12345",
        // used as display name, username and email prefix; the time suffix makes clashes with
        // users from an earlier run unlikely.
        String name = "wallet_" + (++userCount) + "_" + System.nanoTime() % 100000;
        return backend.createUser(name, name, name + "@example.com");
    }

    /** A clip posted by the author through the app's upload call (its video needn't play here). */
    private int post(backend.User author) throws Exception {
        MediaType text = MediaType.parse("text/plain");
        // Stored before the upload so the clip is posted with the author's token.
        Prefs.putString("server_token", backend.issueToken(author.id));
        // Runs the upload synchronously with execute() and returns the new clip's id from the
        // response body; the video part is 16 zero bytes.
        return MainApplication.componentRegistry.get(ApiService.class).uploadClip(
                MultipartBody.Part.createFormData("video", "clip.mp4", RequestBody.create(new byte[16], MediaType.parse("video/mp4"))),
                null, null, null, RequestBody.create("gift me", text), RequestBody.create("en", text),
                RequestBody.create("0", text), RequestBody.create("1", text), RequestBody.create("1", text),
                RequestBody.create("5", text), null, null, null, null, null).execute().body().data.id;
    }

    private MainActivity open(backend.User user) throws Exception {
        // Signing in is left to the host, which returns the main screen shown for this user.
        return host.signIn(user);
    }

    /** The gift sheet opened from the gift button on the clip, with its items loaded. */
    private RecyclerView giftSheet(MainActivity main, int clipId) throws Exception {
        main.showPlayer(clipId, new Bundle());
        // Gives the player's fragment transactions time to run before the fragment tree is read.
        host.runFor(Duration.ofMillis(300));
        // The slider is the primary navigation fragment inside whatever fragment fills
        // R.id.content.
        PlayerSliderFragment slider = (PlayerSliderFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, here the clip id,
        // so this waits until the clip's page exists.
        Backends.await(() -> slider.getChildFragmentManager().findFragmentByTag("f" + clipId) != null);
        ClipDetailFragment clip = (ClipDetailFragment) slider.getChildFragmentManager().findFragmentByTag("f" + clipId);
        clip.getView().findViewById(R.id.gift).performClick();
        RecyclerView items = main.findViewById(R.id.items);
        // The sheet's items load asynchronously; three rows are expected, and positions 0 to 2 are
        // what the tests tap.
        Backends.await(() -> items.getChildCount() == 3);
        return items;
    }

    /** Taps the item at position (adding one to the cart) the given number of times. */
    private void add(RecyclerView items, int position, int times) {
        for (int i = 0; i < times; i++) {
            // Each tap on the row adds one of that item to the cart, per the helper's contract.
            items.getChildAt(position).performClick();
        }
    }

    /** The wallet, reached through the own profile's wallet button. */
    private MainActivity wallet(backend.User user) throws Exception {
        MainActivity main = open(user);
        main.findViewById(R.id.profile).performClick();
        // The profile loads asynchronously, so this waits until the header's extra button both
        // exists and has its listener; a click before that would do nothing.
        Backends.await(() -> main.findViewById(R.id.header_extra) != null && main.findViewById(R.id.header_extra).hasOnClickListeners());
        main.findViewById(R.id.header_extra).performClick();
        // Two credit rows are expected: row 0 carries the store "buy" button and row 1 the web
        // "pay" button, as the purchase tests use them.
        Backends.await(() -> main.findViewById(R.id.credits) != null && ((RecyclerView) main.findViewById(R.id.credits)).getChildCount() == 2);
        return main;
    }

    private String balance(MainActivity main) {
        // The balance exactly as displayed, compared as text such as "10" or "500".
        return ((TextView) main.findViewById(R.id.balance)).getText().toString();
    }

    @Test
    public void aGiftOfTwoItemsOnAClipMovesCreditsFromTheSenderToTheAuthor() throws Exception {
        backend.User author = user();
        backend.User sender = user();
        backend.wallet.credit(sender.id, 100);
        int clipId = post(author);
        MainActivity main = open(sender);
        RecyclerView items = giftSheet(main, clipId);

        // One of item 0, then two of item 1, which the tap on the count brings back to one.
        add(items, 0, 1);
        add(items, 1, 2);
        // A tap on the count takes one off again.
        items.getChildAt(1).findViewById(R.id.count).performClick();
        assertEquals("1", ((TextView) items.getChildAt(1).findViewById(R.id.count)).getText().toString());
        main.findViewById(R.id.send).performClick();

        Backends.await(() -> context.getString(R.string.gift_sent_message).equals(ShadowToast.getTextOfLatestToast()));
        // The cart cost 100 - 85 = 15 credits, and the author receives the same 15.
        assertEquals(85, backend.wallet.balance(sender.id));
        assertEquals(15, backend.wallet.balance(author.id));
        // A successful send empties the cart in the view model.
        assertTrue(main.viewModel.cart.isEmpty());
        assertEquals(0, (int) main.viewModel.balance.getValue());
    }

    @Test
    public void anEmptyCartShowsItsMessageAndSendsNothing() throws Exception {
        backend.User author = user();
        backend.User sender = user();
        backend.wallet.credit(sender.id, 100);
        int clipId = post(author);
        MainActivity main = open(sender);
        giftSheet(main, clipId);

        // Checked right after the click without waiting, so the empty-cart toast is shown before
        // anything reaches the server.
        main.findViewById(R.id.send).performClick();
        assertEquals(context.getString(R.string.message_empty_cart), ShadowToast.getTextOfLatestToast());
        // Gives any request that might have been sent time to arrive, so the unchanged balances
        // mean nothing was sent.
        host.runFor(Duration.ofMillis(300));
        assertEquals(100, backend.wallet.balance(sender.id));
        assertEquals(0, backend.wallet.balance(author.id));
    }

    @Test
    public void aGiftBeyondTheBalanceIsRefused() throws Exception {
        backend.User author = user();
        backend.User sender = user();
        // Only 50 credits, which the item at position 2 alone must exceed for the refusal to
        // occur.
        backend.wallet.credit(sender.id, 50);
        int clipId = post(author);
        MainActivity main = open(sender);
        RecyclerView items = giftSheet(main, clipId);

        add(items, 2, 1);
        main.findViewById(R.id.send).performClick();

        // The refusal's text is compared literally, not through a string resource.
        Backends.await(() -> "Your balance is too low for these gifts.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, backend.wallet.balance(sender.id));
        assertEquals(0, backend.wallet.balance(author.id));
    }

    /** The rows of the redemptions tab, once it shows the given number. */
    private String redemptions(MainActivity main, int count) throws Exception {
        ((ViewPager2) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        // Tab 1 is the redemptions tab, selected without animation; the wait ends once the list
        // shows exactly count rows.
        Backends.await(() -> main.findViewById(R.id.redemptions) != null
                && ((RecyclerView) main.findViewById(R.id.redemptions)).getChildCount() == count);
        // A short extra run lets the rows finish binding their text before it is read.
        host.runFor(Duration.ofMillis(100));
        RecyclerView list = main.findViewById(R.id.redemptions);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each row's text is followed by '|', so two rows give "Heart: 10 credits|Rose: 5
            // credits|" and no rows give "".
            rows.append(((TextView) list.getChildAt(i)).getText()).append('|');
        }
        return rows.toString();
    }

    @Test
    public void theReceiverRedeemsAGiftFromTheWalletAndItsRedemptionsTabListsItNewestFirst() throws Exception {
        backend.User author = user();
        backend.User sender = user();
        // 20 credits are enough for one of item 1 and one of item 2 in the gift below.
        backend.wallet.credit(sender.id, 20);
        Prefs.putString("server_token", backend.issueToken(sender.id));
        // Sent as the sender: one of item 1 and one of item 2, in the indexed form fields
        // items[i][id] and items[i][quantity].
        MainApplication.componentRegistry.get(ApiService.class).sendGift(author.id, Map.of("items[0][id]", "1",
                "items[0][quantity]", "1", "items[1][id]", "2", "items[1][quantity]", "1")).execute();
        // An earlier redemption of the rose.
        Prefs.putString("server_token", backend.issueToken(author.id));
        // Now as the author, redeeming item 1 before the wallet opens, so one redemption already
        // exists.
        MainApplication.componentRegistry.get(ApiService.class).redeemWalletItems(List.of(1)).execute();
        MainActivity main = wallet(author);
        // Only the unredeemed Heart is left: a balance of 10 and one gift row.
        Backends.await(() -> balance(main).equals("10") && main.findViewById(R.id.gifts) != null
                && ((RecyclerView) main.findViewById(R.id.gifts)).getChildCount() == 1);
        RecyclerView gifts = main.findViewById(R.id.gifts);
        assertEquals("Heart from @" + sender.username, ((TextView) gifts.getChildAt(0)).getText().toString());

        // Tapping the gift opens a confirmation dialog, whose positive button submits the
        // redemption.
        gifts.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Backends.await(() -> context.getString(R.string.message_redemption_submitted).equals(ShadowToast.getTextOfLatestToast()));
        // The earlier redemption plus this one.
        assertEquals(2, backend.wallet.redemptions(author.id).size());
        // Once redeemed, the gift leaves the list and the displayed balance drops to 0.
        Backends.await(() -> balance(main).equals("0") && gifts.getChildCount() == 0);
        // Newest first: the Heart redeemed just now comes before the earlier Rose.
        assertEquals("Heart: 10 credits|Rose: 5 credits|", redemptions(main, 2));
    }

    @Test
    public void aUserWithNoRedemptionsSeesTheirEmptyState() throws Exception {
        MainActivity main = wallet(user());
        // With nothing to list, the helper returns an empty string.
        assertEquals("", redemptions(main, 0));
        // The empty-state view sits next to the list, inside the tab that contains the list.
        View tab = (View) main.findViewById(R.id.redemptions).getParent();
        Backends.await(() -> tab.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aStorePurchaseIsRefusedAsUnpaidUnlessTheStoreHasOne() throws Exception {
        backend.User buyer = user();
        MainActivity main = wallet(buyer);
        RecyclerView credits = main.findViewById(R.id.credits);

        // With no purchase set up on BillingClient, the tap ends in the purchase error and nothing
        // is credited.
        credits.getChildAt(0).findViewById(R.id.buy).performClick();
        Backends.await(() -> context.getString(R.string.error_iab_purchase).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.wallet.balance(buyer.id));

        // Sets up a completed purchase of "credits_100" with a token tied to the buyer; the same
        // tap then credits 100.
        BillingClient.setPurchase("credits_100", "token-" + buyer.id);
        credits.getChildAt(0).findViewById(R.id.buy).performClick();
        Backends.await(() -> balance(main).equals("100"));
        assertEquals(100, backend.wallet.balance(buyer.id));
    }

    @Test
    public void webPaymentOpensTheStandInsPageAndTheRedirectBackShowsTheNewBalance() throws Exception {
        backend.User buyer = user();
        MainActivity main = wallet(buyer);
        // The starting balance must show before the purchase, so the later "500" is a change from
        // 0.
        Backends.await(() -> balance(main).equals("0"));
        ((RecyclerView) main.findViewById(R.id.credits)).getChildAt(1).findViewById(R.id.pay).performClick();

        // Row 1's pay button opens PaymentActivity with the payment page as its intent data.
        PaymentActivity payment = host.runUntil(PaymentActivity.class);
        Uri page = payment.getIntent().getData();
        // The page is served by the backend on the loopback port, under /payments/.
        assertTrue(page.toString().startsWith("http://127.0.0.1:" + backend.port + "/payments/"));
        // The activity must load exactly the page it was given.
        assertEquals(page.toString(), shadowOf(payment.webView).getLastLoadedUrl());
        // The user pays on the page; it redirects back.
        HttpURLConnection pay = (HttpURLConnection) new URL(page + "/pay").openConnection();
        // Redirects are not followed, so the 302 and its Location header stay readable.
        pay.setInstanceFollowRedirects(false);
        assertEquals(302, pay.getResponseCode());
        // Location carries only a path, so the backend's base is put in front of it.
        String back = "http://127.0.0.1:" + backend.port + pay.getHeaderField("Location");
        // The WebView client must claim the return URL (returning true) rather than let the
        // WebView load it; that is what hands control back to the app.
        assertTrue(shadowOf(payment.webView).getWebViewClient().shouldOverrideUrlLoading(payment.webView, back));

        host.runUntil(MainActivity.class);
        // Back on the main screen, the new balance arrives asynchronously.
        Backends.await(() -> balance(main).equals("500"));
    }
}
