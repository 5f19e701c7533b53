/*
 * Holds only resource ids; unlike the library's slide, it builds no fragment, and build() does not
 * reject a slide with no background set.
 */
package com.heinrichreimersoftware.materialintro.slide;

/**
 * Small working replacement for material-intro's SimpleSlide (not served): one slide of
 * IntroActivity, built by its Builder from resource ids.
 */
public class SimpleSlide {
    public final int title;
    public final int description;
    public final int image;
    public final int background;
    public final int backgroundDark;

    private SimpleSlide(Builder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.image = builder.image;
        this.background = builder.background;
        this.backgroundDark = builder.backgroundDark;
    }

    /** The slide's title, description, image, background colour and dark background colour. */
    public static class Builder {
        private int title;
        private int description;
        private int image;
        private int background;
        private int backgroundDark;

        public Builder title(int title) {
            this.title = title;
            return this;
        }

        public Builder description(int description) {
            this.description = description;
            return this;
        }

        public Builder image(int image) {
            this.image = image;
            return this;
        }

        public Builder background(int background) {
            this.background = background;
            return this;
        }

        public Builder backgroundDark(int backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
