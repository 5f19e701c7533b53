/*
 * Wraps a platform Dialog that holds a stock spinner and a label, which shows only once non-null
 * text is set.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small working replacement for the KProgressHUD library, which no registry serves: a modal
 * dialog with a spinner and an optional label.
 */
public class KProgressHUD {
    /**
     * One value, where the library offers several styles.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    public final Dialog dialog;
    public final TextView label;
    public Style style = Style.SPIN_INDETERMINATE;

    public KProgressHUD(Context context) {
        dialog = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        box.setPadding(padding, padding, padding, padding);
        box.addView(new ProgressBar(context));
        label = new TextView(context);
        label.setVisibility(View.GONE);
        box.addView(label);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
    }

    /** Only the spinning style exists. */
    public KProgressHUD setStyle(Style style) {
        // The style is only stored; the same spinner shows for every style, whereas the library
        // draws each style differently.
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        label.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
