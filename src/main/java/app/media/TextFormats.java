/*
 * Turns a millisecond duration into an mm:ss clock string, and a count into a short form with a
 * metric suffix.
 */
package app.media;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TextFormats {

  static {
    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
  }

  public static String formatClock(long duration) {
    // Hours are dropped. For 3,725,000 ms: 62 minutes less 60 gives 2, and 3,725 seconds less
    // 3,720 gives 5, so the result is "02:05".
    long minutes =
        TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration));
    long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));

    return String.format(Locale.US, "%02d:%02d", minutes, seconds);
  }

  @SuppressLint("DefaultLocale")
  public static String formatCount(long count) {
    if (count < 1000L) return "" + count;
    // This is the integer part of log base 1000. For 1,500,000 it is 2, giving 1.5 and 'M', so
    // "1.5 M".
    int exponent = (int) (Math.log(count) / Math.log(1000));
    return String.format("%.1f %c", count / Math.pow(1000, exponent), "kMGTPE".charAt(exponent - 1));
  }
}
