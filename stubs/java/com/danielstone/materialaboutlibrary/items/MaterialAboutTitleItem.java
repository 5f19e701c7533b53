package com.danielstone.materialaboutlibrary.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** Replacement for material-about-library's MaterialAboutTitleItem: the app's icon and name. */
public class MaterialAboutTitleItem extends MaterialAboutItem {
    private final int text;
    private final int icon;

    private MaterialAboutTitleItem(Builder builder) {
        this.text = builder.text;
        this.icon = builder.icon;
    }

    @Override
    public View view(Context context) {
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextSize(20);
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        title.setCompoundDrawablePadding(32);
        title.setPadding(48, 32, 48, 32);
        return title;
    }

    public static class Builder {
        private int text;
        private int icon;

        public Builder text(int text) {
            this.text = text;
            return this;
        }

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public MaterialAboutTitleItem build() {
            return new MaterialAboutTitleItem(this);
        }
    }
}
