package f.o.c.a.c;

/**
 * Replacement for AwesomeQRCode's RenderOption under its obfuscated name: a the content, b the
 * size in pixels, c the pattern scale, d the colours.
 */
public class a {
    public String a = "";
    public int b = 800;
    public float c = 0.4F;
    public f.o.c.a.c.b.a d = new f.o.c.a.c.b.a(false, 0, 0, 0, 15);
}
