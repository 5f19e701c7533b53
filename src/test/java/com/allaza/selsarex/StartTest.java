/*
 * Drives the app's start under Robolectric from the three ways Android can open it: the launcher
 * intent, a shared video and a browsable link. Before host.launch, each test seeds Prefs and the
 * Backend. "intro_shown" decides whether the intro comes first, and "server_token" decides whether
 * the start goes on as a signed-in user or as a guest. After launch, the AppHost rule waits for a
 * given activity, and tests read its recorded started list and stack. Glide is torn down after
 * every test so its singleton never reaches the next test's application.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import backend.Backend;

import com.allaza.selsarex.activities.IntroductionActivity;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.activities.SplashActivity;
import com.allaza.selsarex.activities.TrimmerActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.pixplicity.easyprefs.library.Prefs;

/** The app's start, from the launcher intent as Android gives it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The Backend from Backends.get() is what these tests seed with users, tokens and ads, and
     * what the app's requests are checked against.
     */
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();

    @After
    public void forgetImages() {
        // Glide's singleton would otherwise outlive this test's application.
        Glide.tearDown();
    }

    private Intent launcher() {
        // The intent the home screen would send, built from the manifest's launcher entry for this
        // package.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private String signIn(String username) {
        // Creates the account on the backend, then stores a token for it under "server_token" and
        // marks the intro as seen, so a launch starts signed in and skips the intro; returns the
        // username for later assertions.
        backend.User user = backend.createUser("Ann Lee", username, username + "@example.com");
        Prefs.putString("server_token", backend.issueToken(user.id));
        Prefs.putBoolean("intro_shown", true);
        return username;
    }

    @Test
    public void aFirstStartShowsTheIntroAndThenTheMainScreen() throws Exception {
        host.launch(launcher());

        IntroductionActivity intro = host.runUntil(IntroductionActivity.class);
        // Two taps on the slide button end the intro; this test expects nothing more is needed to
        // reach the main screen.
        intro.findViewById(R.id.slide_button).performClick();
        intro.findViewById(R.id.slide_button).performClick();

        MainActivity main = host.runUntil(MainActivity.class);
        // A stack of one means the splash and intro finished themselves, leaving MainActivity
        // alone.
        assertEquals(1, host.stack.size());
        // With no stored token the start goes on as a guest, so the view model holds no user.
        assertNull(main.viewModel.user.getValue());
        assertTrue(main.findViewById(R.id.toolbar).isShown());
    }

    @Test
    public void afterTheIntroTheSplashGoesStraightToTheMainScreenAndSyncsTheAds() throws Exception {
        // Seeded before launch so the splash's sync has an ad unit to fetch.
        backend.addAdvertisement("admob", "discover", "banner", "unit-for-discover");
        Prefs.putBoolean("intro_shown", true);

        host.launch(launcher());

        host.runUntil(MainActivity.class);
        // The exact list shows that with "intro_shown" set the intro is never started: the splash
        // hands over straight to MainActivity.
        assertEquals(Arrays.asList(SplashActivity.class, MainActivity.class), host.started);
        // The synced configuration lands in Prefs as "ads_config" and must carry the seeded unit
        // id.
        assertTrue(Prefs.getString("ads_config", "").contains("unit-for-discover"));
    }

    @Test
    public void aStoredTokenLoadsTheProfileBeforeTheMainScreen() throws Exception {
        String username = signIn("ann_start");

        host.launch(launcher());

        MainActivity main = host.runUntil(MainActivity.class);
        // Read as soon as MainActivity appears, so the profile must already have been loaded
        // during the splash, not afterwards.
        assertEquals(username, main.viewModel.user.getValue().username);
    }

    @Test
    public void aRejectedTokenIsForgottenAndTheStartGoesOnAsAGuest() throws Exception {
        // A token the backend never issued, so the profile request is refused.
        Prefs.putString("server_token", "no-longer-valid");
        Prefs.putBoolean("intro_shown", true);

        host.launch(launcher());

        MainActivity main = host.runUntil(MainActivity.class);
        assertNull(main.viewModel.user.getValue());
        // The refused token must be removed: with the key gone, getString returns the null
        // default.
        assertNull(Prefs.getString("server_token", null));
    }

    @Test
    public void aSharedVideoOpensTheTrimmerForASignedInUser() throws Exception {
        signIn("ann_shares");
        File shared = new File(context.getFilesDir(), "shared.mp4");
        // Eight bytes forming a single MP4 box: a 4-byte size of 8 followed by the type "free".
        Files.write(shared.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        Intent share = new Intent(Intent.ACTION_SEND).setClass(context, SplashActivity.class)
                .setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));

        host.launch(share);

        TrimmerActivity trimmer = host.runUntil(TrimmerActivity.class);
        File copy = new File(trimmer.videoPath);
        // The trimmer works on its own copy of the shared stream, never on the shared file itself;
        // a length of 8 shows the whole content was copied.
        assertFalse(copy.equals(shared));
        assertEquals(8, copy.length());
    }

    @Test
    public void aTappedLinkOfTheAppReachesTheSplashWhichOpensItsProfile() throws Exception {
        Prefs.putBoolean("intro_shown", true);
        backend.User linked = backend.createUser("Linked Person", "linked_person", "linked_person@example.com");
        String base = context.getString(R.string.share_link_base);
        Intent view = null;
        // Each of these paths under the share link base must resolve to SplashActivity through the
        // manifest's filters; after the loop, view holds the last one, the user's profile link.
        for (String path : new String[]{"clips/3", "?referrer=" + linked.id, "users/" + linked.id}) {
            view = new Intent(Intent.ACTION_VIEW, Uri.parse(base + path)).addCategory(Intent.CATEGORY_BROWSABLE);
            assertEquals(SplashActivity.class.getName(), context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        }

        // The last link is launched explicitly at SplashActivity, with its data unchanged.
        host.launch(view.setClassName(context, SplashActivity.class.getName()));

        MainActivity main = host.runUntil(MainActivity.class);
        // Gives the navigation to the linked destination half a second to run before the current
        // destination is checked.
        host.runFor(java.time.Duration.ofMillis(500));
        assertEquals(R.id.fragment_profile, main.getNavController().getCurrentDestination().getId());
        // The profile's text arrives from the backend later, so this waits until the handle is on
        // screen.
        Backends.await(() -> AppHost.visibleText(main).contains("@linked_person"));
    }
}
