/*
 * Prefetches one URL by running a UrlPreloadTask on its own single-thread executor and waiting at
 * most five seconds, so run returns soon after that limit even if the fetch hangs.
 */
package app.media;

import com.danikula.videocache.HttpProxyCacheServer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PrefetchTask implements Runnable {
  public final HttpProxyCacheServer advertisements;
  public final String url;

  @Override
  public final void run() {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Future<?> future = executor.submit(new UrlPreloadTask(advertisements, url));
    try {
      // Timeouts, interruption and failures of the fetch are all swallowed, so run never reports
      // them.
      future.get(5, TimeUnit.SECONDS);
    } catch (TimeoutException | InterruptedException | ExecutionException e) {
      /* no-op */
    } finally {
      // cancel(true) interrupts the fetch if it is still running. After completion it has no
      // effect.
      future.cancel(true);
      // Its one thread ends once the fetch does.
      executor.shutdown();
    }
  }

  public PrefetchTask(HttpProxyCacheServer advertisements, String url) {
    this.advertisements = advertisements;
    this.url = url;
  }
}
