/*
 * Text view that keeps the caller's full text and shows it either cut short with a trailing
 * see-more link or whole with a see-less link. Every setText call only records the text and buffer
 * type, then updateText derives the shown text from fullText, collapsed and the current layout and
 * hands it to the parent's setText. Tapping the link flips collapsed and derives the text again; a
 * global layout listener is registered in the constructor as well.
 */
package com.allaza.selsarex.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.allaza.selsarex.R;
import com.vanniktech.emoji.EmojiTextView;

import app.main.core.common.SeeMoreLayoutListener;

public class SeeMoreOrLessTextView extends EmojiTextView {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Text last given to setText; the shown text is always derived from it and never written back
     * into it.
     */
    public CharSequence fullText;

    /**
     * Target length of the collapsed text including the link; zero or less turns collapsing off.
     */
    public int maxLength;

    public TextView.BufferType bufferType;

    /**
     * One span serves both labels; overriding updateDrawState without calling super keeps the link
     * color but drops ClickableSpan's default underline.
     */
    public final ClickableSpan toggleSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            collapsed = !collapsed;
            updateText();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
        }
    };

    public boolean collapsed = true;

    public CharSequence seeMoreLabel = getResources().getString(R.string.see_more_label);

    public CharSequence seeLessLabel = getResources().getString(R.string.see_less_label);

    public SeeMoreOrLessTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getViewTreeObserver().addOnGlobalLayoutListener(new SeeMoreLayoutListener(this));

        updateText();
    }

    private CharSequence getDisplayableText() {
        CharSequence displayableText = fullText;
        if (fullText != null && this.maxLength > 0) {
            if (collapsed) {
                Layout layout = getLayout();
                // Collapsing applies only beyond three laid-out lines; before the first layout
                // there is none, and the full text shows.
                if (layout != null && layout.getLineCount() > 3) {
                    // Leaves room for a space, "..." and the label so the whole totals maxLength;
                    // for example maxLength 100 and an 8-character label give end 88, and 88 + 1 +
                    // 3 + 8 = 100.
                    int end = this.maxLength - (seeMoreLabel.length() + 3 + 1);
                    displayableText = new SpannableStringBuilder(
                            fullText,
                            0,
                            // Falls back to a fixed length when the label does not fit; never
                            // past the end of the text
                            Math.min(end < 0 ? 201 : end, fullText.length())
                    )
                            .append(' ')
                            .append("...")
                            .append(seeMoreLabel);

                    displayableText = applyLinkSpan((SpannableStringBuilder) displayableText, seeMoreLabel);
                }

                // If not too long, use full text as it is.
            } else {
                // The expanded form is never cut, whatever its length.
                displayableText = new SpannableStringBuilder(
                        fullText,
                        0,
                        fullText.length())
                        .append(' ')
                        .append(seeLessLabel);

                displayableText = applyLinkSpan((SpannableStringBuilder) displayableText, seeLessLabel);
            }
        }

        return displayableText;
    }

    public final CharSequence applyLinkSpan(SpannableStringBuilder stringBuilder, CharSequence moreText) {
        // Covers exactly the trailing moreText characters, so the builder must end with that
        // label.
        stringBuilder.setSpan(toggleSpan, stringBuilder.length() - moreText.length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    public final void updateText() {
        super.setText(getDisplayableText(), this.bufferType);
        // LinkMovementMethod makes the span respond to taps; the transparent highlight hides the
        // tap highlight on the link.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void setText(CharSequence text, TextView.BufferType type) {
        // Does not call the parent's setText directly; updateText does, with the derived text, so
        // this override is not re-entered.
        this.fullText = text;
        this.bufferType = type;
        updateText();
    }
}
