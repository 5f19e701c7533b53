package com.allaza.selsarex.activities;

import android.content.Context;
import android.os.Bundle;

import app.util.AppUtils;

import com.allaza.selsarex.R;

import f.r.a.d.c_2;

/**
 * Onboarding screen with two slides, shown in the order they are added with Q.
 */
public class IntroductionActivity extends f.r.a.c.a {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final c_2.b config1 =
                new c_2.b();
        // On each slide config, c is the title, d the description, e the image, a the background
        // colour and b the button colour.
        config1.c = R.string.slide_1_title;
        config1.d = R.string.slide_1_description;
        config1.e = R.drawable.intro_1_image;
        config1.a = R.color.colorIntro1Background;
        config1.b = R.color.colorIntro1Buttons;
        Q(new c_2(config1));

        final c_2.b config2 =
                new c_2.b();
        config2.c = R.string.slide_2_title;
        config2.d = R.string.slide_2_description;
        config2.e = R.drawable.intro_2_image;
        config2.a = R.color.colorIntro2Background;
        config2.b = R.color.colorIntro2Buttons;
        Q(new c_2(config2));
    }

    @Override
    public void attachBaseContext(final Context base) {
        super.attachBaseContext(AppUtils.createLocalizedContext(base));
    }
}
