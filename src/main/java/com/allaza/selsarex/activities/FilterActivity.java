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
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.allaza.selsarex.R;

import app.util.AppUtils;
import app.filters.FilterAdapter;
import app.filters.FilterType;
import app.main.core.activities.CloseClickListener;
import app.video.core.listeners.FilterDoneListener;
import app.ui.listeners.FilterSelectListener;


import f.p.b.b.e1.e_2;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import f.p.b.b.m1.q_2;
import f.p.b.b.m1.s_2;
import f.p.b.b.m1.v;
import f.p.b.b.n1.f_2;
import f.p.b.b.w0;
import f.p.b.b.x;
import f.p.b.b.z;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Shows a filter chooser for a temporary video. The video file is consumed: it is deleted when the
 * activity finishes.
 */
public class FilterActivity extends AppCompatActivity {

    public GPUPlayerView        playerView;
    public w0               player;
    public FilterViewModel      viewModel;
    public int songId;
    public String videoPath;

    public static class FilterViewModel extends ViewModel {

        public FilterType selectedFilter =
                FilterType.NONE;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        viewModel = new ViewModelProvider(this).get(FilterViewModel.class);
        // Defaults to 0 when the caller passes no "song_id".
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

        // Builds the preview thumbnail from the frame at 3 seconds. It is 250x250 and is rounded
        // with a corner value of 25. Each intermediate bitmap is recycled as soon as the next one
        // is derived from it, to limit peak memory.
        final Bitmap video = AppUtils.getVideoFrameAt(videoPath, TimeUnit.SECONDS.toMicros(3));
        final Bitmap thumb = ThumbnailUtils.extractThumbnail(video, 250, 250);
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
        super.onPause();

        // The player is released in onPause and rebuilt in onResume, so no decoder is held while
        // the screen is in the background.
        playerView.onPause();
        player.t0(false);
        player.a();

        player = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        final z    renderersFactory    =
                new z(this);
        final Looper         looper              =
                Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper();
        final x             loadControl         =
                new x(
                        new DefaultAllocator(true,65536,0),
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
        final q_2              bandwidthMeter   =
                q_2.i(this);
        player = new w0(
                this, renderersFactory, trackSelector,
                loadControl, bandwidthMeter, new AnalyticsCollector(f_2.a),
                f_2.a, looper);
        // Sets the repeat mode to 2, so the preview loops while a filter is chosen.
        player.D0(2);

        final s_2        dataSourceFactory    =
                new s_2(this, getString(R.string.app_name));
        final f.p.b.b.f1.f_2       extractorsFactory    =
                new f.p.b.b.f1.f_2();
        final e_2<ExoMediaCrypto> drmSessionManager    =
                e_2.a;
        final v                loadErrorHandlingPolicy =
                new v();
        final f.p.b.b.i1.z mediaSource             =
                new f.p.b.b.i1.z(Uri.fromFile(new File(videoPath)), dataSourceFactory, extractorsFactory, drmSessionManager, loadErrorHandlingPolicy, null, 1048576, null);

        // The two true arguments reset position and state, since every resume starts from a newly
        // built player.
        player.o(mediaSource, true, true);
        player.z0(true);

        playerView = findViewById(R.id.player);
        // hand the player to the GPU view, releasing the one it had before
        final w0 previous = playerView.b;
        if (previous != null) {
            previous.a();
            playerView.b = null;
        }
        // The GPU view is wired up by setting its fields directly instead of using a setter. It is
        // registered both as the player's video listener and as its renderer's player.
        playerView.b = player;
        player.f_4.add(playerView);
        playerView.a.w = player;
        playerView.onResume();
    }
}
