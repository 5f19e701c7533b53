package app.main.core.text;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import app.filters.HighlightTextWatcher;
import app.filters.Highlighter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Highlights #hashtags, @mentions and links in a text. An EditText keeps them highlighted while it
 * is edited; a plain TextView gets them once, clickable. Taps go to the listener, if one is given,
 * with the tag or username without its sign.
 */
public final class TextSpanHelper {
    /**
     * Word characters after '#', so "#tag-two" matches only "#tag".
     */
    private static final Pattern HASHTAG = Pattern.compile("#\\w+");
    private static final Pattern MENTION = Pattern.compile("@[\\w.]+");

    public interface Listener {
        void onHashtagClick(String hashtag);

        void onMentionClick(String username);

        void onLinkClick(String url);
    }

    /** Sets text on the view with its highlights. */
    public static void apply(TextView view, String text, Listener listener) {
        Highlighter highlighter = new Highlighter();
        // substring(1) drops the sign, so "#cats" reaches the listener as "cats". With no
        // listener, every rule gets a null click action.
        highlighter.rules.add(new Highlighter.HighlightRule(HASHTAG, null,
                listener == null ? null : match -> listener.onHashtagClick(match.substring(1))));
        highlighter.rules.add(new Highlighter.HighlightRule(MENTION, null,
                listener == null ? null : match -> listener.onMentionClick(match.substring(1))));
        highlighter.rules.add(new Highlighter.HighlightRule(Patterns.WEB_URL, null,
                listener == null ? null : listener::onLinkClick));
        // The watcher is added before setText so that the initial text also passes through it and
        // gets highlighted.
        if (view instanceof EditText) {
            view.addTextChangedListener(new HighlightTextWatcher(highlighter, view));
            view.setText(text);
            return;
        }
        // A null text shows as empty.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // Rules run in order: hashtags, mentions, then URLs. Overlapping matches each get their
        // own span.
        for (Highlighter.HighlightRule rule : highlighter.rules) {
            Matcher matcher = rule.pattern.matcher(spannable);
            while (matcher.find()) {
                spannable.setSpan(new Highlighter.HighlightSpan(rule), matcher.start(), matcher.end(), 0);
            }
        }
        view.setText(spannable);
        // LinkMovementMethod is what delivers taps to clickable spans in a plain TextView.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
