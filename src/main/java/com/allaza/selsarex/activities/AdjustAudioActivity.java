package com.allaza.selsarex.activities;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.media.CacheFiles;
import app.selsarex.ui.listeners.AdjustAudioFragment;
import app.ui.listeners.AdjustAudioCloseClickListener;
import app.ui.listeners.AdjustAudioRunnable;
import app.ui.listeners.AdjustAudioSetupObserver;
import app.ui.listeners.AdjustAudioStartRunnable;
import app.ui.listeners.ExportClickListener;
import app.ui.listeners.PlaybackToggleClickListener;
import app.util.AppUtils;

import com.allaza.selsarex.R;
import com.allaza.selsarex.workers.MergeAudiosWorker;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.IOException;

/**
 * Shifts and mixes the video's own sound ("video") and the chosen song ("song", may be absent)
 * before the clip goes on: a delay and a volume per track, previewed over the muted video, then
 * rendered by ExportClickListener. The video's sound is first extracted to a file of its own;
 * AdjustAudioSetupObserver sets up the players and pages once that is done. Closing the screen
 * deletes the video and the extracted sound.
 */
public class AdjustAudioActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {
    public AdjustAudioActivityViewModel viewModel;
    public String videoPath;
    public String audioPath;
    public String secondAudioPath;
    public int songId;
    public MediaPlayer videoPlayer;
    public MediaPlayer audioPlayer;
    public MediaPlayer secondAudioPlayer;
    public Surface surface;
    public ProgressBar progress;
    public final PreviewPlayer player = new PreviewPlayer();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Plays the preview from the start again, 250 ms after the last delay change. */
    public final Runnable previewRunnable = new AdjustAudioStartRunnable(this);
    /** Calls updateProgress, which posts it again every 100 ms while the screen is resumed. */
    public final Runnable progressRunnable = new AdjustAudioRunnable(this);

    /**
     * Lives across configuration changes, so the delays, the volumes and the extraction job
     * survive recreation of the activity.
     */
    public static class AdjustAudioActivityViewModel extends ViewModel {
        /** Delays are held offset by 2500, so 2500 means none; volumes are percentages. */
        public final MutableLiveData<Float> delay = new MutableLiveData<>(2500.0F);
        public final MutableLiveData<Float> secondDelay = new MutableLiveData<>(2500.0F);
        public final MutableLiveData<Float> volume = new MutableLiveData<>(100.0F);
        public final MutableLiveData<Float> secondVolume = new MutableLiveData<>(100.0F);
        /** Set once the video's sound has been extracted. */
        public boolean ready;
        public String audioPath;
        public LiveData<WorkInfo> extraction;
    }

    /**
     * The preview: the muted video, with each track following it where its delay puts it (see
     * follow). playing stays set while the sound is held for a delay change.
     */
    public final class PreviewPlayer {
        public boolean playing;

        /** Plays the preview from the start. */
        public void start() {
            playing = true;
            // Seeking to 0 first makes the preview always begin at the video's start, whatever
            // position the looping player was at.
            videoPlayer.seekTo(0);
            videoPlayer.start();
            // Calling follow right away makes the tracks start with the video, instead of up to
            // 100 ms later in updateProgress.
            follow(audioPlayer, viewModel.delay.getValue());
            follow(secondAudioPlayer, viewModel.secondDelay.getValue());
        }

        public void pause() {
            // Cleared first, so that updateProgress stops making the tracks follow.
            playing = false;
            // Dropping a pending restart keeps a delay change made just before pausing from
            // starting playback again.
            handler.removeCallbacks(previewRunnable);
            refreshAudio();
        }
    }

    /** One AdjustAudioFragment per track: page 0 the video's sound, page 1 the song, if any. */
    public class TabsAdapter extends FragmentStateAdapter {
        public TabsAdapter(AdjustAudioActivity activity) {
            super(activity);
        }

        @Override
        public int getItemCount() {
            // With no song there is only one page; a null and an empty path both count as none.
            return TextUtils.isEmpty(secondAudioPath) ? 1 : 2;
        }

        @Override
        public Fragment createFragment(int position) {
            AdjustAudioFragment fragment = new AdjustAudioFragment();
            Bundle arguments = new Bundle();
            // target is the page position: 0 for the video's sound, 1 for the song.
            arguments.putInt("target", position);
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.createLocalizedContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_audio);
        viewModel = new ViewModelProvider(this).get(AdjustAudioActivityViewModel.class);
        videoPath = getIntent().getStringExtra("video");
        // When the caller passes no "song", secondAudioPath stays null and only one page shows.
        secondAudioPath = getIntent().getStringExtra("song");
        // Defaults to 0 when the caller passes no "song_id".
        songId = getIntent().getIntExtra("song_id", 0);

        ImageButton close = findViewById(R.id.header_back);
        close.setImageResource(R.drawable.ic_baseline_close_24);
        close.setOnClickListener(new AdjustAudioCloseClickListener(this));
        TextView title = findViewById(R.id.header_title);
        title.setText(R.string.adjust_audio_label);
        ImageButton done = findViewById(R.id.header_more);
        done.setImageResource(R.drawable.ic_baseline_check_24);
        done.setOnClickListener(new ExportClickListener(this));
        findViewById(R.id.play).setOnClickListener(new PlaybackToggleClickListener(this));
        progress = findViewById(R.id.progress);
        ((TextureView) findViewById(R.id.video)).setSurfaceTextureListener(this);

