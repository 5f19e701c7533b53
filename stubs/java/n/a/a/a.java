package n.a.a;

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
 * Replacement for the AudioWife song preview player (not served) under its leftover obfuscated
 * names: m is the instance, n the song; a the handler, b the MediaPlayer, c the seek bar, d the
 * play view, e the pause view, f the runtime text, g the total time text, i and j the play and
 * pause click listeners, l the completion listener. a() is getInstance, b() pause, c() play,
 * d() release, e(ms) updateRuntime.
 */
public class a {
    public static a m;
    public static Uri n;

    public Handler a;
    public MediaPlayer b;
    public SeekBar c;
    public View d;
    public View e;
    public TextView f;
    public TextView g;
    public final List<View.OnClickListener> i = new ArrayList<>();
    public final List<View.OnClickListener> j = new ArrayList<>();
    public final MediaPlayer.OnCompletionListener l = player -> {
        showPlay(true);
        if (c != null) c.setProgress(0);
        e(0);
    };

    /** Moves the seek bar and runtime along while playing. */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (b == null || !b.isPlaying()) return;
            int position = b.getCurrentPosition();
            if (c != null) c.setProgress(position);
            e(position);
            a.postDelayed(this, 500);
        }
    };

    public static a a() {
        if (m == null) m = new a();
        return m;
    }

    public void c() {
        if (b == null) return;
        b.start();
        showPlay(false);
        if (a != null) a.post(progress);
    }

    public void b() {
        if (b != null && b.isPlaying()) b.pause();
        showPlay(true);
    }

    public void d() {
        if (a != null) a.removeCallbacks(progress);
        if (b != null) {
            b.release();
            b = null;
        }
        i.clear();
        j.clear();
    }

    public void e(long millis) {
        if (f != null) {
            f.setText(String.format(Locale.US, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) % 60));
        }
    }

    public void seekTo(int millis) {
        if (b != null) b.seekTo(millis);
        e(millis);
    }

    private void showPlay(boolean paused) {
        if (d != null) d.setVisibility(paused ? View.VISIBLE : View.GONE);
        if (e != null) e.setVisibility(paused ? View.GONE : View.VISIBLE);
    }
}
