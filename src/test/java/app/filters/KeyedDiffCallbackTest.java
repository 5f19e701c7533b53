/*
 * Checks KeyedDiffCallback's key comparison directly: integer keys compare by value, other keys by
 * equality, and keys of different types never match.
 */
package app.filters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The helper needs no more than a plain Application.
@Config(application = Application.class)
public class KeyedDiffCallbackTest {
  @Test
  public void integerKeysCompareByValueAndOthersAsStrings() {
    // The identity extractor makes each item its own key.
    KeyedDiffCallback<Object> callback = new KeyedDiffCallback<>(item -> item);

    // 1000 lies outside the Integer cache, so the two boxes are separate objects and only a
    // comparison by value passes.
    assertTrue(callback.areContentsTheSame(1000, 1000));
    assertFalse(callback.areContentsTheSame(1000, 1001));
    assertFalse(callback.areContentsTheSame(1000, "1000"));
    // new String makes two distinct objects, so equality here cannot rest on identity.
    assertTrue(callback.areContentsTheSame(new String("clip"), new String("clip")));
    assertTrue(callback.areContentsTheSame(null, null));
    assertTrue(callback.areItemsTheSame(1000, 1000));
    assertTrue(callback.areItemsTheSame(new String("clip"), new String("clip")));
    assertFalse(callback.areItemsTheSame(1000, 1001));
  }
}
