package app.activities;

import androidx.arch.core.util.Function;

import app.network.SongSectionDataSource;

public final class SectionStateMapper implements Function {
  /**
   * One shared instance serves every caller, since the mapper holds no state.
   */
  public static final SectionStateMapper INSTANCE = new SectionStateMapper();

  /**
   * Casts its input to SongSectionDataSource and returns its state; any other type throws
   * ClassCastException.
   */
  @Override public final Object apply(Object chartSong) {
    return ((SongSectionDataSource) chartSong).state;
  }
}
