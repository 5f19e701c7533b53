/*
 * Robolectric tests of the app's ads: banners placed by the synced ad config, the app's own
 * interstitial activity, and native and interstitial ads in the news list under an ad config
 * stored in preferences. Each test tags its backend data with a value unique to that test, so its
 * ads and articles can be told apart from others. The host starts activities with launch and waits
 * with runFor and runUntil before views are read.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.fragment.NavHostFragment;

import com.allaza.selsarex.activities.InterstitialAdActivity;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Article;
import com.allaza.selsarex.fragments.NewsFragment;
import com.bumptech.glide.Glide;

import backend.Backend;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Base64;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.pixplicity.easyprefs.library.Prefs;

/** Ads from the synced ad config: banners where configured, the app's own interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Backend backend = Backends.get();
    /**
     * A nanosecond clock value, unique to each test instance, that goes into unit names, article
     * titles and file names.
     */
    private final String tag = Long.toString(System.nanoTime());
    @Rule
    public final AppHost host = new AppHost();

    @After
    public void forgetImages() {
        // Tears down Glide's singleton and caches after each test, so images and requests from one
        // test do not carry over into the next.
        Glide.tearDown();
    }

    /** The text the banner slot under root shows, "" for none. */
    private static String banner(View root) {
        ViewGroup slot = root.findViewById(R.id.banner);
        StringBuilder text = new StringBuilder();
        collect(slot, text);
        return text.toString();
    }

    /**
     * Appends the text of each TextView in child order, depth first; views that are neither text
     * nor groups add nothing.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Gives the app half a second to settle, then returns the view of the fragment that is primary
     * in the nav host under R.id.content; requireView throws if that fragment has no view yet.
     */
    private View screen(MainActivity main) throws Exception {
        host.runFor(Duration.ofMillis(500));
        NavHostFragment nav = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        Fragment fragment = nav.getChildFragmentManager().getPrimaryNavigationFragment();
        return fragment.requireView();
    }

    @Test
    public void afterTheSyncBannersShowAtTheirConfiguredLocationsOnly() throws Exception {
        // Banners only for the main and search locations; the unit names carry the tag, so the
        // shown text tells which entry filled each slot.
        backend.addAdvertisement("admob", "main", "banner", "main-" + tag);
        backend.addAdvertisement("admob", "search", "banner", "search-" + tag);
        // Marks the intro as shown before the launcher intent is sent, so that the launch is
        // expected to reach MainActivity.
        Prefs.putBoolean("intro_shown", true);
        host.launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        MainActivity main = host.runUntil(MainActivity.class);
        host.runFor(Duration.ofMillis(200));

        assertEquals("Ad: main-" + tag, banner(main.findViewById(R.id.toolbar)));
        main.openSearch();
        assertEquals("Ad: search-" + tag, banner(screen(main)));
        main.getNavController().navigate(R.id.fragment_news);
        // The news screen has no banner entry, so its slot must stay empty.
        assertEquals("", banner(screen(main)));
    }

    @Test
    public void withNoAdsConfiguredNoBannerShows() throws Exception {
        // No ads are added in this test, so neither the discover screen nor the toolbar slot may
        // show text.
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        main.findViewById(R.id.discover).performClick();

        assertEquals("", banner(screen(main)));
        assertEquals("", banner(main.findViewById(R.id.toolbar)));
    }

    /**
     * Starts the interstitial activity directly with the same "image" and "link" extras that
     * ShowOwnAd puts in its intent.
     */
    private InterstitialAdActivity openInterstitial(String image) throws Exception {
        Intent intent = new Intent(context, InterstitialAdActivity.class)
                .putExtra("image", image)
                .putExtra("link", "https://example.com/offer");
        return loaded((InterstitialAdActivity) host.launch(intent));
    }

    /** The ad once its image has loaded or it has closed itself. */
    private InterstitialAdActivity loaded(InterstitialAdActivity ad) throws Exception {
        // Polls at most 100 times at 20 ms, about two seconds, idling the main looper each time so
        // that posted callbacks run; it stops once the loading view is not visible or the activity
        // is finishing.
        for (int i = 0; i < 100 && ad.findViewById(R.id.loading).getVisibility() == View.VISIBLE && !ad.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return ad;
    }

    /**
     * Writes a small PNG, stored here in base64, to the cache directory under a name unique to the
     * test and returns its path for use as an ad image.
     */
    private String pngFile() throws Exception {
        File file = new File(context.getCacheDir(), "ad-" + tag + ".png");
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        return file.getAbsolutePath();
    }

    @Test
    public void theCloseButtonClosesTheInterstitial() throws Exception {
        InterstitialAdActivity ad = openInterstitial(pngFile());

        ad.findViewById(R.id.close).performClick();

        assertTrue(ad.isFinishing());
    }

    @Test
    public void anInterstitialWhoseImageFailsClosesItself() throws Exception {
        // The path names a file that is never written, so the image cannot load and the activity
        // must finish by itself.
        InterstitialAdActivity ad = openInterstitial(new File(context.getCacheDir(), "missing.png").getAbsolutePath());

        assertTrue(ad.isFinishing());
    }

    /** The news list with this test's article, under the given ad config. */
    private NewsFragment openNews(String adsConfig) throws Exception {
        // A fresh section and an article dated now, titled with the tag so that row can find it.
        backend.news.addArticle(backend.news.addSection("Ads " + tag), "Story " + tag, "Text.", "https://example.com/" + tag, "Daily", Instant.now());
        // The ad config is stored as a JSON list whose entries give network, location, type, unit
        // and interval.
        Prefs.putString("ads_config", adsConfig);
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        main.getNavController().navigate(R.id.fragment_news);
        host.runFor(Duration.ofMillis(500));
        // The nav host's primary child is the current destination; the cast expects the navigation
        // above to have reached the news screen.
        NewsFragment news = (NewsFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
        // Waits until the paged list has loaded with both an ad row and this test's article, then
        // gives the list time to draw.
        Backends.await(() -> news.viewModel.articles.getValue() != null && row(news, true) >= 0 && row(news, false) >= 0);
        host.runFor(Duration.ofMillis(200));
        return news;
    }

    /** The position of the first ad row, or of this test's article; -1 for none yet. */
    private int row(NewsFragment news, boolean ad) {
        List<Article> articles = news.viewModel.articles.getValue();
        for (int i = 0; i < articles.size(); i++) {
            if (ad ? articles.get(i).ad : ("Story " + tag).equals(articles.get(i).title)) {
                return i;
            }
        }
        return ad ? 0 : -1;
    }

    /**
     * Scrolls the row into view and gives the RecyclerView 200 ms to bind it;
     * findViewHolderForAdapterPosition gives null for a row that is not laid out.
     */
    private View shown(NewsFragment news, int position) throws Exception {
        RecyclerView list = news.requireView().findViewById(R.id.articles);
        list.scrollToPosition(position);
        host.runFor(Duration.ofMillis(200));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aNativeAdRowInTheNewsShowsTheNetworksAd() throws Exception {
        NewsFragment news = openNews("[{\"network\":\"admob\",\"location\":\"news\",\"type\":\"native\",\"unit\":\"native-" + tag + "\",\"interval\":1}]");

        StringBuilder text = new StringBuilder();
        collect(shown(news, row(news, true)).findViewById(R.id.container), text);
        // The texts of the ad row's container, joined in child order, must be exactly "Ad", the
        // unit and "Open".
        assertEquals("Adnative-" + tag + "Open", text.toString());
    }

    @Test
    public void aNewsTapAfterTheIntervalShowsTheInterstitialInsteadOfTheArticle() throws Exception {
        NewsFragment news = openNews("[{\"network\":\"admob\",\"location\":\"news\",\"type\":\"interstitial\",\"unit\":\"inter-" + tag + "\",\"interval\":1}]");
        MainActivity main = (MainActivity) news.requireActivity();
        shown(news, row(news, false)).findViewById(R.id.title).performClick();
        host.runFor(Duration.ofMillis(300));
        // The first tap still opens the reader; the interstitial only takes the place of a later
        // tap.
        assertEquals(R.id.fragment_reader, main.getNavController().getCurrentDestination().getId());
        main.getNavController().popBackStack();
        host.runFor(Duration.ofMillis(500));

        shown(news, row(news, false)).findViewById(R.id.title).performClick();
        host.runFor(Duration.ofMillis(300));

        // The second tap stays on the news screen and shows a dialog whose text names the
        // interstitial unit.
        assertEquals(R.id.fragment_news, main.getNavController().getCurrentDestination().getId());
        StringBuilder text = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertEquals("Ad: inter-" + tag, text.toString());
    }

    @Test
    public void theAppsOwnInterstitialInTheNewsShowsItsImageWhoseTapOpensItsLinkAndReturnsToTheList() throws Exception {
        NewsFragment news = openNews("[{\"network\":\"custom\",\"location\":\"news\",\"type\":\"interstitial\",\"unit\":\"own-" + tag
                + "\",\"interval\":1,\"image\":\"" + pngFile() + "\",\"link\":\"https://example.com/offer\"}]");
        MainActivity main = (MainActivity) news.requireActivity();
        shown(news, row(news, false)).findViewById(R.id.title).performClick();
        host.runFor(Duration.ofMillis(300));
        main.getNavController().popBackStack();
        host.runFor(Duration.ofMillis(500));

        shown(news, row(news, false)).findViewById(R.id.title).performClick();
        // The app's own ad is an activity rather than a dialog; loaded waits until its image is
        // in.
        InterstitialAdActivity ad = loaded(host.runUntil(InterstitialAdActivity.class));
        // GONE means that the image loaded, rather than the activity closing itself.
        assertEquals(View.GONE, ad.findViewById(R.id.loading).getVisibility());
        ad.findViewById(R.id.image).performClick();

        // Tapping the image starts an ACTION_VIEW intent for the configured link; Robolectric
        // records the intent instead of launching it.
        Intent opened = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/offer", opened.getDataString());
        // Afterwards the same MainActivity is expected back in front, still on the news screen.
        assertEquals(main, host.runUntil(MainActivity.class));
        assertEquals(R.id.fragment_news, main.getNavController().getCurrentDestination().getId());
    }
}
