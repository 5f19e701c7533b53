package f.i.a.d;

/** Replacement for material-about-library's MaterialAboutItemOnClickAction: a() is onClick(). */
public interface c_2 {
    void a();
}
