/*
 * Drives Discover, the clip grids, a song's page, search and completion while typing under
 * Robolectric. Content is created directly on the shared Backend (users, Discover sections, songs
 * and challenges), and clips are posted through the app's own upload call. Each test opens
 * MainActivity through AppHost, moves around by clicks or the NavController, advances app time
 * with runFor, and then waits with Backends.await on what the screen shows, often read through
 * AppHost.visibleText. Two tests also check that no subscriptions are left behind: a rebound
 * section row drops its old LiveData observer, and SearchFragment keeps a single disposable after
 * its view is recreated.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.fragments.DiscoverFragment;
import com.allaza.selsarex.fragments.PlayerSliderFragment;
import com.allaza.selsarex.fragments.SearchFragment;
import com.pixplicity.easyprefs.library.Prefs;

import app.network.api.ApiService;
import backend.Backend;
import backend.Discover;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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
        // Launches without signing in; the server_token pref keeps whatever value an earlier post
        // or test stored.
        return (MainActivity) host.launch(new Intent(context, MainActivity.class));
    }

    /** Posts a clip as the user through the app's own upload call; song may be null. */
    private int post(backend.User user, String description, Integer song) throws Exception {
        Prefs.putString("server_token", backend.issueToken(user.id));
        MediaType text = MediaType.parse("text/plain");
        // The song part is sent only when a song id is given, as its decimal text; a null song
        // leaves that part null.
        return MainApplication.componentRegistry.get(ApiService.class).uploadClip(
                MultipartBody.Part.createFormData("video", "clip.mp4", RequestBody.create(new byte[]{0}, MediaType.parse("video/mp4"))),
                null, null, song == null ? null : RequestBody.create(song.toString(), text), RequestBody.create(description, text),
                RequestBody.create("en", text), RequestBody.create("0", text), RequestBody.create("1", text),
                RequestBody.create("1", text), RequestBody.create("5", text), null, null, null, null, null).execute().body().data.id;
    }

    /** Types text at the end of the focused field, as the keyboard inserts it at the cursor. */
    private static void type(EditText field, String text) {
        // The cursor is moved to the end and the text is inserted there, so the field sees an
        // insertion at the cursor, unlike the full replacement that setText makes.
        field.setSelection(field.length());
        field.getText().insert(field.length(), text);
    }

    /** Waits for the completion popup's first row to read label, and taps it. */
    private static void pick(String label) throws Exception {
        // The popup's content view is cast to RecyclerView, and the wait holds until its first
        // row's text1 equals the label exactly; only then is that row tapped.
        Backends.await(() -> {
            RecyclerView rows = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            return rows != null && rows.getChildCount() > 0
                    && label.contentEquals(((TextView) rows.getChildAt(0).findViewById(android.R.id.text1)).getText());
        });
        ((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
    }

    @Test
    public void aSectionsRowShowsItsClipsWhichOpenThePlayerAndSeeAllListsThem() throws Exception {
        backend.User poster = backend.createUser("Harbour Poster", "harbour_poster", "harbour_poster@example.com");
        Discover.Section section = backend.discover.addSection("Harbour Picks");
        int first = post(poster, "boats at dawn", null);
        section.clips.add(first);
        section.clips.add(post(poster, "gulls at noon", null));
        MainActivity main = open();
        main.findViewById(R.id.discover).performClick();
        host.runFor(Duration.ofMillis(500));
        RecyclerView sections = main.findViewById(R.id.sections);
        // The section row must be laid out and its inner list must show both clips before the row
        // is rebound.
        Backends.await(() -> row(sections, "Harbour Picks") != null
                && ((RecyclerView) row(sections, "Harbour Picks").findViewById(R.id.clips)).getChildCount() == 2);
        // A row bound again, as when recycled, stops following the clips it held before.
        DiscoverFragment.SectionViewHolder holder = (DiscoverFragment.SectionViewHolder) sections.getChildViewHolder(row(sections, "Harbour Picks"));
        androidx.lifecycle.LiveData<?> held = holder.clipsLiveData;
        // Binding the same holder again at its own position has the same effect as recycling it.
        // The LiveData captured just before must lose its observers, and the rebound row must
        // still come to show both clips.
        sections.getAdapter().bindViewHolder(holder, holder.getLayoutPosition());
        assertTrue(!held.hasObservers());
        Backends.await(() -> ((RecyclerView) row(sections, "Harbour Picks").findViewById(R.id.clips)).getChildCount() == 2);

        // Newest first: the second row item is the clip posted first.
        ((RecyclerView) row(sections, "Harbour Picks").findViewById(R.id.clips)).getChildAt(1).performClick();
        host.runFor(Duration.ofMillis(500));
        PlayerSliderFragment slider = (PlayerSliderFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The player is open once the page tagged "f" followed by the first clip's id exists; it
        // must also be resumed, meaning that the player opened at that clip.
        Backends.await(() -> slider.getChildFragmentManager().findFragmentByTag("f" + first) != null);
        assertTrue(slider.getChildFragmentManager().findFragmentByTag("f" + first).isResumed());

        main.getNavController().popBackStack();
        host.runFor(Duration.ofMillis(500));
        // After going back, Discover lays its rows out again, so the row is looked up afresh.
        Backends.await(() -> row(sections, "Harbour Picks") != null);
        row(sections, "Harbour Picks").findViewById(R.id.all).performClick();
        host.runFor(Duration.ofMillis(500));

        assertEquals(R.id.fragment_clip_grid, main.getNavController().getCurrentDestination().getId());
        assertTrue(AppHost.visibleText(main).contains("Harbour Picks"));
        RecyclerView grid = main.findViewById(R.id.clips);
        // The "all" grid lists both of the section's clips, and its title appears among the
        // visible texts.
        Backends.await(() -> grid.getAdapter().getItemCount() == 2);
    }

    /** Discover's row of the section with this title, if it is laid out. */
    private static android.view.View row(RecyclerView sections, String title) {
        // Only rows that are laid out are scanned, so a section that is off screen or not yet
        // bound gives null; callers retry inside Backends.await.
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView titleView = sections.getChildAt(i).findViewById(R.id.title);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return sections.getChildAt(i);
            }
        }
        return null;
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

        // The new query must show the empty-state label and remove the earlier person from the
        // visible texts.
        q.setText("nobody by this name");
        host.runFor(Duration.ofMillis(500));
        Backends.await(() -> AppHost.visibleText(main).contains(context.getString(R.string.search_empty_label)));
        assertTrue(!AppHost.visibleText(main).contains("@searched_person"));

        // Back from another screen, only the new view's query subscription is left.
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // Going to another destination and back recreates SearchFragment's view. The same fragment
        // object must then hold exactly one disposable, the one made for the new view.
        main.getNavController().navigate(R.id.fragment_news);
        host.runFor(Duration.ofMillis(500));
        main.getNavController().popBackStack();
        host.runFor(Duration.ofMillis(500));
        assertEquals(1, search.disposables.size());
    }

    @Test
    public void aHashtagSearchListsTheTagsOfPostedClips() throws Exception {
        backend.User poster = backend.createUser("Tag Poster", "tag_poster", "tag_poster@example.com");
        // Two tags are posted. The query "sunset" must match #SunsetWalk regardless of case and
        // must not match #sea.
        post(poster, "evening #SunsetWalk by the sea #sea", null);
        MainActivity main = open();
        main.openSearch();
        host.runFor(Duration.ofMillis(500));
        EditText q = ((com.google.android.material.textfield.TextInputLayout) main.findViewById(R.id.q)).getEditText();

        q.setText("sunset");
        host.runFor(Duration.ofMillis(500));

        Backends.await(() -> AppHost.visibleText(main).contains("#SunsetWalk"));
        assertTrue(!AppHost.visibleText(main).contains("#sea"));
    }

    @Test
    public void typingHashOrAtInAMessageOffersPostedTagsAndUsers() throws Exception {
        backend.User ann = backend.createUser("Ann Typing", "ann_typing", "ann_typing@example.com");
        backend.User mentioned = backend.createUser("Mentioned One", "mentioned_one", "mentioned_one@example.com");
        post(mentioned, "a #completiontag clip", null);
        MainActivity main = host.signIn(ann);
        // The chat is opened with the user who posted the tagged clip, and the test waits until
        // its input exists before typing.
        main.openChat("user", mentioned.id);
        Backends.await(() -> main.findViewById(R.id.input) != null);
        EditText input = main.findViewById(R.id.input);
        // The input is focused first so that typing goes into it, as it would from a keyboard.
        input.requestFocus();

        // "#completion" is a prefix of the posted tag. Picking "#completiontag" completes it, then
        // " by @mention" is typed after it and completed to "@mentioned_one", giving the full
        // string checked below.
        type(input, "see #completion");
        pick("#completiontag");
        type(input, " by @mention");
        pick("@mentioned_one");

        assertEquals("see #completiontag by @mentioned_one", input.getText().toString());
    }

    @Test
    public void aClipsSongOpensTheSongsPageListingItsClips() throws Exception {
        backend.User poster = backend.createUser("Song Poster", "song_poster", "song_poster@example.com");
        // The song's artist "The Testers" and its 30 are shown together on the song's page as "The
        // Testers | 30s".
        int song = backend.songs.addSong(backend.songs.addSection("Road"), "Night Drive", "The Testers", 30, new byte[]{0}, "mp3");
        int withSong = post(poster, "on the song", song);
        // A second clip by the same poster without the song checks that the song's grid lists only
        // the one clip that uses it.
        post(poster, "without the song", null);
        MainActivity main = host.signIn(poster);
        main.showPlayer(withSong, new Bundle());
        host.runFor(Duration.ofMillis(500));
        PlayerSliderFragment slider = (PlayerSliderFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        Backends.await(() -> slider.getChildFragmentManager().findFragmentByTag("f" + withSong) != null);

        // Taps the song control on the clip's page in the player, which should open the clip grid
        // for that song.
        slider.getChildFragmentManager().findFragmentByTag("f" + withSong).requireView().findViewById(R.id.song).performClick();
        host.runFor(Duration.ofMillis(500));

        assertEquals(R.id.fragment_clip_grid, main.getNavController().getCurrentDestination().getId());
        Backends.await(() -> AppHost.visibleText(main).contains("The Testers | 30s"));
        RecyclerView clips = main.findViewById(R.id.clips);
        Backends.await(() -> clips.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aChallengesBannerOpensItsHashtagsClips() throws Exception {
        backend.discover.addChallenge(null, "dancechallenge");
        MainActivity main = open();
        main.findViewById(R.id.discover).performClick();
        host.runFor(Duration.ofMillis(500));
        // The banner's image must exist before it can be tapped; its tap leads to the clip grid
        // headed by the hashtag.
        Backends.await(() -> main.findViewById(R.id.challenges).findViewById(R.id.image) != null);

        main.findViewById(R.id.challenges).findViewById(R.id.image).performClick();
        host.runFor(Duration.ofMillis(500));

        assertEquals(R.id.fragment_clip_grid, main.getNavController().getCurrentDestination().getId());
        assertTrue(AppHost.visibleText(main).contains("#dancechallenge"));
    }
}
