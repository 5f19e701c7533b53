/*
 * Exercises player-related features of the main screen under Robolectric: recording with a song's
 * sound, opening a clip from a shared link, the in-app update flow, promotions, and the
 * interstitial shown after a number of page swipes. Clips are created through the app's own upload
 * call, so the backend holds records the screen later loads. open() sets the signed-in user by
 * token before launching, and shown() finds the current navigation fragment inside the content
 * container. Tests that change static or backend state shared with other tests restore it in
 * finally blocks.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.activities.RecorderActivity;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.Song;
import com.allaza.selsarex.fragments.PlayerSliderFragment;
import com.allaza.selsarex.fragments.ClipGridFragment;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.appupdate.testing.StandInStore;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.network.api.ApiService;
import app.selsarex.ui.listeners.PromotionsDialog;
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

/** Recording on a clip's sound, the in-app update, promotions, deep links and the share sheets. */
@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasTest {
    /**
     * Bytes uploaded as every clip's video; the recording test compares the downloaded sound file
     * against them.
     */
    private static final byte[] VIDEO = "not really a video".getBytes();

    private final Context context = RuntimeEnvironment.getApplication();
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();

    private backend.User user() {
        // The low six digits of the nano clock keep users from different tests apart in the shared
        // backend, e.g. a reading of 12345678901 gives extras_678901.
        String name = "extras_" + System.nanoTime() % 1000000;
        return backend.createUser(name, name, name + "@example.com");
    }

    /** Posts a clip as the user through the app's upload call. */
    private Clip post(backend.User user) throws Exception {
        Prefs.putString("server_token", backend.issueToken(user.id));
        MediaType text = MediaType.parse("text/plain");
        // Arguments follow the upload call's positional order, with nulls for the parts left
        // unset; .body().data yields the created Clip, and Retrofit's body() is null on an
        // unsuccessful response, so a failed upload throws here.
        return MainApplication.componentRegistry.get(ApiService.class).uploadClip(
                MultipartBody.Part.createFormData("video", "clip.mp4", RequestBody.create(VIDEO, MediaType.parse("video/mp4"))),
                null, null, null, RequestBody.create("a clip", text), RequestBody.create("en", text),
                RequestBody.create("0", text), RequestBody.create("1", text), RequestBody.create("1", text),
                RequestBody.create("5", text), null, null, null, null, null).execute().body().data;
    }

    private MainActivity open(backend.User viewer, Uri link) throws Exception {
        // A null viewer writes a null token so the screen opens without a signed-in user; the
        // intent's data carries an optional deep link.
        Prefs.putString("server_token", viewer == null ? null : backend.issueToken(viewer.id));
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class).setData(link));
        host.runFor(Duration.ofMillis(500));
        return main;
    }

    private Fragment shown(MainActivity main) {
        // The primary navigation fragment of the content container's child manager is the
        // destination the NavHost is currently showing.
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void recordingOnASongsSoundDownloadsItAndOpensTheRecorderWithIt() throws Exception {
        backend.User user = user();
        Song song = new Song();
        // The id is 900 plus the clock's last three digits, so it varies between runs; the song is
        // never stored in the backend, only pushed into the grid's view model.
        song.id = 900 + (int) (System.nanoTime() % 1000);
        song.title = "Tune";
        // The song's audio is the uploaded clip's video, so recording downloads exactly the VIDEO
        // bytes.
        song.audio = post(user).video;
        MainActivity main = open(user, null);
        Bundle params = new Bundle();
        params.putInt("song", song.id);
        main.showClips(song.title, params);
        host.runFor(Duration.ofMillis(500));
        ClipGridFragment grid = (ClipGridFragment) shown(main);
        // Setting the song directly on the view model makes the song header with its record button
        // appear without a song fetch.
        grid.viewModel.song.setValue(song);
        host.runFor(Duration.ofMillis(200));

        grid.getView().findViewById(R.id.song).findViewById(R.id.record).performClick();

        // runUntil waits for the recorder to start; its audio extra is the local file the download
        // wrote.
        RecorderActivity recorder = host.runUntil(RecorderActivity.class);
        Uri audio = recorder.getIntent().getParcelableExtra("audio");
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(audio.getPath()).toPath()));
        assertEquals(song.id, ((Song) recorder.getIntent().getParcelableExtra("song")).id);
    }

    @Test
    public void aLinkToAClipOpensItInThePlayer() throws Exception {
        Clip clip = post(user());
        // The link is share_link_base followed by clips/ and the id, e.g. base + clips/42; opening
        // it as a guest must put that clip first in the player.
        MainActivity main = open(null, Uri.parse(context.getString(R.string.share_link_base) + "clips/" + clip.id));
        PlayerSliderFragment slider = (PlayerSliderFragment) shown(main);
        Backends.await(() -> slider.viewModel.adapter.getItemCount() > 0);
        assertEquals(clip.id, slider.viewModel.adapter.differ.getCurrentList().get(0).id);
    }

    @Test
    public void anUpdateTheStoreOffersIsDownloadedAndThenInstalled() throws Exception {
        // While the store offers no update, launching shows no update confirmation.
        assertFalse(((FakeAppUpdateManager) open(null, null).appUpdateManager).isConfirmationDialogVisible());

        // The static value is shared with later tests, hence the reset in finally.
        StandInStore.availableVersionCode = 2;
        try {
            FakeAppUpdateManager store = (FakeAppUpdateManager) open(null, null).appUpdateManager;
            // 0 is AppUpdateType.FLEXIBLE, the kind of update the screen is expected to have
            // started.
            assertEquals(Integer.valueOf(0), store.getTypeForUpdateInProgress());
            // Accepting, starting and completing the download, in that order, walk the fake
            // manager through a flexible update; the screen is then expected to trigger the
            // install.
            store.userAcceptsUpdate();
            store.downloadStarts();
            store.downloadCompletes();
            host.runFor(Duration.ofMillis(200));
            assertTrue(store.isInstallSplashScreenVisible());
        } finally {
            StandInStore.availableVersionCode = 0;
        }
    }

    @Test
    public void promotionsShowOnceInADialogAndATapOpensOne() throws Exception {
        // Promotions live in the shared backend, so they are cleared in finally.
        backend.promotions.add("Summer contest", "https://selsarex.example/contest");
        try {
            MainActivity main = open(null, null);
            Backends.await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PromotionsDialog));
            host.runFor(Duration.ofMillis(200));
            android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // The dialog records promotions_seen_until when it shows, before any tap.
            assertTrue(Prefs.getLong("promotions_seen_until", 0L) > 0);
            // Tapping the first row opens the promotion's link in the reader destination.
            list.performItemClick(list.getChildAt(0), 0, 0);
            host.runFor(Duration.ofMillis(300));
            assertEquals(R.id.fragment_reader, main.getNavController().getCurrentDestination().getId());

            // Seen until now: the next start asks for newer ones only, and there are none.
            ShadowDialog.reset();
            open(null, null);
            host.runFor(Duration.ofMillis(300));
            assertEquals(null, ShadowDialog.getLatestDialog());
        } finally {
            backend.promotions.promotions.clear();
        }
    }

    /** A finger's swipe over the pager: dragged a frame at a time, by its height, then let go. */
    private void swipe(androidx.viewpager2.widget.ViewPager2 pager, int direction) throws InterruptedException {
        pager.beginFakeDrag();
        for (int frame = 0; frame < 10; frame++) {
            // Ten steps of a tenth of the height each drag one full page; direction -1 moves to
            // the next page and 1 moves back, as the loop's getCurrentItem checks show.
            pager.fakeDragBy(direction * pager.getHeight() / 10f);
            host.runFor(Duration.ofMillis(16));
        }
        pager.endFakeDrag();
        // The final 500 ms lets the settle animation finish so the current item is final.
        host.runFor(Duration.ofMillis(500));
    }

    @Test
    public void everySoManyPageScrollsThePlayerShowsItsInterstitial() throws Exception {
        backend.User user = user();
        post(user);
        Clip second = post(user);
        // The player's interstitial slot is configured with unit player-unit and an interval of 2.
        backend.addAdvertisement("admob", "player", "interstitial", "player-unit", 2);
        // The splash syncs the configured ads before the main screen.
        Prefs.putBoolean("intro_shown", true);
        // The package's launch intent starts the splash, and runUntil waits for it to hand over to
        // MainActivity.
        host.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        MainActivity main = host.runUntil(MainActivity.class);
        main.showPlayer(second.id, new Bundle());
        host.runFor(Duration.ofMillis(500));
        PlayerSliderFragment slider = (PlayerSliderFragment) shown(main);
        Backends.await(() -> slider.viewModel.adapter.getItemCount() > 1);
        // The pager's first layout settles on the first clip; each swipe, a finger's drag over
        // many frames, settles on one more. With an interval of 2, the third page reached posts
        // one interstitial and starts the count again; the user closes each ad before swiping on.
        int before = ShadowDialog.getShownDialogs().size();
        List<Integer> ticks = new ArrayList<>();
        List<Integer> ads = new ArrayList<>();
        // Trace: the first layout counts 1, so swipe 1 gives tick 2; swipe 2 posts the first ad
        // and resets to 0; swipes 3 and 4 count to 1 and 2; swipe 5 posts the second ad. The pages
        // alternate 1, 0, 1, 0, 1 because the directions alternate.
        for (int i = 1; i <= 5; i++) {
            // A showing ad is dismissed before each swipe so it does not sit over the drag, as a
            // user would close it.
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            swipe(slider.viewPager, i % 2 == 1 ? -1 : 1);
            assertEquals(i % 2, slider.viewPager.getCurrentItem());
            ticks.add(slider.state.tick);
            // Counted from the dialog total before the loop, so dialogs shown during startup are
            // left out.
            ads.add(ShadowDialog.getShownDialogs().size() - before);
        }
        assertEquals(Arrays.asList(2, 0, 1, 2, 0), ticks);
        assertEquals(Arrays.asList(0, 1, 1, 1, 2), ads);
        android.app.Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The last ad stays open, and the first child of its content shows the unit name.
        assertEquals("Ad: player-unit", ((android.widget.TextView) ((android.view.ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }
}
