package f.p.b.d.h.a;

/**
 * Stand-in for Google Mobile Ads' mediation adapter creator under its leftover obfuscated name;
 * there are no adapters to create.
 */
public final class va {
}
