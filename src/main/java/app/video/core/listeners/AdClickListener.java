package app.video.core.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.allaza.selsarex.activities.InterstitialAdActivity;

/**
 * A tap on the app's own interstitial opens its link, if it has one, and closes the ad.
 */
public final class AdClickListener implements View.OnClickListener {
    public final InterstitialAdActivity activity;
    public final String link;

    public AdClickListener(InterstitialAdActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        // With no link, whether null or empty, the tap only closes the ad.
        if (!TextUtils.isEmpty(link)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
        // The ad closes whether or not a link was opened.
        activity.finish();
    }
}
