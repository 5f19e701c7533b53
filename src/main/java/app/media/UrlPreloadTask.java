package app.media;

import java.io.InputStream;
import java.net.URL;

public final class UrlPreloadTask implements Runnable {
  public final f.j.a.f_2 loader;
  public final String url;

  /**
   * Reads the whole response and throws the bytes away. Any exception, including a bad URL, is
   * swallowed.
   */
  @Override
  public final void run() {
    f.j.a.f_2 loader = this.loader;
    String url = this.url;
    try {
      InputStream stream = new URL(loader.c(url)).openStream();
      try {
        byte[] buffer = new byte[1024];
        while (stream.read(buffer) != -1) {}
      } catch (Throwable e) {
        if (stream != null) {
          try {
            stream.close();
          } catch (Throwable e2) {
            e.addSuppressed(e2);
          }
        }
        // Any close failure is attached as suppressed before rethrowing; the outer catch then
        // drops it.
        throw e;
      }
      stream.close();
    } catch (Exception e) {
      // Do nothing.
    }
  }

  public UrlPreloadTask(f.j.a.f_2 loader, String url) {
    this.loader = loader;
    this.url = url;
  }
}
