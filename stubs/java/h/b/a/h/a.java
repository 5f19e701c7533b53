package h.b.a.h;

import androidx.recyclerview.widget.RecyclerView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Stand-in for the merged holder of library statics under its leftover obfuscated name: F is the
 * over-scroll decor's OverScrollDecoratorHelper.setUpOverScroll.
 */
public final class a {
    private a() {
    }

    public static void F(RecyclerView list, int orientation) {
        OverScrollDecoratorHelper.setUpOverScroll(list, orientation);
    }
}
