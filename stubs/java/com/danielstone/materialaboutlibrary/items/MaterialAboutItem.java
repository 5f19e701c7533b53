package com.danielstone.materialaboutlibrary.items;

import android.content.Context;
import android.view.View;

/** Replacement for material-about-library's MaterialAboutItem: one row of a card. */
public abstract class MaterialAboutItem {
    public abstract View view(Context context);
}
