package app.selsarex.ui.listeners;

import app.network.ChartSongDataSource;

public final class SongKeyExtractor implements d.c.a.c.a {
  public static final SongKeyExtractor INSTANCE = new SongKeyExtractor();

  /**
   * Casts its input to ChartSongDataSource and returns its loadState; any other type throws
   * ClassCastException.
   */
  @Override public final Object apply(Object chartSong) {
    return ((ChartSongDataSource) chartSong).loadState;
  }
}
