/*
 * Clickable text span that opens its URL through the main activity's openLink.
 */
package app.ui.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.allaza.selsarex.activities.MainActivity;

public class LinkSpan extends ClickableSpan {

    public final MainActivity activity;
    public final String url;

    public LinkSpan(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        activity.openLink(url, null, false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The colour comes from the paint's own linkColor, so it follows the hosting text view's
        // link colour.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }

}
