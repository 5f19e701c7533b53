package f.z.d;

import com.otaliastudios.transcoder.TranscoderListener;

/**
 * Stand-in for Transcoder's TranscoderListener under its leftover obfuscated name: a(code) is
 * onTranscodeCompleted, b(progress) onTranscodeProgress, c(t) onTranscodeFailed, d()
 * onTranscodeCanceled.
 */
public interface d_2 extends TranscoderListener {
    void a(int successCode);

    void b(double progress);

    void c(Throwable exception);

    void d();

    @Override
    default void onTranscodeCompleted(int successCode) {
        a(successCode);
    }

    @Override
    default void onTranscodeProgress(double progress) {
        b(progress);
    }

    @Override
    default void onTranscodeFailed(Throwable exception) {
        c(exception);
    }

    @Override
    default void onTranscodeCanceled() {
        d();
    }
}
