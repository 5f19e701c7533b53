package com.allaza.selsarex.activities;

import com.kaopiz.kprogresshud.KProgressHUD;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.allaza.selsarex.R;
import com.allaza.selsarex.workers.MergeDuetVideosWorker;

import app.util.AppUtils;
import app.ui.listeners.DuetRenderObserver;
import app.media.CacheFiles;

import d.l0.n_2;
import d.l0.t;
import d.l0.w.l_2;

import f.p.b.b.a0;
import f.p.b.b.a1.b;
import f.p.b.b.a1.c_2;
import f.p.b.b.e1.g_2;
import f.p.b.b.m1.p_2;
import f.p.b.b.m1.q_2;
import f.p.b.b.m1.s_2;
import f.p.b.b.m1.v;
import f.p.b.b.n0;
import f.p.b.b.n1.f_2;
import f.p.b.b.w0;
import f.p.b.b.x;
import f.p.b.b.z;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the user alongside playback of an existing video and merges the two clips afterwards.
 * Recording is driven by the player: it plays only while recording, and the end of the video stops
 * recording.
 */
public class DuetRecorderActivity extends RecorderActivity implements c_2 {

    /**
     * When true, onDestroy deletes the file behind videoUri, so the caller must pass a file this
     * screen may consume.
     */
    public boolean deleteOriginal = true;
    public Uri      videoUri;
    public w0   player;
    /**
     * Set once playback reaches the end of the video; after that, starting a new recording no
     * longer resumes the player.
     */
    public boolean  ended;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_recorder_duet;
    }

    @Override
    public void mergeRecordings(final List<RecorderActivity.Clip> recordings, final Uri uri) {
        final KProgressHUD progressDialog = new KProgressHUD(this);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(getString(R.string.progress_title));
        progressDialog.setCancellable(false);
        progressDialog.show();

        // The recorded segments are concatenated into this temp file first, and the merge step
        // then reads it as "recorded".
        final File recorded = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
        final n_2 recording =
                createConcatRequest(recordings, recorded);

        final File output = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
        final boolean skipAdjustment = getResources().getBoolean(R.bool.skip_adjustment_screen);

        final Map<String, String> map = new HashMap<>();
        map.put("original", videoUri.getPath());
        map.put("recorded", recorded.getAbsolutePath());
        map.put("output", output.getAbsolutePath());
        // The "audio" value depends on skip_adjustment_screen: "R" when that screen is skipped,
        // otherwise "L". The merge worker interprets the letter.
        map.put("audio", skipAdjustment ? "R" : "L");

        final d.l0.e_2 data =
                new d.l0.e_2(map);
        // Called on the data before it is attached to the merge request.
        d.l0.e_2.f(data);
        final t.a builder = new n_2.a(MergeDuetVideosWorker.class);
        // input data of the merge work
        builder.b.e = data;
        final n_2 merge = (n_2) builder.a();

        final l_2 workManager = l_2.d(this);
        // The concat and the merge are chained, so the merge runs only after the concat work and
        // can rely on the "recorded" file existing.
        workManager.a(recording).b(merge).a();

        // Only the merge work is observed, because it finishes last. The observer owns the
        // progress dialog and the output file from here on.
        workManager.e(merge.a).f(this, new DuetRenderObserver(this, progressDialog, skipAdjustment, output));
    }

    /** With the adjustment screen skipped, the duet goes straight on to the next screen. */
    public void shareVideo(final String video) {
        openNextScreen(video);
    }

    /** Otherwise the duet's sound is adjusted against the original's. */
    public void mergeWithVideo(final String video, final String original) {
        openAdjustScreen(video, original);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.sound).setVisibility(View.GONE);
        findViewById(R.id.speed).setVisibility(View.GONE);
        findViewById(R.id.filter).setVisibility(View.GONE);

        // Precondition: the intent carries a "video" Uri whose path is a local file. Both
        // getPath() here and the delete in onDestroy depend on it.
        videoUri = getIntent().getParcelableExtra("video");
        // The original video is shown as a thumbnail inset that keeps its aspect ratio inside a
        // 150x150 dp box. For example, a 1920x1080 clip is scaled so its width fills the box.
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

        final z    renderersFactory    =
                new z(this);
        final x             loadControl         =
                new x(
                        new p_2(true,65536,0),
                        15000,
                        50000,
                        50000,
                        2500,
                        5000,
                        -1,
                        true,
                        0,
                        false);
        final DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(this);
        final q_2              bandwidthMeter      =
                q_2.i(this);
        Looper looper = Looper.myLooper();
        // Falls back to the main looper when the calling thread has none, so the player always has
        // a thread for its callbacks.
        if (looper == null) looper = Looper.getMainLooper();
        final f.p.b.b.a1.a analyticsCollector = new f.p.b.b.a1.a(f_2.a);
        player = new w0(this, renderersFactory, trackSelector, loadControl, bandwidthMeter, analyticsCollector, f_2.a, looper);

        final s_2        dataSourceFactory    =
                new s_2(this, getString(R.string.app_name));
        final f.p.b.b.f1.f_2       extractorsFactory    =
                new f.p.b.b.f1.f_2();
        final f.p.b.b.e1.e_2<g_2> drmSessionManager    =
                f.p.b.b.e1.e_2.a;
        final v                loadErrorHandlingPolicy =
                new v();
        final f.p.b.b.i1.z mediaSource             =
                new f.p.b.b.i1.z(videoUri, dataSourceFactory, extractorsFactory, drmSessionManager, loadErrorHandlingPolicy, null, 1048576, null);

        // receive playback events to know when the original video ends
        player.x();
        player.m.a.add(this);
        // Starts paused. Playback begins only in onRecordingStarted, which keeps the video in step
        // with the recorded segments.
        player.z0(false);
        player.o(mediaSource, false, false);

        playerView.setPlayer(player);
    }

    @Override
    public void attachBaseContext(final Context base) {
        super.attachBaseContext(AppUtils.createLocalizedContext(base));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is paused before the original file is deleted, so nothing is still playing it
        // when the file goes away.
        player.z0(false);
        player.t0(false);
        player.a();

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
        // Pausing the player here keeps the video from running ahead of a recording that is
        // interrupted by backgrounding.
        player.z0(false);
    }

    @Override
    public void onRecordingStarted() {
        // Once the video has ended, resuming it would produce no new frames, so later recordings
        // run without the player.
        if (!ended) player.z0(true);
    }

    @Override
    public void onRecordingStopped() {
        player.z0(false);
    }

    /**
     * The listener callbacks below all forward to the default handlers in b. Only u, the
     * state-change callback, has its own behaviour.
     */
    @Override
    public void A(final c_2.a eventTime, final int width, final int height) {
        b.D(this, eventTime, width, height);
    }

    @Override
    public void B(final c_2.a eventTime, final boolean loading) {
        b.C(this, eventTime, loading);
    }

    @Override
    public void C(final c_2.a eventTime, final boolean isLoading) {
        b.j(this, eventTime, isLoading);
    }

    @Override
    public void D(final c_2.a eventTime, final int reason, final long myElapsedMs) {
        b.i(this, eventTime, reason, myElapsedMs);
    }

    @Override
    public void F(final c_2.a eventTime) {
        b.p(this, eventTime);
    }

    @Override
    public void G(final c_2.a eventTime, final int repeatMode) {
        b.E(this, eventTime, repeatMode);
    }

    @Override
    public void H(final c_2.a eventTime, final f.p.b.b.i1.x.b loadEventInfo, final f.p.b.b.i1.x.c_2 mediaLoadData) {
        b.n(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void I(final c_2.a eventTime) {
        b.B(this, eventTime);
    }

    @Override
    public void J(final c_2.a eventTime, final Surface surface) {
        b.y(this, eventTime, surface);
    }

    @Override
    public void L(final c_2.a eventTime, final int trackType, final f.p.b.b.d1.d_2 decoderCounters) {
        b.d(this, eventTime, trackType, decoderCounters);
    }

    @Override
    public void N(final c_2.a eventTime) {
        b.x(this, eventTime);
    }

    @Override
    public void O(final c_2.a eventTime, final int state) {
        b.a(this, eventTime, state);
    }

    @Override
    public void P(final c_2.a eventTime, final a0 params) {
        b.u(this, eventTime, params);
    }

    @Override
    public void a(final c_2.a eventTime, final int windowIndex, final long windowDurationMs, final long audioDurationMs) {
        b.c(this, eventTime, windowIndex, windowDurationMs, audioDurationMs);
    }

    @Override
    public void b(final c_2.a eventTime, final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
        b.G(this, eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void d(final c_2.a eventTime, final f.p.b.b.i1.x.b loadEventInfo, final f.p.b.b.i1.x.c_2 mediaLoadData) {
        b.l(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void f(final c_2.a eventTime, final f.p.b.b.i1.x.b loadEventInfo, final f.p.b.b.i1.x.c_2 mediaLoadData) {
        b.k(this, eventTime, loadEventInfo, mediaLoadData);
    }

    @Override
    public void g(final c_2.a eventTime, final int trackType, final  Format format) {
        b.g(this, eventTime, trackType, format);
    }

    @Override
    public void h(final c_2.a eventTime) {
        b.A(this, eventTime);
    }

    @Override
    public void i(final c_2.a eventTime, final int trackType, final String decoderName, final long initializationDurationMs) {
        b.f(this, eventTime, trackType, decoderName, initializationDurationMs);
    }

    @Override
    public void l(final c_2.a eventTime, final int totalDroppedFrames) {
        b.w(this, eventTime, totalDroppedFrames);
    }

    @Override
    public void m(final c_2.a eventTime, final int audioSessionId) {
        b.t(this, eventTime, audioSessionId);
    }

    @Override
    public void n(final c_2.a eventTime, final n0 playbackParameters) {
        b.s(this, eventTime, playbackParameters);
    }

    @Override
    public void o(final c_2.a eventTime, final boolean isPlaying) {
        b.o(this, eventTime, isPlaying);
    }

    @Override
    public void p(final c_2.a eventTime, final int totalLoadTimeMs, final long totalBytesLoaded, final long bitrateEstimate) {
        b.b(this, eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
    }

    @Override
    public void q(final c_2.a eventTime, final f.p.b.b.i1.x.b loadEventInfo, final f.p.b.b.i1.x.c_2 mediaLoadData, final IOException error, final boolean wasCanceled) {
        b.m(this, eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
    }

    @Override
    public void r(final c_2.a eventTime, final int trackType, final f.p.b.b.d1.d_2 decoderCounters) {
        b.e(this, eventTime, trackType, decoderCounters);
    }

    @Override
    public void s(final c_2.a eventTime, final Metadata metadata) {
        b.r(this, eventTime, metadata);
    }

    @Override
    public void t(final c_2.a eventTime, final int repeatMode) {
        b.z(this, eventTime, repeatMode);
    }

    @Override
    public void u(final c_2.a eventTime, final boolean playWhenReady, final int playbackState) {
        // State 4 is the player's ended state. Reaching it finishes the duet recording
        // automatically.
        if (playbackState == 4) {
            ended = true;
            stopRecording();
        }
    }

    @Override
    public void v(final c_2.a eventTime) {
        b.q(this, eventTime);
    }

    @Override
    public void x(final c_2.a eventTime, final float volume) {
        b.H(this, eventTime, volume);
    }

    @Override
    public void y(final c_2.a eventTime, final TrackGroupArray trackGroups, final f.p.b.b.k1.g_2 trackSelections) {
        b.F(this, eventTime, trackGroups, trackSelections);
    }

    @Override
    public void z(final c_2.a eventTime, final f.p.b.b.i1.x.c_2 mediaLoadData) {
        b.h(this, eventTime, mediaLoadData);
    }
}
