package f.e0.a;

import android.view.View;
import android.widget.EditText;

import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

/**
 * Stand-in for the emoji library's EmojiPopup under its leftover obfuscated name, wrapping the
 * served one: b is isShowing, a dismiss, d toggle. i_2 is its builder.
 */
public final class e_2 {
    public final EmojiPopup popup;

    e_2(EmojiPopup popup) {
        this.popup = popup;
    }

    public boolean b() {
        return popup.isShowing();
    }

    public void a() {
        popup.dismiss();
    }

    public void d() {
        popup.toggle();
    }

    /** EmojiPopup.Builder: c is the shown listener, b the dismiss listener, a(input) builds. */
    public static final class i_2 {
        public final View rootView;
        public OnEmojiPopupShownListener c;
        public OnEmojiPopupDismissListener b;

        public i_2(View rootView) {
            this.rootView = rootView;
        }

        public e_2 a(EditText input) {
            return new e_2(EmojiPopup.Builder.fromRootView(rootView)
                    .setOnEmojiPopupShownListener(c)
                    .setOnEmojiPopupDismissListener(b)
                    .build(input));
        }
    }
}
