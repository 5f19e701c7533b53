package com.danielstone.materialaboutlibrary.model;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItem;

import java.util.ArrayList;
import java.util.List;

/** Replacement for material-about-library's MaterialAboutCard: a titled group of items. */
public class MaterialAboutCard {
    private final int titleRes;
    private final List<MaterialAboutItem> items;

    private MaterialAboutCard(Builder builder) {
        this.titleRes = builder.titleRes;
        this.items = builder.items;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public List<MaterialAboutItem> getItems() {
        return items;
    }

    public static class Builder {
        private final ArrayList<MaterialAboutItem> items = new ArrayList<>();
        private int titleRes;

        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder addItem(MaterialAboutItem item) {
            items.add(item);
            return this;
        }

        public MaterialAboutCard build() {
            return new MaterialAboutCard(this);
        }
    }
}
