package app.util;

/**
 * Attribute resource ids, in ascending order as a styleable array.
 */
public final class ThemeAttrs {
    /**
     * Kept in ascending order because styleable index lookups depend on it.
     */
    public static final int[] attrs = {2130968636, 2130969005, 2130969049, 2130969050, 2130969476};
}
