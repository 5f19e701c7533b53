package com.allaza.selsarex.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.allaza.selsarex.R;

import app.util.AppUtils;
import app.video.core.listeners.AdClickListener;
import app.video.core.listeners.InterstitialCloseListener;

import d.b.b.i_2;

import f.f.a.h_2;
import f.f.a.n.u.r_2;

public class InterstitialAdActivity extends i_2 {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);

        final String image = getIntent().getStringExtra("image");
        final String link  = getIntent().getStringExtra("link");

        findViewById(R.id.close).setOnClickListener(new InterstitialCloseListener(this));
        final ImageView imageView = findViewById(R.id.image);
        final View      loading   = findViewById(R.id.loading);
        final h_2 builder;
        final f.f.a.r.d_2 listener;
        // A ".gif" URL is loaded through the animated builder k() and any other URL through j().
        // Both paths share the same listener logic.
        if (image.endsWith(".gif")) {
            builder = f.f.a.b.e(this)
                    .k();
            // image URL to load
            builder.K = image;
            builder.O = true;
            listener = new f.f.a.r.d_2() {

                @Override
                public boolean a(r_2 e, Object model, f.f.a.r.i.i_2 target, boolean isFirstResource) {
                    // If the ad image fails to load, the ad screen closes itself instead of
                    // staying blank. Returning true marks the failure as handled.
                    finish();
                    return true;
                }

                @Override
                public boolean b(final Object resource, Object model, f.f.a.r.i.i_2 target, f.f.a.n.a dataSource, boolean isFirstResource) {
                    loading.setVisibility(View.GONE);
                    // Returning false lets the image still be placed into the view after the
                    // loading indicator is hidden.
                    return false;
                }
            };
        }
        else {
            builder = f.f.a.b.e(this)
                    .j();
            // image URL to load
            builder.K = image;
            builder.O = true;
            listener = new f.f.a.r.d_2() {

                @Override
                public boolean a(r_2 e, Object model, f.f.a.r.i.i_2 target, boolean isFirstResource) {
                    finish();
                    return true;
                }

                @Override
                public boolean b(final Object resource, Object model, f.f.a.r.i.i_2 target, f.f.a.n.a dataSource, boolean isFirstResource) {
                    loading.setVisibility(View.GONE);
                    return false;
                }
            };
        }
        // replace any earlier listeners with this one
        builder.L = null;
        builder.t(listener);
        builder.A(imageView);
        imageView.setOnClickListener(new AdClickListener(this, link));
    }

    @Override
    public void attachBaseContext(final Context base) {
        super.attachBaseContext(AppUtils.createLocalizedContext(base));
    }
}
