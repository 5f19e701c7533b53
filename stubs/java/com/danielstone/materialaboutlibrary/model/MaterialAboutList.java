package com.danielstone.materialaboutlibrary.model;

import java.util.ArrayList;
import java.util.List;

/** Replacement for material-about-library's MaterialAboutList: its cards, in order. */
public class MaterialAboutList {
    private final List<MaterialAboutCard> cards;

    private MaterialAboutList(Builder builder) {
        this.cards = builder.cards;
    }

    public List<MaterialAboutCard> getCards() {
        return cards;
    }

    public static class Builder {
        private final ArrayList<MaterialAboutCard> cards = new ArrayList<>();

        public Builder addCard(MaterialAboutCard card) {
            cards.add(card);
            return this;
        }

        public MaterialAboutList build() {
            return new MaterialAboutList(this);
        }
    }
}
