package com.daasuu.gpuv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.daasuu.gpuv.egl.filter.GlFilter;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * Plain stand-in for GPUVideo's GPUPlayerView (a GL view that renders an ExoPlayer's video through
 * a shader filter; the library is not served). It shows the player's video on its surface without
 * the filter and keeps the filter it was given. As in the library, setSimpleExoPlayer releases the
 * player it had, listens to the new one's video size (to keep the video's aspect ratio) and hands
 * it to the renderer, whose player's video it shows from onResume.
 */
public class GPUPlayerView extends SurfaceView implements VideoListener {
    private final Renderer renderer = new Renderer();
    private SimpleExoPlayer player;
    public GlFilter glFilter;
    public float videoAspect;

    public GPUPlayerView(Context context) {
        super(context);
    }

    public GPUPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPUPlayerView setSimpleExoPlayer(SimpleExoPlayer player) {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
        this.player = player;
        this.player.addVideoListener(this);
        renderer.setSimpleExoPlayer(player);
        return this;
    }

    public void setGlFilter(GlFilter filter) {
        // Only kept; GPUVideo's view hands the filter to its GL renderer, which draws the video
        // through it.
        glFilter = filter;
    }

    public void onResume() {
        if (renderer.player != null) {
            renderer.player.setVideoSurfaceView(this);
        }
    }

    public void onPause() {
        if (renderer.player != null) {
            renderer.player.clearVideoSurfaceView(this);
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

    /** The renderer: the player whose video is drawn. */
    private static final class Renderer {
        private SimpleExoPlayer player;

        void setSimpleExoPlayer(SimpleExoPlayer player) {
            this.player = player;
        }
    }
}
