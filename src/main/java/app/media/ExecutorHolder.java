/*
 * Holds one fixed pool of five threads, shared through a static field.
 */
package app.media;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
  public static final ExecutorService threadPool = Executors.newFixedThreadPool(5);
}
