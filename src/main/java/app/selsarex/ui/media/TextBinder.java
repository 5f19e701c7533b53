package app.selsarex.ui.media;

import android.widget.TextView;

import app.main.core.text.TextLinks;
import app.main.core.text.TextSpanHelper;

/** Sets a profile text with its tags, mentions and links clickable; the listener gets them with their sign. */
public final class TextBinder {
    private TextBinder() {
    }

    public static void bind(TextView view, String text, TextLinks.ProfileTextListener listener) {
        TextSpanHelper.apply(view, text, new TextSpanHelper.Listener() {
            @Override
            public void onHashtagClick(String hashtag) {
                listener.onHashtagClick("#" + hashtag);
            }

            @Override
            public void onMentionClick(String username) {
                listener.onMentionClick("@" + username);
            }

            @Override
            public void onLinkClick(String url) {
                listener.onLinkClick(url);
            }
        });
    }
}
