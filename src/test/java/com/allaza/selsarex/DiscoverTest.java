package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager2.widget.ViewPager2;

import com.allaza.selsarex.activities.MainActivity;

import backend.Backend;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Discover, the clip grids, a song's page, search and completion while typing. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();

    private MainActivity open() {
        return (MainActivity) host.launch(new Intent(context, MainActivity.class));
    }

    @Test
    public void discoverShowsItsSectionsAndSeeAllOpensTheSectionsGrid() throws Exception {
        backend.discover.addSection("Trending");
        MainActivity main = open();
        main.findViewById(R.id.discover).performClick();
        host.runFor(Duration.ofMillis(500));
        Backends.await(() -> AppHost.visibleText(main).contains("Trending"));

        main.findViewById(R.id.all).performClick();
        host.runFor(Duration.ofMillis(500));

        assertEquals(R.id.fragment_clip_grid, main.getNavController().getCurrentDestination().getId());
        assertTrue(AppHost.visibleText(main).contains("Trending"));
    }

    @Test
    public void searchListsMatchingPeopleAndShowsTheEmptyStateForNoMatch() throws Exception {
        backend.createUser("Searched Person", "searched_person", "searched@example.com");
        MainActivity main = open();
        main.openSearch();
        host.runFor(Duration.ofMillis(500));
        ((ViewPager2) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        EditText q = ((com.google.android.material.textfield.TextInputLayout) main.findViewById(R.id.q)).getEditText();

        q.setText("person");
        host.runFor(Duration.ofMillis(500));
        Backends.await(() -> AppHost.visibleText(main).contains("@searched_person"));

        q.setText("nobody by this name");
        host.runFor(Duration.ofMillis(500));
        Backends.await(() -> AppHost.visibleText(main).contains(context.getString(R.string.search_empty_label)));
        assertTrue(!AppHost.visibleText(main).contains("@searched_person"));
    }
}
