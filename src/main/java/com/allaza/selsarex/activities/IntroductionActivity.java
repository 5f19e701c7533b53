/*
 * Builds the onboarding flow: each slide is configured with a title, description, image,
 * background color and darker button color, then added, and the slides appear in the order they
 * are added. Paging and buttons come from IntroActivity.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.os.Bundle;

import app.util.AppUtils;

import com.allaza.selsarex.R;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

/**
 * Onboarding screen with two slides, shown in the order they are added with addSlide.
 */
public class IntroductionActivity extends IntroActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SimpleSlide.Builder config1 =
                new SimpleSlide.Builder();
        config1.title(R.string.slide_1_title);
        config1.description(R.string.slide_1_description);
        config1.image(R.drawable.intro_1_image);
        config1.background(R.color.colorIntro1Background);
        config1.backgroundDark(R.color.colorIntro1Buttons);
        // Added first, so it is shown first.
        addSlide(config1.build());

        final SimpleSlide.Builder config2 =
                new SimpleSlide.Builder();
        config2.title(R.string.slide_2_title);
        config2.description(R.string.slide_2_description);
        config2.image(R.drawable.intro_2_image);
        config2.background(R.color.colorIntro2Background);
        config2.backgroundDark(R.color.colorIntro2Buttons);
        addSlide(config2.build());
    }

    @Override
    public void attachBaseContext(final Context base) {
        // Resources for this screen come from the context returned by
        // AppUtils.createLocalizedContext.
        super.attachBaseContext(AppUtils.createLocalizedContext(base));
    }
}
