package com.danielstone.materialaboutlibrary.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Replacement for material-about-library's MaterialAboutActionItem: a row with an icon, its text
 * and, under it, its sub-text; a click runs its action.
 */
public class MaterialAboutActionItem extends MaterialAboutItem {
    private final int text;
    private final CharSequence subText;
    private final int icon;
    private final MaterialAboutItemOnClickAction onClickAction;

    private MaterialAboutActionItem(Builder builder) {
        this.text = builder.text;
        this.subText = builder.subText;
        this.icon = builder.icon;
        this.onClickAction = builder.onClickAction;
    }

    @Override
    public View view(Context context) {
        TextView row = new TextView(context);
        CharSequence label = context.getText(text);
        // Text and sub-text are joined by a newline in one TextView in this stub, while the
        // library lays them out as two separate views and hides the sub-text view when there is
        // none.
        row.setText(TextUtils.isEmpty(subText) ? label : label + "\n" + subText);
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        row.setCompoundDrawablePadding(32);
        row.setPadding(48, 24, 48, 24);
        if (onClickAction != null) {
            row.setOnClickListener(v -> onClickAction.onClick());
        }
        return row;
    }

    public static class Builder {
        private MaterialAboutItemOnClickAction onClickAction;
        private CharSequence subText;
        private int text;
        private int icon;

        public Builder text(int text) {
            this.text = text;
            return this;
        }

        public Builder subText(CharSequence subText) {
            this.subText = subText;
            return this;
        }

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setOnClickAction(MaterialAboutItemOnClickAction onClickAction) {
            this.onClickAction = onClickAction;
            return this;
        }

        public MaterialAboutActionItem build() {
            return new MaterialAboutActionItem(this);
        }
    }
}
