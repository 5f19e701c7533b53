/*
 * Reads the audio path, song id and video path from the launching intent, and loops the selected
 * span of the video in ExoPlayer. The span lives in startPosition and endPosition, both
 * milliseconds on the full video's timeline, and preparePlayer turns them into a clipped media
 * source. A 100 ms handler loop pushes the playback position to the TrimmerView, shifted back to
 * the full timeline. The done button's listener receives this activity, and openNextScreen sends
 * the chosen file to a filter or upload screen. onDestroy stops the loop and releases the player
 * before the input file is handled.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;
import app.shared.core.AppConstants;
import app.shared.core.screens.TrimmerDoneClickListener;
import app.shared.core.trimmer.TrimmerEvents;
import app.shared.core.trimmer.TrimmerView;
import app.media.TextFormats;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.allaza.selsarex.R;
import com.google.android.exoplayer2.Player;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Lets the user pick a start and end in a video, plays only that span, and passes the chosen file
 * on; the input video file is deleted when the screen finishes.
 */
public class TrimmerActivity extends AppCompatActivity implements AnalyticsListener, TrimmerEvents.Listener {
    public String songPath;
    public SimpleExoPlayer player;
    public int songId;
    public String videoPath;
    /**
     * In milliseconds, as read by AppUtils.getVideoDuration in onCreate; 0 until then.
     */
    public int videoDuration = 0;
    /**
     * Bound to the main looper so the loop touches the player and views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TrimmerView trimmerView;
    public final Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            // Skips updates once the player is released or while it is paused, but keeps the loop
            // going.
            if (player != null && player.isPlaying()) {
                long position = player.getCurrentPosition();
                // The player's position counts from the clip start, so startPosition is added:
                // start 2000 and clip position 500 mark 2500 on the full video.
                trimmerView.setPositions((int) position + startPosition, videoDuration, startPosition, endPosition);
            }
            // Reschedules itself every time, so only removeCallbacks ends the loop.
            handler.postDelayed(positionUpdater, 100);
        }
    };


    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.createLocalizedContext(newBase));
    }

    /**
     * Both in milliseconds of the full video; the player plays only from start to end.
     */
    public int endPosition = 0;
    public int startPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);

        ImageButton backButton = findViewById(R.id.header_back);
        backButton.setImageResource(R.drawable.ic_baseline_close_24);
        backButton.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.header_title)).setText(R.string.trimmer_label);
        ImageButton doneButton = findViewById(R.id.header_more);
        doneButton.setImageResource(R.drawable.ic_baseline_check_24);
        doneButton.setOnClickListener(new TrimmerDoneClickListener(this));

        songPath = getIntent().getStringExtra("audio");
        songId = getIntent().getIntExtra("song_id", 0);
        videoPath = getIntent().getStringExtra("video");
        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).build();
        player.addAnalyticsListener(this);
        // Repeats the clipped span so the selection keeps playing until the user leaves.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        ((PlayerView) findViewById(R.id.player)).setPlayer(player);
        videoDuration = (int) AppUtils.getVideoDuration(this, Uri.parse(videoPath));
        startPosition = 0;
        // Caps the initial span at MAX_VIDEO_DURATION: a video shorter than the cap is selected
        // whole, while a longer one starts cut at the cap.
        endPosition = Math.min(videoDuration, (int) AppConstants.MAX_VIDEO_DURATION);
        // The view receives this activity as its event listener.
        trimmerView = new TrimmerView(this, this);
        trimmerView.setPositions(startPosition, videoDuration, startPosition, endPosition);
        LinearLayout parent = findViewById(R.id.trimmer);
        parent.addView(trimmerView);
        preparePlayer();
    }

    public final void openNextScreen(File file) {
        Intent panel;
        // The filters_enabled bool resource chooses between the filter screen and the upload
        // screen.
        if (getResources().getBoolean(R.bool.filters_enabled)) {
            panel = new Intent(this, FilterActivity.class);
        } else {
            panel = new Intent(this, UploadActivity.class);
        }
        // Passes the given file, not videoPath, and forwards the song id.
        panel.putExtra("video", file.getAbsolutePath());
        panel.putExtra("song_id", songId);

        TrimmerActivity.this.startActivity(panel);
        // Finishing takes the trimmer off the back stack, so back from the next screen skips it.
        TrimmerActivity.this.finish();
    }

    /**
     * Rebuilds the clip from the current startPosition and endPosition; calling it again replaces
     * what is playing.
     */
    public final void preparePlayer() {
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(this, getString(R.string.app_name)),
                new DefaultExtractorsFactory()
        ).createMediaSource(Uri.fromFile(new File(videoPath)));
        // ClippingMediaSource takes microseconds, so 1500 ms becomes 1 500 000 µs.
        ClippingMediaSource clippingMediaSource = new ClippingMediaSource(mediaSource, TimeUnit.MILLISECONDS.toMicros(startPosition), TimeUnit.MILLISECONDS.toMicros(endPosition));
        player.setPlayWhenReady(true);
        // Resetting position and state starts playback at the new clip's beginning.
        player.prepare(clippingMediaSource, true, true);
        // Removing first keeps two update loops from running when this method is called again.
        handler.removeCallbacks(positionUpdater);
        handler.postDelayed(positionUpdater, 100);
        ((TextView) findViewById(R.id.selection)).setText(TextFormats.formatClock(endPosition - startPosition));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped before release so the loop cannot reach a released player.
        handler.removeCallbacks(positionUpdater);
        player.setPlayWhenReady(false);
        if (player.isPlaying()) {
            player.stop(true);
        }
        player.release();
        // Cleared so any update still pending sees null and skips its work.
        player = null;
        // Deletes the input video on every exit, whether by finish, close or the done flow, but
        // not when the screen is only recreated, as on a configuration change, since the new one
        // still uses it; a failed delete is only logged.
        File original = new File(videoPath);
        if (isFinishing() && !original.delete())
            Log.e("Trimmer", "Could not delete input video: " + original);
    }
}
