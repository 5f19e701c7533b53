/*
 * Holds regex rules that turn matching text into clickable, styled spans. HighlightTextWatcher
 * places a HighlightSpan for each match. The span calls its rule's callback with the matched text
 * when clicked, and lets the rule's styler change the paint when drawn.
 */
package app.filters;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Highlighter {
   /**
    * Starts empty; HighlightTextWatcher reads it on each text change, so rules added later apply
    * from the next edit.
    */
   public List<HighlightRule> rules;

   public Highlighter() {
      rules = new ArrayList<Highlighter.HighlightRule>();
   }

   public interface MatchCallback {
      void onMatch(String matchingText);
   }

   public interface PaintStyler {
      void applyStyle(TextPaint paint);
   }

   public static class HighlightSpan extends ClickableSpan {
      public HighlightRule rule;

      public HighlightSpan(HighlightRule rule) {
         this.rule = rule;
      }

      @Override
      public void onClick(View widget) {
         if(rule.callback != null) {
            Spanned spanned = (Spanned) ((TextView) widget).getText();
            CharSequence spannedText = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this));
            rule.callback.onMatch(spannedText.toString());
         }
         widget.invalidate();
      }

      @Override
      public void updateDrawState(TextPaint ds) {
         PaintStyler styler = rule.styler;
         if (styler != null)
            styler.applyStyle(ds);
         super.updateDrawState(ds);
      }
   }

   public static class HighlightRule {
      public final PaintStyler styler;
      public final MatchCallback callback;
      public final Pattern pattern;

      public HighlightRule(Pattern pattern, PaintStyler styler, MatchCallback callback) {
         this.pattern = pattern;
         this.styler = styler;
         this.callback = callback;
      }
   }
}
