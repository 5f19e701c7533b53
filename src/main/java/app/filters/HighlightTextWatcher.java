/*
 * Re-highlights an EditText on every text change: it drops its own old spans, then marks each
 * match of each Highlighter rule.
 */
package app.filters;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;

public class HighlightTextWatcher implements TextWatcher {
   public final Highlighter highlighter;
   public final TextView textView;

   public HighlightTextWatcher(Highlighter highlighter, TextView textView) {
      this.highlighter = highlighter;
      this.textView = textView;
   }

   @Override
   public void afterTextChanged(Editable editable) {}

   @Override
   public void beforeTextChanged(CharSequence chars, int start, int count, int after) {}

   @Override
   public void onTextChanged(CharSequence chars, int start, int before, int count) {
      // textView must be an EditText, or this cast throws.
      EditText et = (EditText) textView;
      Spannable spans = et.getText();

      // Empty text returns early, so no span is removed or added.
      if (TextUtils.isEmpty(spans))
         return;

      // remove previous highlight spans, and no other styling
      Highlighter.HighlightSpan[] spansToRemove = spans.getSpans(0, chars.length(), Highlighter.HighlightSpan.class);
      for (Highlighter.HighlightSpan span : spansToRemove)
         spans.removeSpan(span);

      // Rules run in list order over the whole text each time; overlapping matches from different
      // rules each get their own span.
      for (Highlighter.HighlightRule rule : highlighter.rules) {
         Matcher matcher = rule.pattern.matcher(spans);
         while (matcher.find()) {
            int indexStart = matcher.start();
            int indexEnd = matcher.end();
            // Each match gets a new span that keeps a reference to its rule, so clicks and styling
            // read that rule later.
            spans.setSpan(new Highlighter.HighlightSpan(rule), indexStart, indexEnd, 0);
         }
      }
   }
}
