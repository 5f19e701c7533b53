package f.i.a.e;

import java.util.ArrayList;
import java.util.List;

/** Replacement for material-about-library's MaterialAboutCard: a titled group of items. */
public class a {
    public final int title;
    public final List<f.i.a.d.b> items;

    a(b builder) {
        this.title = builder.title;
        this.items = builder.b;
    }

    /** b(int) is title(int), field b the items (addItem), a() build(). */
    public static class b {
        public final ArrayList<f.i.a.d.b> b = new ArrayList<>();
        int title;

        public b b(int title) {
            this.title = title;
            return this;
        }

        public a a() {
            return new a(this);
        }
    }
}
