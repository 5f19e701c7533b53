package f.i.a.d;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Replacement for material-about-library's MaterialAboutTitleItem: the app's icon and name. */
public class d_2 extends f.i.a.d.b {
    public final int text;
    public final int icon;

    /** The second argument stands for the library's unused synthetic one. */
    public d_2(b builder, Object unused) {
        this.text = builder.a;
        this.icon = builder.b;
    }

    @Override
    public View view(Context context) {
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextSize(20);
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        title.setCompoundDrawablePadding(32);
        title.setPadding(48, 32, 48, 32);
        return title;
    }

    /** a is the text, b the icon. */
    public static class b {
        public int a;
        public int b;
    }
}
