package nl.changer.audiowife;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Replacement for the AudioWife song preview player (not served), with its fields open to the
 * caller that sets it up: the instance and the song, the progress handler, the MediaPlayer, the
 * seek bar, the play and pause views, the runtime and total time texts, the play and pause click
 * listeners and the completion listener.
 */
public class AudioWife {
    public static AudioWife mAudioWife;
    public static Uri mUri;

    public Handler mProgressUpdateHandler;
    public MediaPlayer mMediaPlayer;
    public SeekBar mSeekBar;
    public View mPlayButton;
    public View mPauseButton;
    public TextView mRunTime;
    public TextView mTotalTime;
    public final List<View.OnClickListener> mPlayListeners = new ArrayList<>();
    public final List<View.OnClickListener> mPauseListeners = new ArrayList<>();
    public final MediaPlayer.OnCompletionListener mCompletionListener = player -> {
        showPlay(true);
        if (mSeekBar != null) mSeekBar.setProgress(0);
        updateRuntime(0);
    };

    /** Moves the seek bar and runtime along while playing. */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) return;
            int position = mMediaPlayer.getCurrentPosition();
            if (mSeekBar != null) mSeekBar.setProgress(position);
            updateRuntime(position);
            mProgressUpdateHandler.postDelayed(this, 500);
        }
    };

    public static AudioWife getInstance() {
        if (mAudioWife == null) mAudioWife = new AudioWife();
        return mAudioWife;
    }

    public void play() {
        if (mMediaPlayer == null) return;
        mMediaPlayer.start();
        showPlay(false);
        if (mProgressUpdateHandler != null) mProgressUpdateHandler.post(progress);
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) mMediaPlayer.pause();
        showPlay(true);
    }

    public void release() {
        if (mProgressUpdateHandler != null) mProgressUpdateHandler.removeCallbacks(progress);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPlayListeners.clear();
        mPauseListeners.clear();
    }

    public void updateRuntime(long millis) {
        if (mRunTime != null) {
            mRunTime.setText(String.format(Locale.US, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) % 60));
        }
    }

    public void seekTo(int millis) {
        if (mMediaPlayer != null) mMediaPlayer.seekTo(millis);
        updateRuntime(millis);
    }

    private void showPlay(boolean paused) {
        if (mPlayButton != null) mPlayButton.setVisibility(paused ? View.VISIBLE : View.GONE);
        if (mPauseButton != null) mPauseButton.setVisibility(paused ? View.GONE : View.VISIBLE);
    }
}
