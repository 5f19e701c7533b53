/*
 * Records a video as a series of segments. Each recording writes a new cache file through
 * CameraView, and RecordingListener receives the camera's start, stop and finished-video events.
 * RecordingState is the shared state: it holds the kept segments, the file being written, the
 * speed for the next segment and the song's audio Uri. A MediaPlayer plays that audio only while
 * the camera records. When done, the segment paths go in order to a MergeVideosWorker2 job, and
 * MergeResultObserver receives the merged file.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Song;
import com.allaza.selsarex.data.models.Sticker;
import com.allaza.selsarex.workers.MergeVideosWorker2;
import com.munon.turboimageview.TurboImageView;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;

import app.filters.FilterAdapter;
import app.media.CacheFiles;
import app.ui.listeners.CancelTimerClickListener;
import app.ui.listeners.CountdownTextRunnable;
import app.ui.listeners.FilterSelectionListener;
import app.ui.listeners.FlashToggleClickListener;
import app.ui.listeners.HideViewRunnable;
import app.ui.listeners.MergeResultObserver;
import app.ui.listeners.RecorderBackClickListener;
import app.ui.listeners.RecorderOptionsToggleListener;
import app.ui.listeners.RecorderPlaybackCompletionListener;
import app.ui.listeners.RecorderRecordClickListener;
import app.ui.listeners.RecorderRecordingClickListener;
import app.ui.listeners.SpeedAdjustRunnable;
import app.ui.listeners.SpeedOptionsClickListener;
import app.ui.listeners.SpeedRadioListener;
import app.ui.listeners.StickerPickerClickListener;
import app.ui.listeners.TouchForwardListener;
import app.util.AppUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera screen: records a clip in segments, each at its own speed, with a timer, flash, live
 * filters, stickers and a song played while recording; done joins the segments and opens the next
 * screen.
 */
public class RecorderActivity extends AppCompatActivity {
    /**
     * Request code for SongPickerActivity, whose result replaces both the song and its audio Uri.
     */
    public static final int SONG_REQUEST = 60609;

    public CameraView cameraView;
    public RecordingListener recordingState;
    /**
     * Created once with the activity and shared with RecordingListener and with the listeners
     * built in onCreate.
     */
    public final RecordingState recording = new RecordingState();
    public KProgressHUD progress;
    public MediaPlayer mediaPlayer;
    public Song song;
    public TurboImageView stickers;
    public RecyclerView filters;

