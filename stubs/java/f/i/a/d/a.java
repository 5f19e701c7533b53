package f.i.a.d;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Replacement for material-about-library's MaterialAboutActionItem: a row with an icon, its text
 * and, under it, its sub-text; a click runs its action.
 */
public class a extends f.i.a.d.b {
    public final int text;
    public final CharSequence subText;
    public final int icon;
    public final c_2 action;

    a(b builder) {
        this.text = builder.text;
        this.subText = builder.c;
        this.icon = builder.icon;
        this.action = builder.a;
    }

    @Override
    public View view(Context context) {
        TextView row = new TextView(context);
        CharSequence label = context.getText(text);
        row.setText(TextUtils.isEmpty(subText) ? label : label + "\n" + subText);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        row.setCompoundDrawablePadding(32);
        row.setPadding(48, 24, 48, 24);
        if (action != null) {
            row.setOnClickListener(v -> action.a());
        }
        return row;
    }

    /** d(int) is text, c(s) / field c subText, b(int) icon, field a the click action, a() build. */
    public static class b {
        public c_2 a;
        public CharSequence c;
        int text;
        int icon;

        public b d(int text) {
            this.text = text;
            return this;
        }

        public b c(CharSequence subText) {
            this.c = subText;
            return this;
        }

        public b b(int icon) {
            this.icon = icon;
            return this;
        }

        public a a() {
            return new a(this);
        }
    }
}
