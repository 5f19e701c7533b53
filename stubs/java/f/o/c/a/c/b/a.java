package f.o.c.a.c.b;

/**
 * Replacement for AwesomeQRCode's Color option under its obfuscated name: b light, c background
 * and d dark; the constructor is Kotlin's default-arguments form, the mask's set bits meaning
 * "use the default".
 */
public class a {
    public boolean a;
    public int b;
    public int c;
    public int d;

    public a(boolean auto, int light, int background, int dark, int defaults) {
        this.a = (defaults & 1) == 0 && auto;
        this.b = (defaults & 2) != 0 ? 0xFFFFFFFF : light;
        this.c = (defaults & 4) != 0 ? 0xFFFFFFFF : background;
        this.d = (defaults & 8) != 0 ? 0xFF000000 : dark;
    }
}
