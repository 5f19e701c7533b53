/*
 * Puts an audio track onto a video, fitting the audio to the video's length, and re-encodes the
 * video as AVC at 30 fps without resizing. Audio longer than the video is cut; shorter audio is
 * followed by silence. MergeAudioVideoCallback gets the completer and resolves the work's future.
 */
package app.video.jobs;

import android.net.Uri;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.allaza.selsarex.workers.MergeAudioVideoWorker2;
import com.otaliastudios.transcoder.source.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.util.AppUtils;

import com.otaliastudios.transcoder.common.TrackType;
import com.otaliastudios.transcoder.resize.MultiResizer;
import com.otaliastudios.transcoder.resize.PassThroughResizer;
import com.otaliastudios.transcoder.source.BlankAudioDataSource;
import com.otaliastudios.transcoder.source.FilePathDataSource;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;

public final class MergeAudioVideoTask implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final MergeAudioVideoWorker2 worker;
    public final File videoFile;
    public final String audioPath;
    public final File outputFile;

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        DataSource audioDataSource = AppUtils.createDataSource(worker.getApplicationContext(), audioPath);
        f.z.d.e_2.b builder = new f.z.d.e_2.b(outputFile.getAbsolutePath());
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The audio source is initialized before its duration is read, then converted from
        // microseconds to milliseconds.
        audioDataSource.initialize();
        long audioDuration = TimeUnit.MICROSECONDS.toMillis(audioDataSource.getDurationUs());
        // This value is compared with the audio's milliseconds and converted as milliseconds
        // below.
        long videoFileDuration = AppUtils.getVideoDuration(worker.getApplicationContext(), Uri.fromFile(videoFile));
        if (audioDuration > videoFileDuration) {
            // Cut the audio to the video's length.
            long endTime = unit.toMicros(videoFileDuration);
            // Example: 12,000 ms of audio on a 10,000 ms video keeps the audio from 0 to
            // 10,000,000 µs.
            builder.a(TrackType.AUDIO, new f.z.d.k.b(audioDataSource, 0L, endTime));
        } else {
            // Pad the shorter audio with silence up to the video's length.
            builder.a(TrackType.AUDIO, audioDataSource);
            // Example: 8,000 ms of audio on a 10,000 ms video adds 2,000,000 µs of silence. When
            // the lengths are equal, the silence has zero length.
            long durationDiff = unit.toMicros(videoFileDuration - audioDuration);
            builder.a(TrackType.AUDIO, new BlankAudioDataSource(durationDiff));
        }
        // The video track is read straight from the file path, unlike the audio, which goes
        // through AppUtils.createDataSource.
        builder.a(TrackType.VIDEO, new FilePathDataSource(videoFile.getAbsolutePath()));
        builder.d = new MergeAudioVideoCallback(worker, completer, videoFile, outputFile);
        // PassThroughResizer keeps the input frame size.
        PassThroughResizer resizer = new PassThroughResizer();
        MultiResizer resizerChain = new MultiResizer();
        resizerChain.addResizer(resizer);
        // Keep these settings in step with the trim, speed and video-merge jobs, which use
        // identical values.
        DefaultVideoStrategy.Builder strategyBuilder = new DefaultVideoStrategy.Builder();
        strategyBuilder.addResizer(resizerChain);
        strategyBuilder.frameRate(30);
        strategyBuilder.bitRate(DefaultVideoStrategy.BITRATE_UNKNOWN);
        // A key frame comes every 3 seconds, and no fixed bitrate is set.
        strategyBuilder.keyFrameInterval(3.0F);
        strategyBuilder.mimeType("video/avc");
        builder.g = strategyBuilder.build();
        builder.b();
        // CallbackToFutureAdapter uses the return value only as a debug label.
        return null;
    }

    public MergeAudioVideoTask(MergeAudioVideoWorker2 worker, File videoFile, String audioPath, File outputFile) {
        this.worker = worker;
        this.videoFile = videoFile;
        this.audioPath = audioPath;
        this.outputFile = outputFile;
    }
}
