/*
 * Shifts an audio file in time by delayMillis into outputFile while keeping its total length.
 * AudioDelayCallback gets the completer and resolves the work's future.
 */
package app.video.jobs;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import com.allaza.selsarex.workers.DelayAudioWorker;
import com.otaliastudios.transcoder.source.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.util.AppUtils;

import com.otaliastudios.transcoder.common.TrackType;
import com.otaliastudios.transcoder.source.BlankAudioDataSource;

public final class DelayAudioTask implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final DelayAudioWorker worker;
    public final File audioFile;
    public final long delayMillis;
    public final File outputFile;

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        long inputDuration = this.delayMillis;
        f.z.d.e_2.b builder = new f.z.d.e_2.b(outputFile.getAbsolutePath());
        String audioPath = audioFile.getAbsolutePath();
        DataSource audioSource = AppUtils.createDataSource(this.worker.getApplicationContext(), audioPath);
        // The source is initialized before getDurationUs is read. The duration is then cut down to
        // whole milliseconds.
        audioSource.initialize();
        long durationMillis = TimeUnit.MICROSECONDS.toMillis(audioSource.getDurationUs());
        if (inputDuration > 0L) {
            // Silence first, then the audio cut short so the total length stays the same.
            builder.a(TrackType.AUDIO, new BlankAudioDataSource(TimeUnit.MILLISECONDS.toMicros(inputDuration)));
            // With a 500 ms delay and 10,000 ms of audio, this gives 500 ms of silence and then
            // the audio from 0 to 9,500 ms, still 10,000 ms in all.
            builder.a(TrackType.AUDIO, new f.z.d.k.b(audioSource, 0, TimeUnit.MILLISECONDS.toMicros(durationMillis - inputDuration)));
        } else if (inputDuration < 0L) {
            // Skip the start of the audio, then pad the end with silence.
            builder.a(TrackType.AUDIO, new f.z.d.k.b(audioSource, TimeUnit.MILLISECONDS.toMicros(Math.abs(inputDuration)), TimeUnit.MILLISECONDS.toMicros(durationMillis)));

            // With -500 ms, this gives the audio from 500 to 10,000 ms and then 500 ms of silence.
            // Math.abs turns the negative delay into a positive length.
            builder.a(TrackType.AUDIO, new BlankAudioDataSource(TimeUnit.MILLISECONDS.toMicros(Math.abs(inputDuration))));
        } else {
            // A zero delay passes the source through unchanged.
            builder.a(TrackType.AUDIO, audioSource);
        }
        // The future finishes through this callback, not when this method returns.
        builder.d = new AudioDelayCallback(this.worker, completer, audioFile, outputFile);
        builder.b();
        // CallbackToFutureAdapter uses the returned object only as a debug label, and null is
        // allowed.
        return null;
    }

    public DelayAudioTask(DelayAudioWorker worker, File audioFile, long time, File outputFile) {
        this.worker = worker;
        this.audioFile = audioFile;
        this.delayMillis = time;
        this.outputFile = outputFile;
    }
}