    /**
     * onCreate inflates whatever this returns, so an override must keep the same view ids.
     */
    public int getLayoutResource() {
        return R.layout.activity_recorder;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(AppUtils.createLocalizedContext(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // The "audio" extra is the Uri the MediaPlayer plays; when it is null, recording runs
        // without music.
        recording.outputUri = getIntent().getParcelableExtra("audio");
        song = getIntent().getParcelableExtra("song");

        cameraView = findViewById(R.id.camera);
        // A single listener receives every camera event, and it is kept in a field so other code
        // can ask it whether a video is being taken.
        recordingState = new RecordingListener(this);
        cameraView.addCameraListener(recordingState);
        stickers = findViewById(R.id.stickers);
        // Touches on the camera preview go to a listener built around the sticker overlay.
        cameraView.setOnTouchListener(new TouchForwardListener(stickers));

        SegmentedGroup speeds = findViewById(R.id.speeds);
        // The listener is attached before 1x is checked, so the initial choice passes through it
        // just like any later one.
        speeds.setOnCheckedChangeListener(new SpeedRadioListener(this, findViewById(R.id.speed05x),
                findViewById(R.id.speed075x), findViewById(R.id.speed1x), findViewById(R.id.speed15x), findViewById(R.id.speed2x)));
        ((RadioButton) findViewById(R.id.speed1x)).setChecked(true);
        filters = findViewById(R.id.filters);
        // This horizontal list stays empty until a snapshot reaches onPictureTaken.
        filters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.close).setOnClickListener(new RecorderBackClickListener(this));
        findViewById(R.id.flash).setOnClickListener(new FlashToggleClickListener(this));
        findViewById(R.id.speed).setOnClickListener(new RecorderOptionsToggleListener(this, speeds));
        findViewById(R.id.filter).setOnClickListener(new SpeedOptionsClickListener(this, filters));
        findViewById(R.id.record).setOnClickListener(new RecorderRecordingClickListener(this, filters, speeds, stickers));
        findViewById(R.id.done).setOnClickListener(new RecorderRecordClickListener(this));
        findViewById(R.id.timer).setOnClickListener(v -> startTimer());
        findViewById(R.id.sticker).setOnClickListener(new StickerPickerClickListener(this));
        findViewById(R.id.sound).setOnClickListener(v -> startActivityForResult(new Intent(this, SongPickerActivity.class), SONG_REQUEST));
    }

    /** Counts three seconds down on screen, then starts recording; a tap on the count cancels it. */
    public void startTimer() {
        TextView countdown = findViewById(R.id.countdown);
        countdown.setVisibility(View.VISIBLE);
        // Runs three seconds in one-second steps. Each tick shows the remaining milliseconds
        // through CountdownTextRunnable, and onFinish hides the count before starting a segment.
        CountDownTimer timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                new CountdownTextRunnable(countdown, millisUntilFinished).run();
            }

            @Override
            public void onFinish() {
                new HideViewRunnable(countdown).run();
                startRecording();
            }
        };
        // The count view itself is the cancel target, and its click listener is given both the
        // timer and the view.
        countdown.setOnClickListener(new CancelTimerClickListener(timer, countdown));
        timer.start();
    }

    public void startRecording() {
        // Each segment gets a fresh, unique .mp4 in the cache, kept in currentFile so it can be
        // found once the camera reports the video taken.
        recording.currentFile = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
        cameraView.takeVideo(recording.currentFile);
    }

    public void stopRecording() {
        // The finished segment arrives later through onVideoTaken, not as a result of this call.
        cameraView.stopVideo();
    }

    /** The song plays along while recording, continuing where the last segment left it. */
    public void onRecordingStarted() {
        if (recording.outputUri == null) return;
        // The player is created once and then kept, so each segment resumes the song where
        // onRecordingStopped paused it; onActivityResult clears it when the song changes.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, recording.outputUri);
            // MediaPlayer.create gives null when the Uri can't be opened; that segment then
            // records without music, and the next one tries again.
            if (mediaPlayer == null) return;
            mediaPlayer.setOnCompletionListener(new RecorderPlaybackCompletionListener(this));
        }
        mediaPlayer.start();
    }

    public void onRecordingStopped() {
        // Pausing rather than stopping keeps the playback position for the next segment.
        if (mediaPlayer != null) mediaPlayer.pause();
    }

    public void showDiscardDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.recorder_discard_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> finish())
                .show();
    }

    /** Joins the segments in recording order; the result goes on with the song at audio, if any. */
    public void mergeRecordings(List<Clip> clips, Uri audio) {
        // A non-cancellable spinner covers the screen while the merge worker runs.
        progress = new KProgressHUD(this);
        progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progress.setLabel(getString(R.string.progress_title));
        progress.setCancellable(false);
        progress.show();
        File merged = CacheFiles.createUniqueFile(getCacheDir(), ".mp4");
        OneTimeWorkRequest request = createConcatRequest(clips, merged);
        WorkManager work = WorkManager.getInstance(this);
        work.enqueue(request);
        // With the activity as owner, updates stop when it is destroyed; the observer also gets
        // the target file and the song Uri to act on the result.
        work.getWorkInfoByIdLiveData(request.getId()).observe(this, new MergeResultObserver(this, merged, audio));
    }

    public OneTimeWorkRequest createConcatRequest(List<Clip> clips, File output) {
        // Paths are copied in list order, which is the order the segments are joined; for example,
        // clips a.mp4 then b.mp4 give input {"a.mp4", "b.mp4"}.
        String[] input = new String[clips.size()];
        for (int i = 0; i < input.length; i++) input[i] = clips.get(i).path;
        Map<String, Object> args = new HashMap<>();
        args.put("input", input);
        args.put("output", output.getAbsolutePath());
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MergeVideosWorker2.class);
        // The worker reads its input under the keys "input" (the String array) and "output" (the
        // target path).
        builder.setInputData(new Data(args));
        return builder.build();
    }

    public void openAdjustScreen(String video, String audio) {
        Intent intent = new Intent(this, AdjustAudioActivity.class);
        intent.putExtra("video", video);
        intent.putExtra("song", audio);
        // A song_id of 0 means no song was chosen.
        intent.putExtra("song_id", song != null ? song.id : 0);
        startActivity(intent);
        // Finishing removes the recorder from the back stack, so going back from the next screen
        // does not return here.
        finish();
    }

    public void openNextScreen(String video) {
        // The filters_enabled resource decides whether a filter screen comes before upload.
        Intent intent = new Intent(this, getResources().getBoolean(R.bool.filters_enabled) ? FilterActivity.class : UploadActivity.class);
        intent.putExtra("video", video);
        intent.putExtra("song_id", song != null ? song.id : 0);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results, and results without data, change nothing.
        if (resultCode != RESULT_OK || data == null) return;
        // The sticker picker's result carries a Sticker, whose image is fetched and added to the
        // overlay.
        if (requestCode == 60608) {
            Sticker sticker = data.getParcelableExtra("sticker");
            addSticker(sticker.image);
        } else if (requestCode == SONG_REQUEST) {
            song = data.getParcelableExtra("song");
            recording.outputUri = data.getParcelableExtra("audio");
            // The old player is released and cleared so that onRecordingStarted builds a new one
            // for the new audio, starting from its beginning.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Fetches the sticker's image off the main thread and lays it over the camera. */
    public void addSticker(String url) {
        // Captured before the thread starts so the bitmap can be posted back, since the overlay
        // must be changed on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Try-with-resources closes the stream whether decoding succeeds or throws.
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data it can't read, and such a sticker is skipped.
                if (bitmap != null) main.post(() -> stickers.addObject(this, bitmap));
            } catch (Exception ignored) {
                // a sticker that can't be fetched is not shown
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the song player if one was ever created.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    /** The recorded segments, the segment being recorded, the speed for the next one and the song. */
    public static class RecordingState {
        /**
         * Kept segments in recording order, which is also the merge order.
         */
        public final List<Clip> clips = new ArrayList<>();
        public File currentFile;
        /**
         * Speed for the next segment, where 1.0 means normal speed.
         */
        public float speed = 1.0f;
        /**
         * Audio Uri of the chosen song, or null when no song is chosen.
         */
        public Uri outputUri;
    }

    public static class Clip {
        /**
         * File path of the segment, as passed to the merge worker.
         */
        public String path;
        public long duration;
    }

    /** Follows the camera: a finished segment is re-timed if needed and kept, and a snapshot fills the filter list. */
    public static class RecordingListener extends CameraListener {
        public final RecorderActivity activity;

        public RecordingListener(RecorderActivity activity) {
            this.activity = activity;
        }

        public boolean isRecording() {
            // Asks the camera each time, so the answer always matches the camera's own state.
            return activity.cameraView.isTakingVideo();
        }

        @Override
        public void onVideoRecordingStart() {
            // Recording start and end drive the song, so music plays only while the camera is
            // writing a segment.
            activity.onRecordingStarted();
        }

        @Override
        public void onVideoRecordingEnd() {
            activity.onRecordingStopped();
        }

        @Override
        public void onVideoTaken(VideoResult result) {
            // run() is called directly, so the re-timing happens on the callback's thread before
            // this method returns.
            new SpeedAdjustRunnable(this).run();
        }

        @Override
        public void onPictureTaken(PictureResult result) {
            // Expects progress to have been set before the snapshot was requested, and it is
            // dismissed here.
            activity.progress.dismiss();
            // FilterAdapter is built from the snapshot bitmap, and choices made in it go to
            // FilterSelectionListener.
            FilterAdapter adapter = new FilterAdapter(activity, result.bitmap);
            adapter.filterListener = new FilterSelectionListener(activity);
            activity.filters.setAdapter(adapter);
            activity.filters.setVisibility(View.VISIBLE);
        }
    }
}
