/*
 * Runs once after layout. It records in maxLength the character offset where the text view's third
 * line ends, or -1 when there are fewer than three lines, then calls updateText.
 */
package app.main.core.common;

import android.view.ViewTreeObserver;

import com.allaza.selsarex.common.SeeMoreOrLessTextView;

public class SeeMoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

   public final SeeMoreOrLessTextView textView;

   public SeeMoreLayoutListener(SeeMoreOrLessTextView textView) {
      this.textView = textView;
   }

   @Override
   public void onGlobalLayout() {
      // Removing itself first makes this run once per registration, not on every later layout.
      textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      try {
         // end offset of the third line, or -1 when the text is shorter
         textView.maxLength = textView.getLineCount() >= 3 ? textView.getLayout().getLineEnd(2) : -1;
      } catch (Exception e) {}
      // Runs even when the lookup throws, in which case maxLength keeps its previous value.
      textView.updateText();
   }
}
