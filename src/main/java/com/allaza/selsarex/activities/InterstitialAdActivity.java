/*
 * Shows an image ad full screen. The "image" URL is loaded with Glide: a loading indicator stays
 * visible until the image is ready, and the activity finishes if loading fails. Tapping the image
 * goes to AdClickListener with the "link" extra, and the close button gets a CloseClickListener.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.allaza.selsarex.R;

import app.util.AppUtils;
import app.video.core.listeners.AdClickListener;
import app.main.core.activities.CloseClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class InterstitialAdActivity extends AppCompatActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);

        // Must be present: a null extra makes the endsWith check below throw.
        final String image = getIntent().getStringExtra("image");
        final String link  = getIntent().getStringExtra("link");

        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        final ImageView imageView = findViewById(R.id.image);
        final View      loading   = findViewById(R.id.loading);
        final RequestBuilder builder;
        final RequestListener listener;
        // A ".gif" URL is loaded through the animated builder asGif() and any other URL through asDrawable().
        // Both paths share the same listener logic.
        if (image.endsWith(".gif")) {
            builder = Glide.with(this)
                    .asGif()
            // image URL to load
                    .load(image);
            // Returning true from onLoadFailed tells Glide the failure was handled, so nothing is
            // set on the target before finish closes the screen.
            listener = new RequestListener() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    finish();
                    return true;
                }

                @Override
                public boolean onResourceReady(final Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    loading.setVisibility(View.GONE);
                    // Returning false lets Glide still put the loaded image into the view; the
                    // listener only hides the indicator.
                    return false;
                }
            };
        }
        else {
            builder = Glide.with(this)
                    .asDrawable()
            // image URL to load
                    .load(image);
            listener = new RequestListener() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    finish();
                    return true;
                }

                @Override
                public boolean onResourceReady(final Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    loading.setVisibility(View.GONE);
                    return false;
                }
            };
        }
        // replace any earlier listeners with this one
        builder.listener(listener)
                .into(imageView);
        // Attached right away, so the image can be tapped before it has finished loading.
        imageView.setOnClickListener(new AdClickListener(this, link));
    }

    @Override
    public void attachBaseContext(final Context base) {
        super.attachBaseContext(AppUtils.createLocalizedContext(base));
    }
}
