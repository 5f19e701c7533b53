/*
 * Tests the news screen against three articles added before each test to two new sections on the
 * backend. Every section name and title carries a hex tag from nanoTime, so titles() keeps only
 * this test's articles, with ad rows listed as "ad", whatever else the backend holds. openNews
 * launches MainActivity and navigates to the news destination, and awaitTitles polls until the
 * filtered titles equal the expected list.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Article;
import com.allaza.selsarex.fragments.NewsFragment;
import com.pixplicity.easyprefs.library.Prefs;

import backend.Backend;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The news list by section, and reading an article. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();
    /**
     * A per-instance tag, since JUnit creates a new instance for each test.
     */
    private final String tag = Long.toHexString(System.nanoTime());
    /**
     * The Sport section's id, also used as a 1-based chip position (sport - 1), which assumes
     * sections are listed in id order starting from 1.
     */
    private int sport;
    /**
     * Set by openNews and used by tests that inspect the activity afterwards.
     */
    private MainActivity main;

    @Before
    public void addArticles() {
        int world = backend.news.addSection("World " + tag);
        sport = backend.news.addSection("Sport " + tag);
        // Dated 60, 120 and 180 seconds ago, so newest first gives Summit, Final, Election;
        // Election's source is left empty.
        Instant now = Instant.now();
        backend.news.addArticle(world, "Summit " + tag, "Leaders meet.", "https://example.com/summit", "Daily", now.minusSeconds(60));
        backend.news.addArticle(sport, "Final " + tag, "A late goal.", "https://example.com/final", "Sports Desk", now.minusSeconds(120));
        backend.news.addArticle(world, "Election " + tag, "Votes counted.", "https://example.com/election", "", now.minusSeconds(180));
    }

    /** Opens the news screen as Discover's header button does. */
    private NewsFragment openNews() throws Exception {
        main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        main.getNavController().navigate(R.id.fragment_news);
        host.runFor(Duration.ofMillis(500));
        // The news fragment is the primary navigation fragment inside the activity's primary
        // fragment, the navigation host.
        return (NewsFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The titles of this test's articles as listed, with "ad" for an ad row. */
    private List<String> titles(NewsFragment news) {
        List<String> titles = new ArrayList<>();
        for (Article article : news.viewModel.articles.getValue()) {
            if (article.ad) {
                titles.add("ad");
            } else if (article.title.endsWith(tag)) {
                // Removes the tag from the title, so "Final 1a2b" becomes "Final".
                titles.add(article.title.replace(" " + tag, ""));
            }
        }
        return titles;
    }

    private void awaitTitles(NewsFragment news, String... expected) throws Exception {
        // Checks the list is loaded before titles() reads it, which would otherwise throw on null.
        Backends.await(() -> news.viewModel.articles.getValue() != null && titles(news).equals(Arrays.asList(expected)));
        // Extra time so the rows are bound before a test touches views.
        host.runFor(Duration.ofMillis(200));
    }

    @Test
    public void theListShowsArticlesNewestFirstAChipNarrowsItAndPullingReloadsIt() throws Exception {
        NewsFragment news = openNews();
        awaitTitles(news, "Summit", "Final", "Election");

        RecyclerView chips = news.requireView().findViewById(R.id.sections);
        // Waits until enough sections are loaded that position sport - 1 exists.
        Backends.await(() -> news.viewModel.sections.getValue() != null && news.viewModel.sections.getValue().size() >= sport);
        // Scrolling brings the chip on screen, so a view holder exists for it.
        chips.scrollToPosition(sport - 1);
        host.runFor(Duration.ofMillis(200));
        chips.findViewHolderForAdapterPosition(sport - 1).itemView.findViewById(R.id.chip).performClick();
        awaitTitles(news, "Final");
        // The checked chip bound to another section, as when recycled, leaves Sport selected.
        RecyclerView.ViewHolder chip = chips.findViewHolderForAdapterPosition(sport - 1);
        // Binds the Sport chip's holder to the preceding position; the selected ids must still be
        // just Sport, and the original binding is then restored.
        chips.getAdapter().bindViewHolder(chip, sport - 2);
        assertEquals(Arrays.asList(sport), news.viewModel.sectionIds.getValue());
        chips.getAdapter().bindViewHolder(chip, sport - 1);

        // A new Sport article dated now, which the reload must put first.
        backend.news.addArticle(sport, "Transfer " + tag, "A new striker.", "https://example.com/transfer", "Sports Desk", Instant.now());
        SwipeRefreshLayout swipe = news.requireView().findViewById(R.id.swipe);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The reload keeps the Sport filter, so only Sport articles are listed, newest first.
        awaitTitles(news, "Transfer", "Final");
    }

    @Test
    public void tappingAnArticlesTitleOpensItInTheReader() throws Exception {
        NewsFragment news = openNews();
        awaitTitles(news, "Summit", "Final", "Election");
        RecyclerView list = news.requireView().findViewById(R.id.articles);

        int row = 0;
        // Finds Final's row among all listed articles, including those from other tests;
        // awaitTitles above guarantees it is there.
        while (!("Final " + tag).equals(news.viewModel.articles.getValue().get(row).title)) {
            row++;
        }
        list.scrollToPosition(row);
        host.runFor(Duration.ofMillis(200));
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.title).performClick();
        host.runFor(Duration.ofMillis(500));

        // Tapping the title opens the in-app reader, which shows the title in its header and loads
        // the article's link.
        assertEquals(R.id.fragment_reader, main.getNavController().getCurrentDestination().getId());
        assertEquals("Final " + tag, ((TextView) main.findViewById(R.id.header_title)).getText().toString());
        WebView web = main.findViewById(R.id.web);
        assertEquals("https://example.com/final", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aNativeAdRowComesAfterEveryIntervalOfArticles() throws Exception {
        // One native ad placement for the news list with interval 2.
        Prefs.putString("ads_config", "[{\"network\":\"admob\",\"location\":\"news\",\"type\":\"native\",\"unit\":\"native-unit\",\"interval\":2}]");

        NewsFragment news = openNews();

        Backends.await(() -> news.viewModel.articles.getValue() != null && news.viewModel.articles.getValue().size() >= 3);
        List<Article> articles = news.viewModel.articles.getValue();
        for (int i = 0; i < articles.size(); i++) {
            // With interval 2, every third row is an ad: rows 0 and 1 are articles, row 2 an ad,
            // rows 3 and 4 articles, row 5 an ad, so row i is an ad exactly when i % 3 == 2.
            assertEquals("row " + i, i % 3 == 2, articles.get(i).ad);
        }
    }
}
