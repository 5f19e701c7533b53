package com.daasuu.gpuv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * Plain stand-in for GPUVideo's GPUPlayerView (a GL view that renders an ExoPlayer's video through
 * a shader filter; the library is not served). It shows the player's video on its surface without
 * the filter and keeps the filter it was given. As in the library, b is the player, a.w the
 * renderer's player (the one whose video it shows from onResume), and it listens for the video
 * size to keep the video's aspect ratio.
 */
public class GPUPlayerView extends SurfaceView implements VideoListener {
    public final Renderer a = new Renderer();
    public f.p.b.b.w0 b;
    public f.h.a.a.i.c_2 glFilter;
    public float videoAspect;

    public GPUPlayerView(Context context) {
        super(context);
    }

    public GPUPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGlFilter(f.h.a.a.i.c_2 filter) {
        glFilter = filter;
    }

    public void onResume() {
        if (a.w != null) {
            a.w.setVideoSurfaceView(this);
        }
    }

    public void onPause() {
        if (a.w != null) {
            a.w.clearVideoSurfaceView(this);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {
        videoAspect = height == 0 ? 0 : width * pixelWidthHeightRatio / height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoAspect > 0 && width > 0 && height > 0) {
            // Fits the video inside the space the layout gives.
            if (width > height * videoAspect) {
                width = Math.round(height * videoAspect);
            } else {
                height = Math.round(width / videoAspect);
            }
            setMeasuredDimension(width, height);
        }
    }

    /** The renderer: w is the player whose video is drawn. */
    public static final class Renderer {
        public SimpleExoPlayer w;
    }
}
