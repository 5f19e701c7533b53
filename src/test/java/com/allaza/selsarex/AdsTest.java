package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.allaza.selsarex.activities.InterstitialAdActivity;
import com.allaza.selsarex.activities.MainActivity;
import com.bumptech.glide.Glide;

import backend.Backend;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f.v.a.g_2;

/** Ads from the synced ad config: banners where configured, the app's own interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Backend backend = Backends.get();
    private final String tag = Long.toString(System.nanoTime());
    @Rule
    public final AppHost host = new AppHost();

    @After
    public void forgetImages() {
        Glide.tearDown();
    }

    /** The text the banner slot under root shows, "" for none. */
    private static String banner(View root) {
        ViewGroup slot = root.findViewById(R.id.banner);
        StringBuilder text = new StringBuilder();
        collect(slot, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private View screen(MainActivity main) throws Exception {
        host.runFor(Duration.ofMillis(500));
        NavHostFragment nav = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        Fragment fragment = nav.getChildFragmentManager().getPrimaryNavigationFragment();
        return fragment.requireView();
    }

    @Test
    public void afterTheSyncBannersShowAtTheirConfiguredLocationsOnly() throws Exception {
        backend.addAdvertisement("admob", "main", "banner", "main-" + tag);
        backend.addAdvertisement("admob", "search", "banner", "search-" + tag);
        g_2.t("intro_shown", true);
        host.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        MainActivity main = host.runUntil(MainActivity.class);
        host.runFor(Duration.ofMillis(200));

        assertEquals("Ad: main-" + tag, banner(main.findViewById(R.id.toolbar)));
        main.openSearch();
        assertEquals("Ad: search-" + tag, banner(screen(main)));
        main.getNavController().navigate(R.id.fragment_news);
        assertEquals("", banner(screen(main)));
    }

    @Test
    public void withNoAdsConfiguredNoBannerShows() throws Exception {
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        main.findViewById(R.id.discover).performClick();

        assertEquals("", banner(screen(main)));
        assertEquals("", banner(main.findViewById(R.id.toolbar)));
    }

    private InterstitialAdActivity openInterstitial(String image) throws Exception {
        Intent intent = new Intent(context, InterstitialAdActivity.class)
                .putExtra("image", image)
                .putExtra("link", "https://example.com/offer");
        InterstitialAdActivity ad = (InterstitialAdActivity) host.launch(intent);
        for (int i = 0; i < 100 && ad.findViewById(R.id.loading).getVisibility() == View.VISIBLE && !ad.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return ad;
    }

    private String pngFile() throws Exception {
        File file = new File(context.getCacheDir(), "ad-" + tag + ".png");
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        return file.getAbsolutePath();
    }

    @Test
    public void theAppsOwnInterstitialOpensItsLinkAndCloses() throws Exception {
        InterstitialAdActivity ad = openInterstitial(pngFile());
        assertEquals(View.GONE, ad.findViewById(R.id.loading).getVisibility());

        ad.findViewById(R.id.image).performClick();

        Intent opened = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/offer", opened.getDataString());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void theCloseButtonClosesTheInterstitial() throws Exception {
        InterstitialAdActivity ad = openInterstitial(pngFile());

        ad.findViewById(R.id.close).performClick();

        assertTrue(ad.isFinishing());
    }

    @Test
    public void anInterstitialWhoseImageFailsClosesItself() throws Exception {
        InterstitialAdActivity ad = openInterstitial(new File(context.getCacheDir(), "missing.png").getAbsolutePath());

        assertTrue(ad.isFinishing());
    }
}