        videoPlayer = new MediaPlayer();
        try {
            videoPlayer.setDataSource(videoPath);
            videoPlayer.prepare();
        } catch (IOException e) {
        }
        // The video's sound plays through audioPlayer, so that it can be shifted.
        videoPlayer.setVolume(0, 0);
        // Looping keeps the preview running. When the video restarts, the tracks drift more than
        // 200 ms and follow seeks them back.
        videoPlayer.setLooping(true);

        // The extraction is one input mixed at full volume; it runs once per view model, and its
        // result is observed again after a configuration change.
        if (viewModel.extraction == null) {
            // The path is kept in the view model, so a recreated activity points at the same
            // extracted file.
            viewModel.audioPath = CacheFiles.createUniqueFile(getCacheDir(), ".aac").getAbsolutePath();
            Data data = new Data.Builder()
                    .putString("input_1", videoPath)
                    .putFloat("input_1_volume", 1.0F)
                    .putString("output", viewModel.audioPath)
                    .build();
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MergeAudiosWorker.class).setInputData(data).build();
            WorkManager workManager = WorkManager.getInstance(this);
            workManager.enqueue(request);
            viewModel.extraction = workManager.getWorkInfoByIdLiveData(request.getId());
        }
        // Set after the if, so it is filled on first creation and after recreation alike.
        audioPath = viewModel.audioPath;
        KProgressHUD dialog = new KProgressHUD(this);
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setLabel(getString(R.string.progress_title));
        dialog.setCancellable(false);
        // The dialog is shown on every creation, including after recreation, and
        // AdjustAudioSetupObserver receives it.
        dialog.show();
        viewModel.extraction.observe(this, new AdjustAudioSetupObserver(this, dialog));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started here and removed in onPause, so the 100 ms loop runs only while the screen is
        // resumed.
        handler.post(progressRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(progressRunnable);
        // Pausing the preview also drops a pending restart and holds every player.
        player.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every pending callback, including a preview restart, is removed before the players are
        // released, so none of them runs against a released player.
        handler.removeCallbacksAndMessages(null);
        for (MediaPlayer mediaPlayer : new MediaPlayer[]{videoPlayer, audioPlayer, secondAudioPlayer}) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        // The files are deleted only when the screen is really closing, not on a configuration
        // change, because the recreated activity still uses them.
        if (isFinishing()) {
            new File(videoPath).delete();
            new File(audioPath).delete();
        }
    }

    /** Starts the preview from the start, once the sound is ready. */
    public void play() {
        // Before the extraction is done, a play request does nothing.
        if (viewModel.ready) {
            player.start();
        }
    }

    /**
     * Holds the sound and the video; the preview, if on, starts again with the new delays through
     * previewRunnable.
     */
    public void refreshAudio() {
        // Null players are skipped (before setup the audio players may not exist yet), and only
        // players that are playing are paused.
        for (MediaPlayer mediaPlayer : new MediaPlayer[]{videoPlayer, audioPlayer, secondAudioPlayer}) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /** Shows the video's position and keeps the tracks following it while the preview plays. */
    public void updateProgress() {
        int duration = videoPlayer.getDuration();
        // Duration can be zero or negative before the video is known, and that would divide by
        // zero.
        if (duration > 0) {
            // Widened to long before multiplying so the product cannot overflow int. For example,
            // at 300000 ms with a max of 10000 the product is 3,000,000,000, which is past
            // Integer.MAX_VALUE.
            progress.setProgress((int) ((long) videoPlayer.getCurrentPosition() * progress.getMax() / duration));
        }
        if (player.playing && videoPlayer.isPlaying()) {
            follow(audioPlayer, viewModel.delay.getValue());
            follow(secondAudioPlayer, viewModel.secondDelay.getValue());
        }
        // This reposts itself every 100 ms until onPause removes it.
        handler.postDelayed(progressRunnable, 100);
    }

    /**
     * Puts a track where its delay places it under the video: a positive delay starts it that
     * much later, a negative one skips its start. It is silent before its start and after its
     * end, and is sought again when it drifts (as when the video loops).
     */
    public void follow(MediaPlayer audio, Float delay) {
        if (audio == null) {
            return;
        }
        // The delay is stored offset by 2500. A delay of 3000 means +500 ms, so at video 2000 ms
        // the track sits at 1500 ms. A delay of 2000 means -500 ms, so the track sits at 2500 ms.
        int position = videoPlayer.getCurrentPosition() - (Math.round(delay) - 2500);
        // Before its start or past its end, the track is held instead of sought.
        if (position < 0 || position >= audio.getDuration()) {
            if (audio.isPlaying()) {
                audio.pause();
            }
        } else if (!audio.isPlaying() || Math.abs(audio.getCurrentPosition() - position) > 200) {
            audio.seekTo(position);
            audio.start();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        // The video draws into the view only from this point on.
        videoPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player may be released already, as the view goes after onDestroy.
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
