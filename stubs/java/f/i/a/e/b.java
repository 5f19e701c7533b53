package f.i.a.e;

import java.util.ArrayList;
import java.util.List;

/** Replacement for material-about-library's MaterialAboutList: its cards, in order. */
public class b {
    public final List<a> a;

    /** The second argument stands for the library's unused synthetic one. */
    public b(b_2 builder, Object unused) {
        this.a = builder.a;
    }

    /** Field a holds the cards (addCard). */
    public static class b_2 {
        public final ArrayList<a> a = new ArrayList<>();
    }
}
