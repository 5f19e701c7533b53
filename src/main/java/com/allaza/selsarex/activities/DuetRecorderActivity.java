/*
 * Records a duet next to an existing video. The original plays in a small player pinned to the top
 * corner while the camera records, starting and pausing with the recording, and its end stops the
 * recording. When recording is done, mergeRecordings chains two background jobs. The first joins
 * the recorded clips into one cache file, and MergeDuetVideosWorker then combines that file with
 * the original into a second cache file. An observer on the merge job then picks the next screen.
 * The player is built in onCreate and released in onDestroy, and the ended flag keeps a finished
 * original from restarting.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Clock;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.workers.MergeDuetVideosWorker;

import app.util.AppUtils;
import app.ui.listeners.DuetRenderObserver;
import app.media.CacheFiles;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuetRecorderActivity extends RecorderActivity implements AnalyticsListener {

    /**
     * Read only in onDestroy; while true, the original video file is deleted once the activity is
     * finishing.
     */
    public boolean deleteOriginal = true;
    /**
     * Set in onCreate from the "video" extra; its path sizes the corner player, feeds playback,
     * becomes the merge's "original" input and is the file deleted in onDestroy.
     */
    public Uri      videoUri;
    /**
     * Created in onCreate and released in onDestroy, so it must not be used after the activity is
     * destroyed.
     */
    public SimpleExoPlayer   player;
    /**
     * Set once playback reaches STATE_ENDED; nothing in this class clears it, so later recordings
     * run without the original playing.
     */
    public boolean  ended;

    @Override
    public int getLayoutResource() {
        // onCreate looks up the player, sound, speed and filter views by id in this layout.
        return R.layout.activity_recorder_duet;
    }

    /**
     * Shows a non-cancellable spinner, then enqueues a concat job for the clips followed by the
     * duet merge job, and observes only the merge job, whose observer receives the spinner, the
     * skip flag and the output file.
     */
    @Override
    public void mergeRecordings(final List<RecorderActivity.Clip> recordings, final Uri uri) {
        final KProgressHUD progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(getString(R.string.progress_title));
        progressDialog.setCancellable(false);
        progressDialog.show();

        // Intermediate file that createConcatRequest writes the joined clips into; it becomes the
        // merge worker's "recorded" input.
        final File recorded = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
        final OneTimeWorkRequest recording =
                createConcatRequest(recordings, recorded);

        // Final duet file, passed both to the worker as "output" and to the observer that acts on
        // it afterwards.
        final File output = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
        // One resource flag drives two things: the "audio" value sent to the worker and how the
        // observer continues once the merge is done.
        final boolean skipAdjustment = getResources().getBoolean(R.bool.skip_adjustment_screen);

        // Work input holds plain strings, so files are passed as absolute paths under the keys the
        // merge worker reads.
        final Map<String, String> map = new HashMap<>();
        map.put("original", videoUri.getPath());
        map.put("recorded", recorded.getAbsolutePath());
        map.put("output", output.getAbsolutePath());
        // "R" when the adjustment screen is skipped, "L" otherwise.
        map.put("audio", skipAdjustment ? "R" : "L");

        final Data data =
                new Data(map);
        Data.toByteArrayInternal(data);
        final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MergeDuetVideosWorker.class);
        // input data of the merge work
        builder.setInputData(data);
        final OneTimeWorkRequest merge = builder.build();

        final WorkManager workManager = WorkManager.getInstance(this);
        // In a WorkManager chain the merge starts only after the concat job succeeds; if the
        // concat fails, the merge is not run and ends as failed.
        workManager.beginWith(recording).then(merge).enqueue();

        // Observing with the activity as lifecycle owner delivers updates only while the activity
        // is at least started and drops the observer when it is destroyed.
        workManager.getWorkInfoByIdLiveData(merge.getId()).observe(this, new DuetRenderObserver(this, progressDialog, skipAdjustment, output));
    }

    /** With the adjustment screen skipped, the duet goes straight on to the next screen. */
    public void shareVideo(final String video) {
        openNextScreen(video);
    }

    /** Otherwise the duet's sound is adjusted against the original's. */
    public void mergeWithVideo(final String video, final String original) {
        openAdjustScreen(video, original);
    }

    /**
     * Removes the sound, speed and filter controls. It then fits the original's size into a
     * 150×150 dp box, pins the player to the parent's end with 10 dp margins and prepares the
     * player paused.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.sound).setVisibility(View.GONE);
        findViewById(R.id.speed).setVisibility(View.GONE);
        findViewById(R.id.filter).setVisibility(View.GONE);

        // If the extra is absent, videoUri is null and the getPath call just below throws.
        videoUri = getIntent().getParcelableExtra("video");
        final Size videoSize          =
                AppUtils.fitSizeWithinBounds(
                        AppUtils.getVideoSize(videoUri.getPath()),
                        new Size(
                                AppUtils.dpToPx(getResources(), 150),
                                AppUtils.dpToPx(getResources(), 150)));
        final ViewGroup.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(videoSize.getWidth(), videoSize.getHeight());
        ((RelativeLayout.LayoutParams)layoutParams).addRule(RelativeLayout.ALIGN_PARENT_END);
        ((RelativeLayout.LayoutParams)layoutParams).setMargins(
                AppUtils.dpToPx(getResources(), 10),
                AppUtils.dpToPx(getResources(), 10),
                AppUtils.dpToPx(getResources(), 10),
                AppUtils.dpToPx(getResources(), 10));

        final PlayerView playerView = findViewById(R.id.player);
        playerView.setLayoutParams(layoutParams);

        final DefaultRenderersFactory    renderersFactory    =
                new DefaultRenderersFactory(this);
        final DefaultLoadControl             loadControl         =
                new DefaultLoadControl.Builder().setPrioritizeTimeOverSizeThresholds(true).build();
        final DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(this);
        final DefaultBandwidthMeter              bandwidthMeter      =
                DefaultBandwidthMeter.getSingletonInstance(this);
        // Uses the calling thread's looper, falling back to the main looper when that thread has
        // none; onCreate runs on the main thread, so both give the same looper here.
        Looper looper = Looper.myLooper();
        if (looper == null) looper = Looper.getMainLooper();
        final AnalyticsCollector analyticsCollector = new AnalyticsCollector(Clock.DEFAULT);
        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter)
                .setAnalyticsCollector(analyticsCollector).setClock(Clock.DEFAULT).setLooper(looper).build();

        final DefaultDataSourceFactory        dataSourceFactory    =
                new DefaultDataSourceFactory(this, getString(R.string.app_name));
        final DefaultExtractorsFactory       extractorsFactory    =
                new DefaultExtractorsFactory();
        final DrmSessionManager drmSessionManager    =
                DrmSessionManager.DUMMY;
        final DefaultLoadErrorHandlingPolicy                loadErrorHandlingPolicy =
                new DefaultLoadErrorHandlingPolicy();
        final ProgressiveMediaSource mediaSource             =
                new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                        .setDrmSessionManager(drmSessionManager)
                        .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                        .createMediaSource(videoUri);

        // receive playback events to know when the original video ends
        player.addAnalyticsListener(this);
        // Paused before preparing, so the original buffers without playing until
        // onRecordingStarted turns it on.
        player.setPlayWhenReady(false);
        // With resetPosition and resetState both false, preparing keeps the player's current
        // position and state.
        player.prepare(mediaSource, false, false);

        playerView.setPlayer(player);
    }

    @Override
    public void attachBaseContext(final Context base) {
        super.attachBaseContext(AppUtils.createLocalizedContext(base));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stopped and released, the player cannot be used again.
        player.setPlayWhenReady(false);
        player.stop(false);
        player.release();

        final File input = new File(videoUri.getPath());
        // Kept unless finishing, as on a configuration change: the recreated screen still uses
        // it. Failing to delete is only logged. A leftover file does not stop the activity from
        // closing.
        if (deleteOriginal && isFinishing() && !input.delete()) {
            Log.d("DuetRecorderActivity", "Could not delete original video: " + input);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops the original from playing on while the screen is in the background;
        // playback resumes only through onRecordingStarted.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onRecordingStarted() {
        // Each new recording restarts playback of the original from where it paused, unless the
        // original has already reached its end.
        if (!ended) player.setPlayWhenReady(true);
    }

    @Override
    public void onRecordingStopped() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void onPlayerStateChanged(final EventTime eventTime, final boolean playWhenReady, final int playbackState) {
        // Reaching the end of the video finishes the duet recording automatically.
        if (playbackState == Player.STATE_ENDED) {
            ended = true;
            stopRecording();
        }
    }
}
