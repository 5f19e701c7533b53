/*
 * Drives the about and settings screens under Robolectric by their visible text, the way a user
 * would, and checks what lands in Prefs, the app's view models, the navigation graph and the
 * in-process backend. Rows are located by find, a depth-first walk of the visible view tree
 * matching a text prefix, and clicked through click. Sign-in state is the server_token kept in
 * Prefs: open stores a token for a new user before launching the main screen, while post switches
 * the token to the author it posts as. Tests that need a guest clear the token or open without a
 * username.
 */
package com.allaza.selsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.allaza.selsarex.activities.LanguageActivity;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.activities.ReportActivity;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.fragments.PlayerSliderFragment;
import com.allaza.selsarex.fragments.ProfileFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;

import app.main.core.ui.ProfileMenuItemClickListener;
import app.network.api.ApiService;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Settings and about: content languages, the app's locale, log out, deleting the account, reports. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The application context, used to build intents for the screens launched here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One backend is shared by every test in the class; users and clips made by one test stay
     * visible to the others.
     */
    private final Backend backend = Backends.get();
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Set only by open when a username is given; the account deletion test reads it afterwards.
     */
    private backend.User user;

    /** The main screen on the given destination, signed in as a new user when username is given. */
    private MainActivity open(int destination, String username) throws Exception {
        // Without a username no token is stored here, so the caller decides whether the app starts
        // as a guest or keeps an earlier token.
        if (username != null) {
            user = backend.createUser(username, username, username + "@example.com");
            Prefs.putString("server_token", backend.issueToken(user.id));
        }
        MainActivity main = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        // Navigation goes straight to the destination, and 300 ms of running lets its fragment lay
        // out before rows are looked up.
        main.getNavController().navigate(destination);
        host.runFor(Duration.ofMillis(300));
        return main;
    }

    /** Clicks the shown view whose text starts with the label. */
    private static void click(Activity activity, String label) {
        View row = find(activity.getWindow().getDecorView(), label);
        if (row == null) {
            // The failure lists the activity's visible text so a missing or renamed label can be
            // seen from the test output.
            throw new AssertionError("No " + label + " in " + AppHost.visibleText(activity));
        }
        row.performClick();
    }

    private static View find(View view, String label) {
        // A hidden view ends the search of its whole subtree, so a visible child under a gone
        // parent is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching by prefix lets a label find a row that shows its value on a second line, e.g.
        // "Version" matches "Version\n" followed by the value.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(label)) {
            // A label that is not clickable itself hands back its parent, the row that holds the
            // click handler.
            return view.isClickable() ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in order and the first match wins, so an earlier row
                // sharing the prefix hides a later one.
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Posts a clip in the language as the user, through the app's own upload call. */
    private int post(backend.User author, String language) throws Exception {
        // The token is switched to the author and left set; a caller that needs another state must
        // reset it.
        Prefs.putString("server_token", backend.issueToken(author.id));
        MediaType text = MediaType.parse("text/plain");
        // Uses the app's registered API service and runs the call synchronously on the test
        // thread. The video part is a single byte named clip.mp4 and the language part carries the
        // code given. The result is the new clip's id from the response data.
        return MainApplication.componentRegistry.get(ApiService.class).uploadClip(
                MultipartBody.Part.createFormData("video", "clip.mp4", RequestBody.create(new byte[1], MediaType.parse("video/mp4"))),
                null, null, null, RequestBody.create("a clip", text), RequestBody.create(language, text),
                RequestBody.create("0", text), RequestBody.create("1", text), RequestBody.create("1", text),
                RequestBody.create("5", text), null, null, null, null, null).execute().body().data.id;
    }

    @Test
    public void twoChosenContentLanguagesNarrowTheFeedToClipsInThem() throws Exception {
        backend.User author = backend.createUser("Lia", "lia_settings", "lia_settings@example.com");
        int spanish = post(author, "spa");
        int english = post(author, "eng");
        // The token left by post is removed so the main screen opens as a guest.
        Prefs.putString("server_token", null);
        MainActivity main = open(R.id.fragment_about, null);

        // The content languages row opens its own screen, where each language is a row picked by
        // its English name.
        click(main, "Content languages");
        LanguageActivity languages = host.runUntil(LanguageActivity.class);
        click(languages, "Spanish");
        click(languages, "French");
        // The header's more button saves the choice and closes the screen, which the check on the
        // top screen below relies on.
        languages.findViewById(R.id.header_more).performClick();
        host.runFor(Duration.ofMillis(300));

        // The picked names are stored as three-letter codes: Spanish as spa and French as fra.
        assertEquals(Set.of("spa", "fra"), Prefs.getStringSet("preferred_languages", null));
        assertTrue(host.top() instanceof MainActivity);
        // A new main screen is launched so the feed loads with the saved languages.
        MainActivity feed = (MainActivity) host.launch(new Intent(context, MainActivity.class));
        host.runFor(Duration.ofMillis(500));
        // The path runs from the content host through the navigation fragment to its pager child
        // tagged f1; a FragmentStateAdapter tags each fragment f followed by its item id.
        PlayerSliderFragment forYou = (PlayerSliderFragment) feed.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentByTag("f1");
        Backends.await(() -> forYou.viewModel.adapter.getItemCount() > 0);
        List<Integer> shown = new ArrayList<>();
        // The shared backend may hold clips from other tests, so each shown clip is checked for a
        // chosen language rather than against an exact list.
        for (Clip clip : forYou.viewModel.adapter.differ.getCurrentList()) {
            assertTrue(clip.language, Set.of("spa", "fra").contains(clip.language));
            shown.add(clip.id);
        }
        assertTrue(shown.contains(spanish));
        // The Spanish clip must be shown and the English one left out.
        assertFalse(shown.contains(english));
    }

    @Test
    public void aChosenLocaleRestartsTheScreenInItAndSystemDefaultBringsBackTheSystems() throws Exception {
        MainActivity main = open(R.id.fragment_about, null);

        click(main, "App language");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists exactly three locales; position 2 is Spanish and position 0 is the
        // system default.
        assertEquals(3, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 2, 2);
        host.runFor(Duration.ofMillis(300));

        assertEquals("es", Prefs.getString("app_locale", null));
        Activity screen = host.top();
        // Picking a locale destroys the old screen and opens a new one in it, so later checks use
        // the top screen, not main.
        assertTrue(main.isDestroyed());
        assertEquals("es", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(AppHost.visibleText(screen).contains("Acerca de"));

        // The row label is now in Spanish, so it is found by its Spanish text.
        click(screen, "Idioma de la aplicación");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        host.runFor(Duration.ofMillis(300));
        // Robolectric's default system locale is English, so choosing the system default brings
        // back English text.
        assertEquals("en", host.top().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(AppHost.visibleText(host.top()).contains("About"));
    }

    @Test
    public void theProfileMenusSettingsShowsTheListUnderTheAboutHeaderWhoseBackLeavesIt() throws Exception {
        MainActivity main = host.signIn(backend.createUser("Sam", "sam_settings", "sam_settings@example.com"));
        main.findViewById(R.id.profile).performClick();
        host.runFor(Duration.ofMillis(300));
        ProfileFragment profile = (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.content)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The profile's user data is awaited before the menu item is used.
        Backends.await(() -> profile.profileViewModel.userData.getValue() != null);

        // The listener is called directly with a fake menu item carrying the settings id, without
        // opening the menu on screen.
        new ProfileMenuItemClickListener(profile).onMenuItemClick(new RoboMenuItem(R.id.settings));
        host.runFor(Duration.ofMillis(300));
        assertEquals(R.id.fragment_about, main.getNavController().getCurrentDestination().getId());
        assertEquals("About", ((TextView) main.findViewById(R.id.header_title)).getText().toString());
        // The about screen lists the settings rows, among them the app language row.
        assertTrue(find(main.getWindow().getDecorView(), "App language") != null);

        // The header's back button leaves the about screen for the profile destination.
        main.findViewById(R.id.header_back).performClick();
        host.runFor(Duration.ofMillis(300));
        assertEquals(R.id.fragment_profile, main.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void logOutLeavesAGuestApp() throws Exception {
        MainActivity main = open(R.id.fragment_about, "lou_settings");
        assertTrue(main.viewModel.isLoggedIn());

        // Log out needs no confirmation: after 300 ms the view model has no user and navigation is
        // back on the player tabs.
        click(main, "Log out");
        host.runFor(Duration.ofMillis(300));

        assertFalse(main.viewModel.isLoggedIn());
        assertNull(main.viewModel.user.getValue());
        assertEquals(R.id.fragment_player_tabs, main.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void deletingTheAccountLogsOutAndTheStandInForgetsTheUser() throws Exception {
        MainActivity main = open(R.id.fragment_about, "dee_settings");

        click(main, "Delete account");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the deletion, which finishes in the background, so the
        // logged-out state is awaited.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backends.await(() -> !main.viewModel.isLoggedIn());

        assertEquals(R.id.fragment_player_tabs, main.getNavController().getCurrentDestination().getId());
        // The backend no longer knows the user, so issuing a token for its id throws.
        assertThrows(IllegalArgumentException.class, () -> backend.issueToken(user.id));
    }

    @Test
    public void aReportNeedsAMessageAndThenReachesTheStandIn() throws Exception {
        backend.User ray = backend.createUser("Ray", "ray_report", "ray_report@example.com");
        backend.User rude = backend.createUser("Rude", "rude_report", "rude_report@example.com");
        Prefs.putString("server_token", backend.issueToken(ray.id));
        ReportActivity report = (ReportActivity) host.launch(new Intent(context, ReportActivity.class)
                .putExtra("subject_type", "user").putExtra("subject_id", rude.id));
        TextInputLayout message = report.findViewById(R.id.message);

        // Submitting with an empty message must put the required-field error on the message field;
        // it appears asynchronously, so it is awaited.
        report.findViewById(R.id.header_more).performClick();
        Backends.await(() -> message.getError() != null);
        assertEquals("The message field is required.", message.getError().toString());

        ((Spinner) report.findViewById(R.id.reason)).setSelection(1);
        message.getEditText().setText("Keeps posting insults.");
        host.runFor(Duration.ofMillis(100));
        report.findViewById(R.id.header_more).performClick();
        // A successful report closes the screen, which is awaited before the backend is read.
        Backends.await(report::isFinishing);

        // The newest report is the last in the list; it must hold exactly these five keys, with
        // the reporter taken from the stored token.
        Map<String, Object> sent = backend.settings.reports.get(backend.settings.reports.size() - 1);
        assertEquals(Map.of("reporter", ray.id, "subject_type", "user", "subject_id", rude.id,
                "reason", "nudity", "message", "Keeps posting insults."), sent);
    }

    @Test
    public void theAboutScreenShowsTheAppAndItsSupportRows() throws Exception {
        MainActivity main = open(R.id.fragment_about, null);

        // The visible text joins a row's label and value with a newline, so the version row is
        // matched as one string.
        List<String> text = AppHost.visibleText(main);
        assertTrue(text.toString(), text.contains("About"));
        assertTrue(text.toString(), text.contains("Version\n2.1"));
        View screen = main.getWindow().getDecorView();
        assertTrue(find(screen, "Website\nhttps://example.com/") != null);
        // Support rows with an empty value are left out, and a guest has no account rows.
        assertNull(find(screen, "FAQ"));
        assertNull(find(screen, "Log out"));
    }
}
