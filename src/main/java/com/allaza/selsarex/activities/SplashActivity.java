/*
 * Shows an animated splash logo, then decides where the app goes next. onResume continues only
 * once viewModel.logoLoaded is set, either at once or after the splash_delay resource. A first
 * launch opens the introduction unless skip_intro_screen is set. Otherwise a stored server token
 * starts a profile request handled by ProfileCallback, while no token goes straight to
 * loadAdsAndNavigate. That method forwards a video shared into the app to TrimmerActivity, or
 * refreshes cached advertisements when due and then passes the intent and user on with
 * DeepLinkListener. View model flags keep this progress across recreation.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Advertisement;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;

import app.AppConfig;
import app.activities.DeepLinkListener;
import app.activities.DelayedStartRunnable;
import app.activities.LogoAnimationCallback;
import app.activities.ProfileCallback;
import app.media.CacheFiles;
import app.network.api.ApiService;
import app.util.AppUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    public static final int NONE = 0;

    public SplashViewModel viewModel;

    /**
     * Created while the activity is constructed on the main thread, so delayedStart runs on the
     * main thread.
     */
    public final Handler handler = new Handler();

    /**
     * Both methods return false, so Glide still places the loaded GIF, or its error handling, on
     * the target itself.
     */
    public final RequestListener<GifDrawable> listener = new RequestListener<GifDrawable>() {
        @Override
        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            GifDrawable animation = (GifDrawable) resource;
            animation.setLoopCount(1); // play only once
            // A fresh callback is registered on each loaded drawable and holds this activity.
            LogoAnimationCallback callback = new LogoAnimationCallback(SplashActivity.this);
            animation.registerAnimationCallback(callback);
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * A single instance, so onPause removes exactly the runnable that scheduleContinue posted.
     */
    public final Runnable delayedStart = new DelayedStartRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);

        /* logo */
        ImageView logoView = findViewById(R.id.logo);
        if (logoView != null) {
            RequestBuilder<GifDrawable> logoRequest = Glide.with(this)
                    .asGif()
                    .load(R.drawable.logo_splash);
            logoRequest.listener(listener);
            logoRequest.into(logoView);
        } else {
            // we have no immediate logo view to display, force continuing to next screen
            viewModel.logoLoaded = true;
        }
        /* end logo */

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only ACTION_SEND with the exact type video/mp4 is accepted. The stream Uri is kept in
        // the view model so it survives recreation until navigation.
        if (Intent.ACTION_SEND.equals(action) && TextUtils.equals(type, "video/mp4")) {
            // app opened through a video share. Get the video and use it.
            viewModel.sharedVideoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing happens until logoLoaded is set. If the delay already elapsed, the app goes on
        // at once. Otherwise the delay is scheduled again in full, because onPause removed any
        // pending run.
        if (viewModel.logoLoaded) {
            if (viewModel.splashDelayElapsed) {
                continueToNextScreen();
            } else {
                scheduleContinue();
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.createLocalizedContext(newBase));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending continue from firing while the activity is not in the foreground.
        handler.removeCallbacks(delayedStart);
    }

    public final void continueToNextScreen() {
        // A first launch stores intro_shown before opening the introduction, so the next call
        // takes the other branch.
        boolean introShown = Prefs.getBoolean("intro_shown", false);
        if (getResources().getBoolean(R.bool.skip_intro_screen) || introShown) {
            // A missing or empty token skips the profile request and continues with no user.
            String token = Prefs.getString("server_token", null);
            if (TextUtils.isEmpty(token)) {
                loadAdsAndNavigate(null);
            } else {
                MainApplication.componentRegistry.get(ApiService.class)
                        .getProfile()
                        .enqueue(new ProfileCallback(this));
            }
        } else {
            Prefs.putBoolean("intro_shown", true);
            Intent introductionIntent = new Intent(this, IntroductionActivity.class);
            startActivity(introductionIntent);
        }
    }

    public final void loadAdsAndNavigate(User user) {
        // A shared video is handled only when a user is present. The video is copied into the
        // cache as .mp4, and the new-task and clear-task flags leave the trimmer as the only
        // activity in its task.
        if (user != null && viewModel.sharedVideoUri != null) {
            // a video was shared with the app, so forward it to the trimmer
            File file = CacheFiles.copyToCache(this, viewModel.sharedVideoUri, ".mp4");
            if (file == null) {
                // An unreadable video is dropped, and the app opens as usual.
                viewModel.sharedVideoUri = null;
                // This second call runs with sharedVideoUri cleared, so it takes the ads path.
                loadAdsAndNavigate(user);
                return;
            }
            Intent intent = new Intent(this, TrimmerActivity.class);
            intent.putExtra("video", file.getAbsolutePath());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        long adsSyncedAt = Prefs.getLong("ads_synced_at", 0L);
        // Ads are refreshed when the stored sync time is older than ADS_SYNC_INTERVAL, with a
        // missing time read as 0. The time is stored before the request, so even a failed request
        // waits a full interval before the next try.
        if (adsSyncedAt < System.currentTimeMillis() - AppConfig.ADS_SYNC_INTERVAL) {
            // time to refresh the ads
            Prefs.putLong("ads_synced_at", System.currentTimeMillis());
            MainApplication.componentRegistry.get(ApiService.class)
                    .getAdvertisements(1)
                    .enqueue(new Callback<Wrappers.Paginated<Advertisement>>() {
                        @Override
                        public void onResponse(Call<Wrappers.Paginated<Advertisement>> call, Response<Wrappers.Paginated<Advertisement>> response) {
                            // Only a 200 response stores ads. Any other code, or a failure, still
                            // continues to handleDeepLink, so navigation does not depend on the
                            // ads.
                            int code = response != null ? response.code() : -1;
                            if (code == 200) {
                                // store the ads in preferences
                                List<Advertisement> ads = response.body().data;
                                ObjectMapper converter = MainApplication.componentRegistry.get(ObjectMapper.class);
                                try {
                                    // The ad list is stored as a JSON string under ads_config. If
                                    // serialization fails, the earlier stored value stays.
                                    String adsConfig = converter.writeValueAsString(ads);
                                    Prefs.putString("ads_config", adsConfig);
                                } catch (JsonProcessingException e) {
                                    // do nothing, can't store cache
                                }
                            }
                            handleDeepLink(SplashActivity.this, user);
                        }

                        @Override
                        public void onFailure(Call<Wrappers.Paginated<Advertisement>> call, Throwable t) {
                            handleDeepLink(SplashActivity.this, user);
                        }
                    });
        } else {
            // When no sync is due, this runs the same chain as handleDeepLink right away.
            f.p.d.r.c_2.c()
                    .b(getIntent())
                    .c(new DeepLinkListener(this, user));
        }
    }

    /**
     * Static, so the anonymous ads callback can call it with the activity passed in explicitly.
     */
    public static void handleDeepLink(SplashActivity activity, User user) {
        f.p.d.r.c_2.c()
                .b(activity.getIntent())
                .c(new DeepLinkListener(activity, user));
    }

    public final void scheduleContinue() {
        // The delay is in milliseconds, as postDelayed expects. Zero or a negative value marks the
        // delay elapsed and continues immediately.
        int splashDelay = getResources().getInteger(R.integer.splash_delay);
        if (splashDelay <= 0) {
            // don't consider scheduling, continue immediately
            viewModel.splashDelayElapsed = true;
            continueToNextScreen();
        } else {
            handler.postDelayed(delayedStart, splashDelay);
        }
    }

    /**
     * Flags and the shared video Uri that survive recreation, so onResume can pick up the sequence
     * where it stopped.
     */
    public static class SplashViewModel extends ViewModel {
        public Uri sharedVideoUri;
        public boolean logoLoaded = false;
        public boolean splashDelayElapsed = false;
    }
}
