/*
 * Filters offered in the list; declaration order sets row order.
 */
package app.filters;

public enum FilterType {
   NONE,
   BRIGHTNESS,
   EXPOSURE,
   GAMMA,
   GRAYSCALE,
   HAZE,
   INVERT,
   MONOCHROME,
   PIXELATED,
   POSTERIZE,
   SEPIA,
   SHARP,
   SOLARIZE,
   VIGNETTE;
}
