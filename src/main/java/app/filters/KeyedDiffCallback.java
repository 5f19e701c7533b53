/*
 * Compares list items for DiffUtil only through a key taken from each item.
 */
package app.filters;

import android.text.TextUtils;

public class KeyedDiffCallback<T> extends androidx.recyclerview.widget.DiffUtil.ItemCallback<T> {
   public final KeyedDiffCallback.KeyExtractor<T> keyExtractor;

   public KeyedDiffCallback(KeyedDiffCallback.KeyExtractor<T> keyExtractor) {
      this.keyExtractor = keyExtractor;
   }

   @Override
   public boolean areContentsTheSame(T oldItem, T newItem) {
      Object oldKey = this.keyExtractor.extractKey(oldItem);
      Object newKey = this.keyExtractor.extractKey(newItem);
      // Integer keys compare by value; any other old key is cast to String, so a key of another
      // type throws ClassCastException, and two null keys count as equal.
      if (oldKey instanceof Integer) {
         return newKey instanceof Integer && ((Integer) oldKey).intValue() == ((Integer) newKey).intValue();
      } else {
         return TextUtils.equals((String) oldKey, (String) newKey);
      }
   }

   @Override
   public boolean areItemsTheSame(T oldItem, T newItem) {
      // Objects.equals treats two null keys as the same item.
      return java.util.Objects.equals(this.keyExtractor.extractKey(oldItem), this.keyExtractor.extractKey(newItem));
   }

   public interface KeyExtractor<T> {
      Object extractKey(T obj);
   }
}
