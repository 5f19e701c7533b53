package f.p.b.d.h.a;

/**
 * Stand-in for Google Mobile Ads' mediation adapter creator under its short name;
 * there are no adapters to create.
 */
public final class va {
}
