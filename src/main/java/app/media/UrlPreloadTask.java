/*
 * Reads a URL through the video cache proxy to the end and throws the bytes away, so the proxy's
 * cache fills. Every error is ignored.
 */
package app.media;

import com.danikula.videocache.HttpProxyCacheServer;
import java.io.InputStream;
import java.net.URL;

public final class UrlPreloadTask implements Runnable {
  public final HttpProxyCacheServer loader;
  public final String url;

  @Override
  public final void run() {
    try {
      InputStream stream = new URL(loader.getProxyUrl(url)).openStream();
      try {
        byte[] buffer = new byte[1024];
        // Reads and drops 1 KB chunks until the end of the stream.
        while (stream.read(buffer) != -1) {}
      } catch (Throwable e) {
        // On failure the stream is closed and the error rethrown, and the outer catch then
        // swallows it.
        if (stream != null) {
          try {
            stream.close();
          } catch (Throwable e2) {
            e.addSuppressed(e2);
          }
        }
        throw e;
      }
      stream.close();
    } catch (Exception e) {
      // Do nothing.
    }
  }

  public UrlPreloadTask(HttpProxyCacheServer loader, String url) {
    this.loader = loader;
    this.url = url;
  }
}
