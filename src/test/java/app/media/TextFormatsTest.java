/*
 * Checks TextFormats: formatClock shows minutes and seconds from milliseconds, and formatCount
 * scales large counts by thousands.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.Test;

public class TextFormatsTest {
  @Test
  public void clockDropsWholeHours() {
    assertEquals("00:00", TextFormats.formatClock(999));
    // 3,725,000 ms is 1 h 2 min 5 s; the hour is dropped, leaving "02:05".
    assertEquals("02:05", TextFormats.formatClock(3_725_000));
  }

  @Test
  public void countsPickASuffixByPowersOfAThousand() {
    Locale before = Locale.getDefault();
    // Fixes the locale so that the decimal separator is a dot; the finally block restores it for
    // other tests.
    Locale.setDefault(Locale.US);
    try {
      assertEquals("999", TextFormats.formatCount(999));
      assertEquals("1.0 k", TextFormats.formatCount(1000));
      assertEquals("1.5 M", TextFormats.formatCount(1_500_000));
      // 2.25 thousand million is shown as "2.3 G".
      assertEquals("2.3 G", TextFormats.formatCount(2_250_000_000L));
    } finally {
      Locale.setDefault(before);
    }
  }
}
