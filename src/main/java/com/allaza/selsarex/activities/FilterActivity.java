/*
 * Lets the user pick a filter for a temporary video while a looping preview plays. The filter list
 * shows a rounded thumbnail taken from the frame at three seconds, and the select listener and
 * check button handle the choice. The chosen filter is kept in a retained view model. The preview
 * player exists only between onResume and onPause: a new one is built and handed to the GPU view
 * on each resume and released on each pause.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.gpuv.player.GPUPlayerView;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.allaza.selsarex.R;

import app.util.AppUtils;
import app.filters.FilterAdapter;
import app.filters.FilterType;
import app.main.core.activities.CloseClickListener;
import app.video.core.listeners.FilterDoneListener;
import app.ui.listeners.FilterSelectListener;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Clock;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Shows a filter chooser for a temporary video. The video file is consumed: it is deleted when the
 * activity finishes.
 */
public class FilterActivity extends AppCompatActivity {

    /**
     * Looked up again in each onResume before the player is attached.
     */
    public GPUPlayerView        playerView;
    /**
     * Null between onPause and the next onResume.
     */
    public SimpleExoPlayer               player;
    public FilterViewModel      viewModel;
    /**
     * Defaults to 0 when the "song_id" extra is absent.
     */
    public int songId;
    /**
     * Read from the "video" extra; the thumbnail, the preview source and the deletion in onDestroy
     * all use this path.
     */
    public String videoPath;

    public static class FilterViewModel extends ViewModel {

        /**
         * Held in the view model so the choice survives recreation; starts as no filter.
         */
        public FilterType selectedFilter =
                FilterType.NONE;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        viewModel = new ViewModelProvider(this).get(FilterViewModel.class);
        songId = getIntent().getIntExtra("song_id", 0);
        videoPath = getIntent().getStringExtra("video");

        final ImageButton close = findViewById(R.id.header_back);
        close.setImageResource(R.drawable.ic_baseline_close_24);
        close.setOnClickListener(new CloseClickListener(this));
        final TextView title = findViewById(R.id.header_title);
        title.setText(R.string.filters_label);
        final ImageButton next = findViewById(R.id.header_more);
        next.setImageResource(R.drawable.ic_baseline_check_24);
        next.setOnClickListener(new FilterDoneListener(this));

        // Frame at 3 seconds, which is 3,000,000 microseconds.
        final Bitmap video = AppUtils.getVideoFrameAt(videoPath, TimeUnit.SECONDS.toMicros(3));
        // extractThumbnail scales and center-crops the frame to 250×250 pixels.
        final Bitmap thumb = ThumbnailUtils.extractThumbnail(video, 250, 250);
        // Each intermediate bitmap is recycled once the next one is made; only roundedThumb is
        // kept, by the adapter.
        video.recycle();
        final Bitmap roundedThumb = AppUtils.roundBitmapCorners(thumb,25);
        thumb.recycle();
        final RecyclerView filters = findViewById(R.id.filters);
        final FilterAdapter adapter = new FilterAdapter(this, roundedThumb);
        adapter.filterListener = new FilterSelectListener(this);
        filters.setAdapter(adapter);
    }

    @Override
    public void attachBaseContext(final Context base) {
        super.attachBaseContext(AppUtils.createLocalizedContext(base));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final File input = new File(videoPath);
        // Kept unless finishing, as on a configuration change: the recreated screen still uses it.
        if (isFinishing() && !input.delete()) {
            Log.d("FilterActivity", "Could not delete input video: " + input);
        }
    }

    @Override
    public void onPause() {
        // Pauses the view, then stops and releases the player and drops the reference, so no
        // decoder is held while the screen is in the background.
        super.onPause();

        playerView.onPause();
        player.stop(false);
        player.release();

        player = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        final DefaultRenderersFactory    renderersFactory    =
                new DefaultRenderersFactory(this);
        // The calling thread's looper, or the main looper when that thread has none.
        final Looper         looper              =
                Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper();
        final DefaultLoadControl             loadControl         =
                new DefaultLoadControl.Builder().setPrioritizeTimeOverSizeThresholds(true).build();
        final DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(this);
        final DefaultBandwidthMeter              bandwidthMeter   =
                DefaultBandwidthMeter.getSingletonInstance(this);
        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter)
                .setAnalyticsCollector(new AnalyticsCollector(Clock.DEFAULT))
                .setClock(Clock.DEFAULT).setLooper(looper).build();
        // Repeats all, so the preview loops while a filter is chosen.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);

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
                        .createMediaSource(Uri.fromFile(new File(videoPath)));

        // Resetting position and state makes each resume restart the preview from the beginning.
        player.prepare(mediaSource, true, true);
        // Plays as soon as it is ready.
        player.setPlayWhenReady(true);

        playerView = findViewById(R.id.player);
        // hand the player to the GPU view, releasing the one it had before; the view is
        // registered both as the player's video listener and as its renderer's player.
        playerView.setSimpleExoPlayer(player);
        // Resumes the view's rendering after it was paused in onPause.
        playerView.onResume();
    }
}
