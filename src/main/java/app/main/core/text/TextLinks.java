package app.main.core.text;

/** Where taps on a profile text's links go: the tag or mention with its sign, or the URL. */
public final class TextLinks {
    /**
     * Never instantiated; the class only holds the listener type.
     */
    private TextLinks() {
    }

    public interface ProfileTextListener {
        void onHashtagClick(String hashtag);

        void onMentionClick(String username);

        void onLinkClick(String url);
    }
}
