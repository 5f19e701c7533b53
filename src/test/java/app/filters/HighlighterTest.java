/*
 * Robolectric tests of Highlighter as driven by HighlightTextWatcher. Setting or editing the text
 * must give one HighlightSpan per match, placed at the match's offsets, whose click reports the
 * matched text and whose drawing applies the rule's styler. A rule with no styler and no callback
 * must still click and draw.
 */
package app.filters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The helper needs no more than a plain Application.
@Config(application = Application.class)
public class HighlighterTest {
  /**
   * Holds what the click callbacks report; JUnit makes a new instance for each test, so it starts
   * empty every time.
   */
  private final List<String> clicked = new ArrayList<>();

  private EditText watchedEditText(Highlighter highlighter) {
    EditText editText = new EditText(RuntimeEnvironment.getApplication());
    editText.addTextChangedListener(new HighlightTextWatcher(highlighter, editText));
    return editText;
  }

  private Highlighter.HighlightSpan[] spans(EditText editText) {
    Spanned text = editText.getText();
    return text.getSpans(0, text.length(), Highlighter.HighlightSpan.class);
  }

  @Test
  public void eachMatchGetsASpanThatReportsItsTextOnClick() {
    Highlighter highlighter = new Highlighter();
    highlighter.rules.add(new Highlighter.HighlightRule(
        Pattern.compile("#\\w+"), paint -> paint.bgColor = Color.YELLOW, clicked::add));
    EditText editText = watchedEditText(highlighter);

    editText.setText("new #clip with #music");

    Highlighter.HighlightSpan[] spans = spans(editText);
    // "#clip" spans offsets 4 to 9; the test expects the spans in text order, so the second span
    // is "#music".
    assertEquals(2, spans.length);
    assertEquals(4, editText.getText().getSpanStart(spans[0]));
    assertEquals(9, editText.getText().getSpanEnd(spans[0]));
    spans[1].onClick(editText);
    assertEquals(List.of("#music"), clicked);

    TextPaint paint = new TextPaint();
    paint.linkColor = Color.BLUE;
    spans[0].updateDrawState(paint);
    assertEquals(Color.YELLOW, paint.bgColor);
    // The text colour comes from the paint's linkColor, while the styler only sets the yellow
    // background.
    assertEquals(Color.BLUE, paint.getColor());
  }

  @Test
  public void spansFollowEditsAndRulesMayLeaveOutStylerAndCallback() {
    Highlighter highlighter = new Highlighter();
    EditText editText = watchedEditText(highlighter);
    // The rule is added after the watcher is attached, so rules must be read at each change.
    highlighter.rules.add(new Highlighter.HighlightRule(Pattern.compile("@\\w+"), null, null));

    editText.setText("hi @ann");
    editText.getText().insert(0, "oh ");
    Highlighter.HighlightSpan[] spans = spans(editText);
    assertEquals(1, spans.length);
    // Inserting "oh " moves "@ann" from offset 3 to 6.
    assertEquals(6, editText.getText().getSpanStart(spans[0]));
    spans[0].onClick(editText);
    spans[0].updateDrawState(new TextPaint());

    editText.getText().replace(0, editText.length(), "no mention");
    // Replacing the whole text leaves no match, so no stale span may remain.
    assertEquals(0, spans(editText).length);
  }
}
