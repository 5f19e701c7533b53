/*
 * Exercises the clip feed and player end to end under Robolectric. Each test creates users on the
 * backend from Backends.get() and posts clips through the app's own ApiService upload call, using
 * a real ffmpeg-encoded video. It then launches MainActivity through the AppHost rule and drives
 * the PlayerSliderFragment and its ClipDetailFragment pages. The helpers work in order: post
 * stores the poster's token in Prefs and uploads, open replaces that token with the viewer's (or
 * null for a guest) and launches, slider finds the visible slider, and page waits for the page
 * fragment tagged "f" plus the clip id. Assertions check both what the UI shows and what the
 * backend stored.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.widget.TextView;

import com.allaza.selsarex.activities.DuetRecorderActivity;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.fragments.PlayerSliderFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.filters.Highlighter;
import app.network.api.ApiService;
import app.selsarex.ui.listeners.ClipDetailFragment;
import backend.Backend;
import backend.Clips;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** The feed and the player, with clips that users posted through the app's upload call. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Encoded video bytes, shared by every test in the class so ffmpeg runs at most once per JVM;
     * video() fills it on first use.
     */
    private static byte[] video;

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Tests create users and tokens here and read stored clips and follows back from it for their
     * assertions.
     */
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Static so the count keeps rising across the fresh instance JUnit creates for each test.
     */
    private static int userCount;

    private backend.User user() {
        // Counter plus nanoTime modulo 100000, for example "feed_3_41287", so names differ within
        // a run and are unlikely to repeat across runs; the same string serves as display name,
        // username and the email's local part.
        String name = "feed_" + (++userCount) + "_" + System.nanoTime() % 100000;
        return backend.createUser(name, name, name + "@example.com");
    }

    /** A short video made with the machine's ffmpeg, which the watermark re-encodes with. */
    private static synchronized byte[] video() throws Exception {
        // Only the first call encodes; the synchronized method keeps two callers from both running
        // ffmpeg and racing on the field.
        if (video == null) {
            File file = File.createTempFile("clip", ".mp4");
            // The lavfi testsrc source at 10 frames per second for 0.5 s gives five 64x64 frames,
            // encoded as H.264 in yuv420p; -y lets ffmpeg overwrite the empty temp file that
            // createTempFile just made.
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=rate=10:size=64x64:duration=0.5",
                    "-c:v", "libx264", "-pix_fmt", "yuv420p", file.getPath()).redirectErrorStream(true).start();
            // Draining the merged stdout and stderr before waitFor keeps ffmpeg from stalling on a
            // full pipe.
            ffmpeg.getInputStream().readAllBytes();
            // A nonzero exit code fails the test here rather than letting an empty or broken file
            // be uploaded.
            assertEquals(0, ffmpeg.waitFor());
            video = java.nio.file.Files.readAllBytes(file.toPath());
        }
        return video;
    }

    /** Posts a clip as the user, through the app's own upload call. */
    private int post(backend.User user, String description) throws Exception {
        // The upload authenticates with the token saved in Prefs, so this overwrites whatever
        // token was there; open() must run after posting to switch to the viewer.
        Prefs.putString("server_token", backend.issueToken(user.id));
        MediaType text = MediaType.parse("text/plain");
        // The parts are positional: the description and the fixed text values go where the
        // uploadClip signature puts them, and the nulls leave optional parts out. The new clip's
        // id is read from the response body's data.
        return MainApplication.componentRegistry.get(ApiService.class).uploadClip(
                MultipartBody.Part.createFormData("video", "clip.mp4", RequestBody.create(video(), MediaType.parse("video/mp4"))),
                null, null, null, RequestBody.create(description, text), RequestBody.create("en", text),
                RequestBody.create("0", text), RequestBody.create("1", text), RequestBody.create("1", text),
                RequestBody.create("5", text), null, null, null, null, null).execute().body().data.id;
    }

    private MainActivity open(backend.User viewer) throws Exception {
        // A null viewer clears the token, so the app starts as a guest.
        Prefs.putString("server_token", viewer == null ? null : backend.issueToken(viewer.id));
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        // Lets the activity's startup loading run before tests look for fragments.
        host.runFor(Duration.ofMillis(500));
        return main;
    }

    /** The slider on screen: the player's own, else the For-you tab's. */
    private PlayerSliderFragment slider(MainActivity main) {
        // The navigation host sits in R.id.content, and its primary fragment is either the slider
        // itself or the tabs fragment. In the tabs case, the For-you slider is the child tagged
        // "f1".
        androidx.fragment.app.Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // Any other primary fragment makes the cast throw, which fails the test.
        return shown instanceof PlayerSliderFragment ? (PlayerSliderFragment) shown
                : (PlayerSliderFragment) shown.getChildFragmentManager().findFragmentByTag("f1");
    }

    private ClipDetailFragment page(PlayerSliderFragment slider, int clipId) throws Exception {
        // Pages are tagged by clip id, not by position, and exist only once the slider has created
        // them, so this polls until the tag appears.
        Backends.await(() -> slider.getChildFragmentManager().findFragmentByTag("f" + clipId) != null);
        return (ClipDetailFragment) slider.getChildFragmentManager().findFragmentByTag("f" + clipId);
    }

    /**
     * Ids in the adapter's current diffed list, in display order.
     */
    private List<Integer> shown(PlayerSliderFragment slider) {
        List<Integer> ids = new ArrayList<>();
        for (Clip clip : slider.viewModel.adapter.differ.getCurrentList()) {
            ids.add(clip.id);
        }
        return ids;
    }

    @Test
    public void theFeedShowsPostedClipsInTheStandInsOrderAndPagesOn() throws Exception {
        backend.User ann = user();
        // Sixteen clips, more than the 15 awaited below, so the full list needs a second load.
        for (int i = 0; i < 16; i++) {
            post(ann, "clip " + i);
        }
        MainActivity main = open(null);
        PlayerSliderFragment slider = slider(main);
        Backends.await(() -> slider.viewModel.adapter.getItemCount() >= 15);

        List<Integer> expected = new ArrayList<>();
        // Inserting each stored clip at the front reverses the backend's storage order: stored ids
        // 1, 2, 3 give [3, 2, 1]. Clips other tests posted are included, because the feed lists
        // them too.
        for (Clips.Clip clip : backend.clips.clips) {
            expected.add(0, clip.id);
        }
        // The second page comes as the user nears the end of the first.
        Backends.await(() -> slider.viewModel.adapter.getItemCount() == expected.size());
        assertEquals(expected, shown(slider));
    }

    @Test
    public void aLikeAndASaveReachTheStandInAndShowOnTheClip() throws Exception {
        int id = post(user(), "like me");
        backend.User bob = user();
        MainActivity main = open(bob);
        ClipDetailFragment clip = page(slider(main), id);

        clip.likeButton.performClick();
        clip.saveButton.performClick();

        // Looks the clip up at index id - 1, which relies on backend ids being assigned from 1 in
        // storage order.
        Clips.Clip stored = backend.clips.clips.get(id - 1);
        // The clicks send their requests asynchronously, so this polls until both lists hold the
        // viewer's id.
        Backends.await(() -> stored.likes.contains(bob.id) && stored.saves.contains(bob.id));
        // The label carries the count, which the single like made 1.
        assertEquals("Like 1", clip.likeButton.getText().toString());
        assertTrue(clip.likeButton.isSelected() && clip.saveButton.isSelected());
        // Opening the page is enough to record a view.
        assertTrue(stored.views > 0);
    }

    @Test
    public void followingTheAuthorSendsTheFollowAndAGuestIsAskedToSignInOnTheProfile() throws Exception {
        backend.User author = user();
        int id = post(author, "follow me");
        MainActivity guest = open(null);
        // For a guest, the follow button navigates to the author's profile instead of sending a
        // follow.
        page(slider(guest), id).followButton.performClick();
        host.runFor(Duration.ofMillis(500));
        assertEquals(R.id.fragment_profile, guest.getNavController().getCurrentDestination().getId());
        // There, following asks the guest to sign in first.
        guest.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager()
                .getPrimaryNavigationFragment().getView().findViewById(R.id.follow).performClick();
        assertEquals(context.getString(R.string.login_required_message), ShadowToast.getTextOfLatestToast());

        backend.User carol = user();
        // A new MainActivity launched with carol's token, so this follow is sent as her.
        MainActivity main = open(carol);
        ClipDetailFragment clip = page(slider(main), id);
        clip.followButton.performClick();

        // Waits for the button label to switch once the follow request has gone through.
        Backends.await(() -> context.getString(R.string.following_label).contentEquals(clip.followButton.getText()));
        assertTrue(backend.follows(carol.id, author.id));
    }

    @Test
    public void aClipsCallToActionOpensItsLinkInTheBrowser() throws Exception {
        // Built inline, not through post, because the two parts after "5" carry a call-to-action
        // label and link, and post passes null there.
        Prefs.putString("server_token", backend.issueToken(user().id));
        MediaType text = MediaType.parse("text/plain");
        int id = MainApplication.componentRegistry.get(ApiService.class).uploadClip(
                MultipartBody.Part.createFormData("video", "clip.mp4", RequestBody.create(video(), MediaType.parse("video/mp4"))),
                null, null, null, RequestBody.create("our shop", text), RequestBody.create("en", text),
                RequestBody.create("0", text), RequestBody.create("1", text), RequestBody.create("1", text),
                RequestBody.create("5", text), RequestBody.create("Shop now", text), RequestBody.create("https://shop.example/", text),
                null, null, null).execute().body().data.id;
        MainActivity main = open(null);
        TextView cta = page(slider(main), id).getView().findViewById(R.id.cta);
        assertEquals("Shop now", cta.getText().toString());

        cta.performClick();

        // getNextStartedActivity also consumes the recorded intent, so a later check would not see
        // it again.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example/", opened.getDataString());
    }

    @Test
    public void aDuetDownloadsTheClipIntoTheDuetRecorderAndAGuestIsAskedToSignIn() throws Exception {
        int id = post(user(), "duet with me");
        MainActivity guest = open(null);
        // A guest's duet tap expands the sign-in sheet rather than starting the recorder.
        page(slider(guest), id).getView().findViewById(R.id.duet).performClick();
        host.runFor(Duration.ofMillis(500));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, guest.signInSheet.getState());

        MainActivity main = open(user());
        page(slider(main), id).getView().findViewById(R.id.duet).performClick();

        // Runs the app until DuetRecorderActivity starts, then returns that activity.
        DuetRecorderActivity duet = host.runUntil(DuetRecorderActivity.class);
        Uri original = duet.getIntent().getParcelableExtra("video");
        // The "video" extra is a file Uri whose bytes must match the uploaded video exactly,
        // showing the clip reached the recorder unchanged.
        assertArrayEquals(video(), Files.readAllBytes(new File(original.getPath()).toPath()));
    }

    @Test
    public void aHashtagInTheDescriptionOpensItsClipsAndAClipFromTheGridPlaysFirst() throws Exception {
        backend.User dan = user();
        int tagged = post(dan, "sunset at the #beach");
        // A second clip with the same hashtag, so the grid has two clips and the tapped one must
        // come first.
        int later = post(dan, "another #beach");
        MainActivity main = open(null);
        TextView description = page(slider(main), later).getView().findViewById(R.id.description);
        Spanned text = (Spanned) description.getText();
        // The first highlight span is "#beach"; calling its onClick directly does what tapping the
        // span would do.
        text.getSpans(0, text.length(), Highlighter.HighlightSpan.class)[0].onClick(description);

        assertEquals(R.id.fragment_clip_grid, main.getNavController().getCurrentDestination().getId());
        Bundle params = main.getNavController().getCurrentBackStackEntry().getArguments().getBundle("params");
        // The grid receives the tag without its '#', inside the "params" bundle.
        assertEquals("[beach]", params.getStringArrayList("hashtags").toString());

        // The grid opens the player on the clip tapped, within the grid's list.
        main.showPlayer(tagged, params);
        host.runFor(Duration.ofMillis(500));
        PlayerSliderFragment slider = slider(main);
        Backends.await(() -> slider.viewModel.adapter.getItemCount() > 0);
        // The tapped clip leads the list even though it is not the newest one with the tag.
        assertEquals(tagged, (int) shown(slider).get(0));
        ClipDetailFragment first = page(slider, tagged);
        // Polls until the page's player is set to play, showing that the first page starts
        // playback.
        Backends.await(() -> first.player.getPlayWhenReady());
        assertEquals(tagged, first.clip.id);
        assertNotNull(first.player.getCurrentMediaItem());
    }

    @Test
    public void aDescriptionOfFourShortLinesCollapsesBehindSeeMore() throws Exception {
        // Four short lines, no longer than one line each.
        int id = post(user(), "a\nb\nc\nd");
        MainActivity main = open(null);
        TextView description = page(slider(main), id).getView().findViewById(R.id.description);
        // Gives the view time to lay out and collapse the text.
        host.runFor(Duration.ofMillis(300));

        // All four lines remain, followed by " ..." and the see-more label.
        assertEquals("a\nb\nc\nd ..." + context.getString(R.string.see_more_label), description.getText().toString());
    }

    @Test
    public void aPrefetchLeavesNoThreadBehind() throws Exception {
        // Snapshot of live threads, so only threads started by the prefetch are checked.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Prefetches a file the server does not have, through the proxy cache server from the
        // app's registry; run() is called on this thread.
        new app.media.PrefetchTask(MainApplication.componentRegistry.get(com.danikula.videocache.HttpProxyCacheServer.class),
                context.getString(R.string.server_url) + "none.mp4").run();

        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // "pool-" is the name prefix of threads from java.util.concurrent's default thread
            // factory. Each new one gets 2 s to end, and one still alive fails the test under its
            // own name.
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                thread.join(2000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }

    @Test
    public void aMentionInTheDescriptionOpensThatUsersProfile() throws Exception {
        backend.User eve = user();
        // Posted by a different user, so the profile opened can only be eve's through the mention.
        int id = post(user(), "thanks @" + eve.username);
        MainActivity main = open(null);
        TextView description = page(slider(main), id).getView().findViewById(R.id.description);
        Spanned text = (Spanned) description.getText();
        text.getSpans(0, text.length(), Highlighter.HighlightSpan.class)[0].onClick(description);

        // Polls until a profile's username view shows eve's handle, since the profile loads
        // asynchronously.
        Backends.await(() -> main.findViewById(R.id.username) instanceof TextView
                && ("@" + eve.username).contentEquals(((TextView) main.findViewById(R.id.username)).getText()));
        assertEquals(R.id.fragment_profile, main.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void sharingAClipHandsItsLinkOrItsVideoToTheShareSheet() throws Exception {
        int id = post(user(), "share me");
        MainActivity main = open(null);
        // Opens the share sheet with its target buttons.
        page(slider(main), id).getView().findViewById(R.id.share).performClick();

        main.findViewById(R.id.share_twitter).performClick();
        Backends.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent link = shadowOf(main).getNextStartedActivity();
        // The link goes to one specific app, selected by package.
        assertEquals("com.twitter.android", link.getPackage());
        // The shared text is the share link base plus "clips/" and the clip id.
        assertEquals(context.getString(R.string.share_link_base) + "clips/" + id, link.getStringExtra(Intent.EXTRA_TEXT));

        // Robolectric has no decoder: the watermark reads the downloaded video's size from here.
        String downloaded = new File(context.getCacheDir(), "shared/" + id + "-download.mp4").getPath();
        ShadowMediaMetadataRetriever.addMetadata(downloaded, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(downloaded, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        main.findViewById(R.id.share_file).performClick();
        Backends.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent file = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri video = file.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri that the resolver can open, so the receiving app can read the file.
        assertEquals("content", video.getScheme());
        assertNotNull(context.getContentResolver().openInputStream(video));
        // Sharing must leave the activity running.
        assertFalse(main.isFinishing());
    }
}
