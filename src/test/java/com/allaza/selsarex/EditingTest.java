/*
 * Drives the app under Robolectric through the clip editing path: a shared video into the trimmer,
 * the sound screen, the filter screen, the upload form, saved drafts and editing a posted clip.
 * Each test signs in a fresh user through stored preferences, launches screens through the AppHost
 * rule and polls until the next screen appears or a condition holds. The polling advances the main
 * looper in 50 ms steps against a wall-clock limit of 60 s, so background workers can finish.
 * Results are checked on the produced media files, the backend's clip list, the draft table or the
 * views.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.filters.FilterAdapter;
import app.filters.FilterType;
import app.selsarex.ui.listeners.ClipDetailFragment;
import app.shared.core.AppConstants;

import backend.Backend;

import com.allaza.selsarex.activities.AdjustAudioActivity;
import com.allaza.selsarex.activities.DuetRecorderActivity;
import com.allaza.selsarex.activities.FilterActivity;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.activities.SplashActivity;
import com.allaza.selsarex.activities.TrimmerActivity;
import com.allaza.selsarex.activities.UploadActivity;
import com.allaza.selsarex.data.dbs.ClientDatabase;
import com.allaza.selsarex.data.entities.Draft;
import com.allaza.selsarex.data.models.Token;
import com.allaza.selsarex.fragments.EditClipFragment;
import com.allaza.selsarex.workers.Media;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** From a video to a posted clip: trim, adjust the sound, filter, post or keep as a draft, edit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Media.Retriever.class)
public class EditingTest {
    /**
     * The Robolectric application, used for intents, strings and the cache directory where the
     * test videos are written.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The backend that serves the app during these tests; the tests create users, issue tokens and
     * read posted clips straight from it.
     */
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Without a media info provider, ShadowMediaPlayer rejects unknown data sources; this one
     * reports every source as 4000 ms long with no preparation delay.
     */
    @Before
    public void mediaPlayersPlayAnything() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    /**
     * The nanoTime suffix keeps user names and emails unique across tests that share one backend.
     * The token and the intro_shown flag are written to Prefs before any screen is launched, so
     * the app reads them at start.
     */
    private backend.User signIn() {
        String name = "eve" + System.nanoTime();
        backend.User user = backend.createUser("Eve Edit", name, name + "@example.com");
        Prefs.putString("server_token", backend.issueToken(user.id));
        Prefs.putBoolean("intro_shown", true);
        return user;
    }

    /** Runs the app until the given screen is on top, as long as the workers take. */
    private <T extends Activity> T await(Class<T> screen) throws Exception {
        // The deadline is wall-clock time, not looper time, because the workers run on real
        // threads. Each pass runs the app for 50 ms and tests the screen that run reports.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            if (screen.isInstance(host.runFor(Duration.ofMillis(50)))) {
                return screen.cast(host.top());
            }
        }
        // The failure names the screen actually reached, which is usually enough to see where the
        // path went astray.
        throw new AssertionError("Reached " + host.top() + ", not " + screen.getSimpleName());
    }

    /** Runs the app until the condition holds, as long as the workers take. */
    private void await(java.util.function.BooleanSupplier condition) throws Exception {
        // The condition is checked before the first run, so a condition that already holds costs
        // no looper time; after the deadline the next check throws.
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean(); host.runFor(Duration.ofMillis(50))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + host.top());
            }
        }
    }

    /**
     * Writes a 64 by 48 test video of the given length into the cache directory; the width of 64
     * is what the posted picture check relies on.
     */
    private File video(String name, double seconds) throws Exception {
        return Media.video(new File(context.getCacheDir(), name), seconds, 64, 48);
    }

    private UploadActivity openUpload(File video) {
        // A song_id of -1 opens the upload form for a video with no song attached.
        return (UploadActivity) host.launch(new Intent(context, UploadActivity.class).putExtra("video", video.getPath()).putExtra("song_id", -1));
    }

    /**
     * Sets the text of the EditText inside the TextInputLayout with that id.
     */
    private void type(Activity screen, int field, String text) {
        ((TextInputLayout) screen.findViewById(field)).getEditText().setText(text);
    }

    /**
     * Builds the same token the sign-in flow would deliver, marked as an existing account, and
     * hands it to MainActivity directly. The method returns only once the view model has loaded
     * the user, so callers can open profiles or the player at once.
     */
    private MainActivity openMain() throws Exception {
        Token token = new Token();
        token.token = Prefs.getString("server_token", null);
        token.existing = true;
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        main.handleToken(token);
        Backends.await(() -> main.viewModel.user.getValue() != null);
        return main;
    }

    /**
     * Looks one level down, in the child fragments of each top-level fragment, and takes only an
     * EditClipFragment whose view has been created; null means the editor is not on screen yet.
     */
    private static EditClipFragment editor(MainActivity main) {
        for (Fragment host : main.getSupportFragmentManager().getFragments()) {
            for (Fragment shown : host.getChildFragmentManager().getFragments()) {
                if (shown instanceof EditClipFragment && shown.getView() != null) {
                    return (EditClipFragment) shown;
                }
            }
        }
        return null;
    }

    /** The clip's page in the player. */
    private static ClipDetailFragment page(MainActivity main, int clipId) {
        // Follows the primary navigation fragment under R.id.content and looks up its child tagged
        // "f" plus the clip id. Null is returned while either is absent or the tag holds another
        // kind of fragment, which lets callers poll on it.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getPrimaryNavigationFragment();
        Fragment page = shown == null ? null : shown.getChildFragmentManager().findFragmentByTag("f" + clipId);
        return page instanceof ClipDetailFragment ? (ClipDetailFragment) page : null;
    }

    /** Picks an item of the dialog the screen shows now. */
    private void choose(int item) {
        // The latest dialog must be an AppCompat AlertDialog with a list. A row view is built from
        // the adapter and clicked with position and id both equal to item, as a tap would.
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    /** The clip grid within the view. */
    private static RecyclerView grid(android.view.View view) {
        // Depth-first search of the view tree; the first RecyclerView with the id R.id.clips wins,
        // and null means none is attached yet.
        if (view instanceof RecyclerView && view.getId() == R.id.clips) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = grid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSharedVideoIsTrimmedWithinTheLimitsAndATooLongRangeIsRefused() throws Exception {
        signIn();
        File shared = video("shared.mp4", 6);
        host.launch(new Intent(Intent.ACTION_SEND).setClass(context, SplashActivity.class)
                .setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared)));
        TrimmerActivity trimmer = host.runUntil(TrimmerActivity.class);

        // Range ends are in milliseconds, so this asks for one second more than the maximum; the
        // next press must be refused with a toast and no new screen.
        trimmer.onRangeChanged(0, (int) AppConstants.MAX_VIDEO_DURATION + 1000);
        trimmer.findViewById(R.id.header_more).performClick();
        assertEquals(context.getString(R.string.message_trim_too_long, 60L), ShadowToast.getTextOfLatestToast());

        // 500 to 5700 ms gives 5.2 s, which the exported video must match within 0.2 s.
        trimmer.onRangeChanged(500, 5700);
        trimmer.findViewById(R.id.header_more).performClick();
        AdjustAudioActivity adjust = await(AdjustAudioActivity.class);
        assertEquals(5.2, Media.duration(new File(adjust.getIntent().getStringExtra("video"))), 0.2);
        // The test ends only once the sound screen reports ready, so its preparation has finished
        // before the next test starts.
        Backends.await(() -> adjust.viewModel.ready);
    }

    @Test
    public void theSoundIsAdjustedAndExportedIntoTheVideo() throws Exception {
        // A 4 s song to go with a 4 s video; song_id 7 must pass unchanged to the filter screen.
        File song = Media.audio(new File(context.getCacheDir(), "song.m4a"), 4);
        AdjustAudioActivity adjust = (AdjustAudioActivity) host.launch(new Intent(context, AdjustAudioActivity.class)
                .putExtra("video", video("recorded.mp4", 4).getPath()).putExtra("song", song.getPath()).putExtra("song_id", 7));
        // This wait has no failure of its own; if ready never comes, the export checks below fail
        // instead.
        for (long end = System.currentTimeMillis() + 60_000; !adjust.viewModel.ready && System.currentTimeMillis() < end; ) {
            host.runFor(Duration.ofMillis(50));
        }
        // The song starts a second late, and the video's own sound is silenced.
        adjust.viewModel.volume.setValue(0f);
        adjust.viewModel.secondDelay.setValue(3500f);

        adjust.findViewById(R.id.header_more).performClick();

        // The filter screen it opens is taken off the queue unopened: its GL thumbnails can't be
        // drawn here (see the filter test).
        for (long end = System.currentTimeMillis() + 60_000; !adjust.isFinishing() && System.currentTimeMillis() < end; ) {
            // The short real sleep lets the export thread progress between looper steps; idling
            // alone would only advance simulated time.
            Thread.sleep(5);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("song_id", 0));
        File exported = new File(next.getStringExtra("video"));
        // The export keeps the video's length; the added song does not make it longer.
        assertEquals(4, Media.duration(exported), 0.2);
        // With the video's sound at volume 0, the first 0.9 s stay below -60, while the song is
        // audible above -40 between 1.2 s and 2 s.
        assertTrue(Media.loudness(exported, 0, 0.9) < -60);
        assertTrue(Media.loudness(exported, 1.2, 2) > -40);
    }

    @Test
    public void aChosenFilterIsAppliedBeforeTheUploadScreen() throws Exception {
        // Resumed but not shown: the filter thumbnails, drawn with GL when laid out, can't be
        // drawn here.
        ActivityController<FilterActivity> screen = Robolectric.buildActivity(FilterActivity.class, new Intent(context, FilterActivity.class)
                .putExtra("video", video("unfiltered.mp4", 3.5).getPath()).putExtra("song_id", 3)).create().start().resume();
        // The filter is chosen through the adapter's listener rather than by tapping a thumbnail,
        // since no thumbnails are drawn.
        FilterActivity filter = screen.get();
        ((FilterAdapter) ((RecyclerView) filter.findViewById(R.id.filters)).getAdapter()).filterListener.onFilterSelected(FilterType.GRAYSCALE);
        assertEquals(FilterType.GRAYSCALE, filter.viewModel.selectedFilter);

        filter.findViewById(R.id.header_more).performClick();

        // The filter screen is destroyed only after the upload screen appears, so its export has
        // finished and the controller can be torn down.
        UploadActivity upload = await(UploadActivity.class);
        screen.pause().stop().destroy();
        // song_id 3 must survive the filter step.
        assertEquals(3, upload.songId);
        // No colour is left: the mean saturation of the frames is next to none.
        String saturation = Media.run("ffprobe", "-v", "error", "-f", "lavfi", "-i", "movie=" + upload.videoPath + ",signalstats",
                "-show_entries", "frame_tags=lavfi.signalstats.SATAVG", "-of", "csv=p=0");
        // ffprobe prints one SATAVG value per line; split drops a trailing empty line, so every
        // parsed value is a frame and must lie within 2 of 0.
        for (String frame : saturation.split("\n")) {
            assertEquals(0, Double.parseDouble(frame), 2);
        }
    }

    @Test
    public void anUnreadableSharedVideoOpensTheAppAsUsual() throws Exception {
        // gone.mp4 is never written, so the shared stream cannot be read.
        signIn();
        host.launch(new Intent(Intent.ACTION_SEND).setClass(context, SplashActivity.class)
                .setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(context.getCacheDir(), "gone.mp4"))));
        host.runUntil(MainActivity.class);
        // host.started records every launched screen, so this proves the trimmer was never opened,
        // not only that it was closed.
        assertFalse(host.started.contains(TrimmerActivity.class));
    }

    @Test
    public void theTrimmerFilterUploadAndDuetScreensKeepTheirVideoWhenTurned() throws Exception {
        signIn();
        // Each screen gets its own file, so a screen that deletes its input on recreation is
        // pinned to that screen.
        File trimmed = video("turned-trim.mp4", 3.5), filtered = video("turned-filter.mp4", 3.5), posted = video("turned-post.mp4", 3.5);
        File original = video("turned-duet.mp4", 3.5);
        host.launch(new Intent(context, TrimmerActivity.class).putExtra("video", trimmed.getPath()));
        host.stack.peek().recreate();
        assertTrue(trimmed.exists());
        // After recreation the trimmer reads the 3.5 s video again and reports 3500 ms within 100
        // ms.
        assertEquals(3500, ((TrimmerActivity) host.top()).videoDuration, 100);
        // Its GL thumbnails can't be drawn here (see the filter test), so the filter screen is
        // destroyed as for a configuration change, not recreated.
        ActivityController<FilterActivity> filter = Robolectric.buildActivity(FilterActivity.class, new Intent(context, FilterActivity.class)
                .putExtra("video", filtered.getPath())).create().start().resume().pause().stop();
        // Sets the flag behind isChangingConfigurations, so onDestroy sees a configuration change
        // and not a final close.
        org.robolectric.util.ReflectionHelpers.setField(filter.get(), "mChangingConfigurations", true);
        filter.destroy();
        assertTrue(filtered.exists());
        openUpload(posted);
        host.stack.peek().recreate();
        assertTrue(posted.exists());
        host.launch(new Intent(context, DuetRecorderActivity.class).putExtra("video", Uri.fromFile(original)));
        host.stack.peek().recreate();
        assertTrue(original.exists());
    }

    @Test
    public void anOpenedDraftKeepsItsEditsWhenTurned() throws Exception {
        signIn();
        Draft draft = new Draft();
        draft.video = video("turned-draft.mp4", 3.5).getPath();
        draft.description = "As saved";
        // The draft is opened with the description "As saved", which the edit below must replace.
        UploadActivity upload = (UploadActivity) host.launch(new Intent(context, UploadActivity.class).putExtra("draft", draft));
        type(upload, R.id.description, "As edited");
        ((SwitchMaterial) upload.findViewById(R.id.private2)).setChecked(true);
        // Queues Porto as the picker's answer; clicking the location field's end icon opens the
        // picker, and the 100 ms run delivers the result.
        AutocompleteActivity.tell(new Place("p2", "Porto", new LatLng(41.1, -8.6)));
        ((TextInputLayout) upload.findViewById(R.id.location)).findViewById(R.id.text_input_end_icon).performClick();
        host.runFor(Duration.ofMillis(100));

        host.stack.peek().recreate();
        // The recreated screen must restore the edited description, the private switch and the
        // latitude, not the draft's saved values.
        UploadActivity turned = (UploadActivity) host.top();
        assertEquals("As edited", turned.viewModel.description);
        assertTrue(turned.viewModel.isPrivate);
        assertEquals(Double.valueOf(41.1), turned.viewModel.latitude);
    }

    @Test
    public void aPostedClipShowsInTheUploadersGridWithItsFields() throws Exception {
        // The user is kept to check the clip's owner and to open that user's profile.
        backend.User eve = signIn();
        UploadActivity upload = openUpload(video("post.mp4", 3.5));
        type(upload, R.id.description, "Sunset #beach");
        ((SwitchMaterial) upload.findViewById(R.id.private2)).setChecked(true);
        ((SwitchMaterial) upload.findViewById(R.id.duet)).setChecked(false);
        // Lisbon is queued as the picker's answer before its icon is clicked, as with the draft
        // test.
        AutocompleteActivity.tell(new Place("p1", "Lisbon", new LatLng(38.7, -9.1)));
        TextInputLayout location = upload.findViewById(R.id.location);
        location.findViewById(R.id.text_input_end_icon).performClick();
        host.runFor(Duration.ofMillis(100));
        assertEquals("Lisbon", location.getEditText().getText().toString());

        upload.findViewById(R.id.header_more).performClick();
        // Item 0 of the confirmation dialog posts; the aDraft test uses item 1 to save a draft.
        choose(0);
        await(upload::isFinishing);

        // The new clip is the last one in the backend list.
        backend.Clips.Clip clip = backend.clips.clips.get(backend.clips.clips.size() - 1);
        assertEquals(eve.id, clip.user);
        assertEquals("Sunset #beach", clip.description);
        assertTrue(clip._private);
        // The comments switch was left alone, so its default of allowed must reach the clip.
        assertTrue(clip.comments);
        assertFalse(clip.duet);
        assertEquals("Lisbon", clip.location);
        assertEquals(38.7, clip.latitude, 0.001);
        // The picture GeneratePreviewWorker took, fitted within 256 by 256.
        assertEquals(64, BitmapFactory.decodeByteArray(clip.picture, 0, clip.picture.length).getWidth());
        MainActivity main = openMain();
        main.openProfile(eve.id);
        // Polls until the profile grid is attached and holds exactly the one posted clip.
        Backends.await(() -> grid(main.getWindow().getDecorView()) != null && grid(main.getWindow().getDecorView()).getChildCount() == 1);
        // The private badge on the grid item must be visible, matching the private switch set
        // above.
        assertTrue(grid(main.getWindow().getDecorView()).getChildAt(0).findViewById(R.id._private).isShown());
    }

    @Test
    public void anEmptyDescriptionIsRefusedWithItsMessage() throws Exception {
        signIn();
        // The clip count is taken first, so the check below proves nothing was posted.
        int before = backend.clips.clips.size();
        UploadActivity upload = openUpload(video("nodescription.mp4", 3.5));

        upload.findViewById(R.id.header_more).performClick();
        choose(0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        // The server's validation message is shown as is; the form stays open and no clip is
        // added.
        assertEquals("The description field is required.", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        assertEquals(before, backend.clips.clips.size());
    }

    @Test
    public void aDraftIsSavedReopenedWithItsFieldsAndDeleted() throws Exception {
        signIn();
        File recorded = video("draft.mp4", 3.5);
        UploadActivity upload = openUpload(recorded);
        type(upload, R.id.description, "For later");
        ((SwitchMaterial) upload.findViewById(R.id.comments)).setChecked(false);
        upload.findViewById(R.id.header_more).performClick();
        // Item 1 saves a draft instead of posting.
        choose(1);
        await(upload::isFinishing);
        host.runFor(Duration.ofMillis(100));
        // After saving, the recorded file no longer exists at its original path; the draft refers
        // to its own video path.
        assertFalse(recorded.exists());

        List<Draft> drafts = MainApplication.componentRegistry.get(ClientDatabase.class).draftDao().getAll();
        assertEquals(1, drafts.size());
        // GeneratePreviewWorker's screenshot and animated preview are kept with it.
        assertEquals("GIF89a", new String(java.nio.file.Files.readAllBytes(new File(drafts.get(0).preview).toPath()), 0, 6));
        assertTrue(new File(drafts.get(0).screenshot).length() > 0);

        // Reopened from the own profile's menu.
        MainActivity main = openMain();
        main.findViewById(R.id.profile).performClick();
        // The profile's menu button is clicked only once it exists and has a listener, otherwise
        // the click would do nothing.
        Backends.await(() -> main.findViewById(R.id.header_more) != null && main.findViewById(R.id.header_more).hasOnClickListeners());
        main.findViewById(R.id.header_more).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int item = 0;
        // Walks the popup's items until the drafts title matches; a missing item would run past
        // the adapter's end and throw.
        while (!context.getString(R.string.drafts_label).equals(((android.view.MenuItem) menu.getAdapter().getItem(item)).getTitle().toString())) {
            item++;
        }
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
        // The first draft in the list is the one saved above, since the table held exactly one.
        choose(0);
        UploadActivity reopened = host.runUntil(UploadActivity.class);
        assertEquals("For later", ((TextInputLayout) reopened.findViewById(R.id.description)).getEditText().getText().toString());
        assertFalse(((SwitchMaterial) reopened.findViewById(R.id.comments)).isChecked());
        // The reopened form restores the description, the comments switch and a video file that
        // still exists.
        assertTrue(new File(reopened.videoPath).exists());

        reopened.findViewById(R.id.header_back).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        host.runFor(Duration.ofMillis(100));
        assertTrue(MainApplication.componentRegistry.get(ClientDatabase.class).draftDao().getAll().isEmpty());
        // Deleting the draft also removes its video and preview files.
        assertFalse(new File(drafts.get(0).video).exists() || new File(drafts.get(0).preview).exists());
    }

    @Test
    public void aPostedClipsDescriptionIsEdited() throws Exception {
        backend.User eve = signIn();
        UploadActivity upload = openUpload(video("edit.mp4", 3.5));
        // Posts a clip with a known description, so the editor can be seen to load it before it is
        // changed.
        type(upload, R.id.description, "First words");
        upload.findViewById(R.id.header_more).performClick();
        choose(0);
        await(upload::isFinishing);
        backend.Clips.Clip clip = backend.clips.clips.get(backend.clips.clips.size() - 1);
        MainActivity main = openMain();

        // The edit button on the clip's page in the player, shown to its author.
        main.showPlayer(clip.id, new android.os.Bundle());
        // Waits for the clip's page in the player to be attached with its view, so the edit button
        // can be found.
        Backends.await(() -> page(main, clip.id) != null && page(main, clip.id).getView() != null);
        View edit = page(main, clip.id).requireView().findViewById(R.id.edit);
        assertTrue(edit.isShown());
        edit.performClick();
        // The editor counts as ready only once its description shows the posted text, so the edits
        // below are not overwritten by loading.
        Backends.await(() -> editor(main) != null && "First words".equals(
                ((TextInputLayout) editor(main).requireView().findViewById(R.id.description)).getEditText().getText().toString()));
        View form = editor(main).requireView();
        ((TextInputLayout) form.findViewById(R.id.description)).getEditText().setText("Better words");
        ((SwitchMaterial) form.findViewById(R.id.comments)).setChecked(false);
        form.findViewById(R.id.header_more).performClick();

        // The done toast shows that the edit reached the backend. The clip object is read again in
        // place, and only the changed fields must differ.
        Backends.await(() -> context.getString(R.string.edit_clip_done).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Better words", clip.description);
        assertFalse(clip.comments);
        // The duet flag was not touched in the editor and stays allowed.
        assertTrue(clip.duet);
        assertEquals(eve.id, clip.user);
    }
}
