/*
 * Creates uniquely named files in the app cache directory and copies content from a Uri into one.
 * copyToCache asks createCacheFile for a path, which names it with createUniqueFile from a random
 * UUID plus the given extension.
 */
package app.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class CacheFiles {
  public static final int mode = Context.MODE_PRIVATE;
  /**
   * Computed once, when the class is loaded: three days before that moment, not before each read.
   */
  public static final long cacheCutoffMillis =
      System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3);

  public static File createCacheFile(Context context, String extension) {
    File cacheDir = context.getCacheDir();
    return createUniqueFile(cacheDir, extension);
  }

  /**
   * Callers get the destination back, or null when the copy failed; nothing partly written is
   * left.
   */
  public static File copyToCache(Context context, Uri uri, String extension) {
    // Only a path is chosen here; FileOutputStream creates the file on disk when the copy begins.
    File destination = createCacheFile(context, extension);
    try (InputStream input = context.getContentResolver().openInputStream(uri);
        OutputStream output = new FileOutputStream(destination)) {
      org.apache.commons.io.IOUtils.copy(input, output);
    } catch (Exception e) {
      String message = "Could not copy " + uri;
      destination.delete();
      return null;
    }
    return destination;
  }

  /**
   * The extension is appended exactly as given, so pass ".mp4" with its dot to get "<uuid>.mp4".
   */
  public static File createUniqueFile(File parent, String ext) {
    return new File(parent, UUID.randomUUID().toString() + ext);
  }
}
