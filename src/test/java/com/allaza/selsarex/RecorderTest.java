/*
 * Drives the recording screen through the app's own flow: a signed-in main screen opens it from
 * its record button, each segment is taken by choosing a speed and pressing record twice, and done
 * hands the joined video to the audio-adjust screen, whose intent extras the tests check. Every
 * step goes through the AppHost rule, which launches screens and advances the app by a given time.
 * Work done by background workers is awaited with loops in 50 ms steps, each capped by a deadline
 * or an iteration count. Before each test the media-player shadow gives every source a 4 second
 * length, and Media.Retriever is registered as a shadow for the whole class.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allaza.selsarex.activities.AdjustAudioActivity;
import com.allaza.selsarex.activities.DuetRecorderActivity;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.activities.RecorderActivity;
import com.allaza.selsarex.activities.SongPickerActivity;
import com.allaza.selsarex.activities.StickerPickerActivity;
import com.allaza.selsarex.workers.Media;
import com.pixplicity.easyprefs.library.Prefs;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.List;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

/** The camera screen: segments at their speeds, the song, done and what it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Media.Retriever.class)
public class RecorderTest {
    /**
     * The application context, used to build intents, place generated media in the cache directory
     * and read string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * As a JUnit rule field, a new host is made for each test; the helpers below use it to launch
     * screens, run the app for a while and wait for a screen to come on top.
     */
    @Rule
    public final AppHost host = new AppHost();

    @Before
    public void mediaPlayersPlayAnything() {
        // MediaInfo takes a length of 4000 ms and a preparation delay of 0, so any data source the
        // app sets prepares at once and reports 4 seconds. One test replaces this with a shorter
        // length after the screen opens.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    private RecorderActivity openFromTheRecordButton() throws Exception {
        // The nanoTime suffix gives each call its own username and email, so repeated calls on the
        // same backend do not create clashing users.
        String name = "rae" + System.nanoTime();
        Prefs.putString("server_token", Backends.get().issueToken(Backends.get().createUser("Rae Rec", name, name + "@example.com").id));
        // The token is stored before launch so the main screen starts signed in; its record button
        // then opens the recorder, which runUntil returns once it is on top.
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        main.findViewById(R.id.record).performClick();
        return host.runUntil(RecorderActivity.class);
    }

    /**
     * Chooses the speed before starting, records for 1500 ms of app time, then stops. The segments
     * argument is the total count of clips expected afterwards, not the count added, so a second
     * call passes 2.
     */
    private void record(RecorderActivity recorder, int speedButton, int segments) throws Exception {
        recorder.findViewById(speedButton).performClick();
        recorder.findViewById(R.id.record).performClick();
        host.runFor(Duration.ofMillis(1500));
        recorder.findViewById(R.id.record).performClick();
        // Clips appear only once the worker that finishes a segment is done, so the app is run in
        // 50 ms steps until the count is reached or 60 seconds of wall time pass; the assertion
        // then reports a shortfall.
        for (long end = System.currentTimeMillis() + 60_000; recorder.recording.clips.size() < segments && System.currentTimeMillis() < end; ) {
            host.runFor(Duration.ofMillis(50));
        }
        assertEquals(segments, recorder.recording.clips.size());
    }

    /** Runs the app until the adjust screen opens, as long as the workers take. */
    private AdjustAudioActivity awaitAdjust() throws Exception {
        // Polls for the same 60 second wall-time limit as record, then lets runUntil hand back the
        // screen or fail.
        for (long end = System.currentTimeMillis() + 60_000; !(host.top() instanceof AdjustAudioActivity) && System.currentTimeMillis() < end; ) {
            host.runFor(Duration.ofMillis(50));
        }
        return host.runUntil(AdjustAudioActivity.class);
    }

    @Test
    public void twoSegmentsOneAtTwiceTheSpeedAreJoinedAndGoOnWithTheSong() throws Exception {
        RecorderActivity recorder = openFromTheRecordButton();
        // A 4 second audio file is set as the recording's outputUri before any segment, as if a
        // song had been chosen.
        File song = Media.audio(new File(context.getCacheDir(), "song.m4a"), 4);
        recorder.recording.outputUri = Uri.fromFile(song);

        record(recorder, R.id.speed1x, 1);
        // Same 1500 ms at double speed, so this segment ends up half as long.
        record(recorder, R.id.speed2x, 2);
        recorder.findViewById(R.id.done).performClick();

        AdjustAudioActivity adjust = awaitAdjust();
        File joined = new File(adjust.getIntent().getStringExtra("video"));
        // Expected length: 1.5 s at normal speed plus 1.5 s at double speed, which is 0.75 s,
        // giving 2.25 s within 0.2 s.
        assertEquals(1.5 + 0.75, Media.duration(joined), 0.2);
        // The chosen song is passed on by path to the adjust screen.
        assertEquals(song.getPath(), adjust.getIntent().getStringExtra("song"));
    }

    @Test
    public void doneWithNoSegmentOrWhileRecordingOnlySaysSo() throws Exception {
        RecorderActivity recorder = openFromTheRecordButton();

        // With no segment yet, done only shows the no-clips toast.
        recorder.findViewById(R.id.done).performClick();
        assertEquals(context.getString(R.string.recorder_error_no_clips), ShadowToast.getTextOfLatestToast());

        // Record is pressed once, so a segment is in progress; done must refuse with a different
        // toast and leave the recorder on top.
        recorder.findViewById(R.id.record).performClick();
        recorder.findViewById(R.id.done).performClick();
        assertEquals(context.getString(R.string.recorder_error_in_progress), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof RecorderActivity);
    }

    @Test
    public void aPickedStickerIsLaidOverTheCamera() throws Exception {
        File image = new File(context.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 2×2 red bitmap is written as a PNG so the sticker section has a real image to
            // load.
            Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int section = Backends.get().messages.addStickerSection("Faces " + System.nanoTime());
        // The sticker is added by file URI before the recorder opens, so the picker finds it on
        // its first load.
        Backends.get().messages.addSticker(section, image.toURI().toString());
        RecorderActivity recorder = openFromTheRecordButton();

        recorder.findViewById(R.id.sticker).performClick();
        StickerPickerActivity picker = host.runUntil(StickerPickerActivity.class);
        RecyclerView grid = null;
        // The grid may not exist or be filled until its load finishes, so it is looked up again
        // every 50 ms for up to 100 tries, about 5 seconds.
        for (int i = 0; i < 100 && (grid == null || grid.getChildCount() == 0); i++) {
            host.runFor(Duration.ofMillis(50));
            grid = picker.findViewById(R.id.stickers);
        }
        grid.getChildAt(0).performClick();

        host.runUntil(RecorderActivity.class);
        // The sticker is placed after the recorder is back on top, so its overlay list is polled
        // for up to about 5 seconds and must hold exactly one object.
        for (int i = 0; i < 100 && recorder.stickers.objects.isEmpty(); i++) host.runFor(Duration.ofMillis(50));
        assertEquals(1, recorder.stickers.objects.size());
    }

    @Test
    public void aPickedSongIsDownloadedPreviewedAndRecordedOver() throws Exception {
        File audio = Media.audio(new File(context.getCacheDir(), "catalogue.m4a"), 4);
        int section = Backends.get().songs.addSection("Pop");
        // The song is stored with the bytes of a 4 second audio file, a length of 4 and the
        // extension m4a.
        int id = Backends.get().songs.addSong(section, "Tune " + System.nanoTime(), "Band", 4, Files.readAllBytes(audio.toPath()), "m4a");
        RecorderActivity recorder = openFromTheRecordButton();

        recorder.findViewById(R.id.sound).performClick();
        SongPickerActivity picker = host.runUntil(SongPickerActivity.class);
        RecyclerView songs = picker.findViewById(R.id.songs);
        for (int i = 0; i < 100 && songs.getChildCount() == 0; i++) host.runFor(Duration.ofMillis(50));
        // The last row in the list is clicked.
        songs.getChildAt(songs.getChildCount() - 1).performClick();
        // The expected download path joins the id and the extension with no dot, e.g. id 7 gives
        // songs/7m4a under the files directory.
        File song = new File(new File(context.getFilesDir(), "songs"), id + "m4a");
        TextView previewed = picker.findViewById(R.id.song);
        // The preview title is filled once the download is done, so the loop waits for it, up to
        // 200 steps of 50 ms, before checking the file.
        for (int i = 0; i < 200 && previewed.getText().length() == 0; i++) host.runFor(Duration.ofMillis(50));
        assertTrue(song.exists());
        picker.findViewById(R.id.use).performClick();

        host.runUntil(RecorderActivity.class);
        record(recorder, R.id.speed1x, 1);
        recorder.findViewById(R.id.done).performClick();
        AdjustAudioActivity adjust = awaitAdjust();
        assertEquals(song.getPath(), adjust.getIntent().getStringExtra("song"));
        // The adjust screen gets both the downloaded file's path and the song's id; 0 is the
        // default when the extra is missing.
        assertEquals(id, adjust.getIntent().getIntExtra("song_id", 0));
    }

    @Test
    public void theSongsPlayerIsReleasedOnceTheSongEnds() throws Exception {
        RecorderActivity recorder = openFromTheRecordButton();
        // Set after the recorder is open, so the song played while recording reports 500 ms,
        // matching the 0.5 second file set as the output.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        recorder.recording.outputUri = Uri.fromFile(Media.audio(new File(context.getCacheDir(), "short.m4a"), 0.5));
        recorder.findViewById(R.id.record).performClick();
        host.runFor(Duration.ofMillis(100));
        // Read 100 ms after recording starts, once the player exists; the field may later change,
        // so this reference is kept.
        MediaPlayer song = recorder.mediaPlayer;
        host.runFor(Duration.ofMillis(1000));
        recorder.findViewById(R.id.record).performClick();
        // After 1100 ms the 500 ms song has ended; END is the shadow state a player reaches after
        // release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
    }

    @Test
    public void aSectionChipBoundAgainForAChosenSectionLeavesItsFormerSectionOut() throws Exception {
        // Sections get ids from 1 in the order added, so rock is added before jazz and gets the
        // smaller id.
        int rock = Backends.get().songs.addSection("Rock"), jazz = Backends.get().songs.addSection("Jazz");
        SongPickerActivity picker = (SongPickerActivity) host.launch(new Intent(context, SongPickerActivity.class));
        RecyclerView list = picker.findViewById(R.id.sections);
        // The list's adapter is an alpha animation wrapper, so the section adapter is taken from
        // inside it.
        SongPickerActivity.SectionAdapter sections = (SongPickerActivity.SectionAdapter) ((AlphaInAnimationAdapter) list.getAdapter()).getWrappedAdapter();
        // The item count reaching jazz's id means both sections are listed.
        for (int i = 0; i < 100 && sections.getItemCount() < jazz; i++) host.runFor(Duration.ofMillis(50));
        // Only jazz is chosen before any binding happens.
        picker.viewModel.selectedSectionIds.setValue(new ArrayList<>(List.of(jazz)));

        // One holder shows Rock, then is recycled for Jazz, which is chosen; sections are listed
        // in the order added, from id 1.
        RecyclerView.ViewHolder holder = sections.onCreateViewHolder(list, 0);
        sections.onBindViewHolder(holder, rock - 1);
        sections.onBindViewHolder(holder, jazz - 1);
        // Binding the holder to jazz after rock must leave the chosen list as only jazz, with rock
        // not added and jazz not dropped.
        assertEquals(List.of(jazz), picker.viewModel.selectedSectionIds.getValue());
    }

    @Test
    public void aDuetPlaysTheOriginalBesideTheCameraWhileRecordingAndJoinsThem() throws Exception {
        // At 25 fps, while the camera records at 30.
        File original = Media.video(new File(context.getCacheDir(), "original.mp4"), 4, 320, 240, 25);
        // The original is passed as a file URI in the video extra.
        DuetRecorderActivity duet = (DuetRecorderActivity) host.launch(new Intent(context, DuetRecorderActivity.class).putExtra("video", Uri.fromFile(original)));
        RelativeLayout.LayoutParams inset = (RelativeLayout.LayoutParams) duet.findViewById(R.id.player).getLayoutParams();
        // The original, 4:3, fits a 150 dp square in the corner.
        assertEquals(app.util.AppUtils.dpToPx(context.getResources(), 150), inset.width);
        // A 4:3 video 150 dp wide is 3/4 as tall; the 1 px tolerance covers integer rounding.
        assertEquals(inset.width * 3 / 4, inset.height, 1);

        duet.findViewById(R.id.record).performClick();
        // The start is taken from the app's clock, which runFor advances, so the measured length
        // follows app time rather than wall time.
        long start = android.os.SystemClock.elapsedRealtime();
        host.runFor(Duration.ofMillis(100));
        // After 100 ms the original must be playing while the camera records.
        assertTrue(duet.player.getPlayWhenReady());
        host.runFor(Duration.ofMillis(1400));
        duet.findViewById(R.id.record).performClick();
        double recorded = (android.os.SystemClock.elapsedRealtime() - start) / 1000.0;
        // Up to 1200 steps of 50 ms, 60 seconds, for the segment's worker to finish.
        for (int i = 0; i < 1200 && duet.recording.clips.isEmpty(); i++) host.runFor(Duration.ofMillis(50));
        duet.findViewById(R.id.done).performClick();

        AdjustAudioActivity adjust = awaitAdjust();
        // In a duet the original's file is passed on as the song.
        assertEquals(original.getPath(), adjust.getIntent().getStringExtra("song"));
        File joined = new File(adjust.getIntent().getStringExtra("video"));
        // Two 320×240 pictures side by side give 640×240; the joined file must hold exactly one
        // video stream and one audio stream, in that order.
        assertEquals(List.of("video 640x240", "audio"), Media.streams(joined));
        // The joined video must last as long as recording did, within 0.2 s.
        assertEquals(recorded, Media.duration(joined), 0.2);
    }
}
