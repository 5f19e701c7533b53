/*
 * Wires the main screen around one ViewModel that its fragments share. onCreate reads the deep
 * link and the user JSON, hooks up the bottom buttons and the sheets, and starts the promotion,
 * update and unread-count requests. Sign-in runs through the sheet's listeners and
 * onActivityResult into handleToken, which stores the token and rebuilds the feed; refresh removes
 * it again. Other screens open through public methods that navigate the single NavController.
 * Share methods build a link, or chain WorkManager jobs, and finish through listeners or
 * observers. Between onStart and onStop the activity sits on the default EventBus to open
 * conversations.
 */
package com.allaza.selsarex.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DiffUtil;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.paging.PagedListAdapter;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Advertisement;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.Item;
import com.allaza.selsarex.data.models.Token;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;
import com.allaza.selsarex.workers.DeviceTokenWorker;
import com.app.core.ads.BannerAd;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.testing.StandInStore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pixplicity.easyprefs.library.Prefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import app.filters.LoadState;
import app.filters.ShareTarget;
import app.items.SignInItem;
import app.util.AppUtils;
import app.main.core.ThreadOpenEvent;
import app.network.api.ApiService;
import app.ui.listeners.BadgeCountObserver;
import app.ui.listeners.BannerAdListener;
import app.ui.listeners.DiscoverNavClickListener;
import app.ui.listeners.ClipShareListener;
import app.ui.listeners.ExitDialogClickListener;
import app.ui.listeners.FacebookLoginCallback;
import app.ui.listeners.FacebookLoginClickListener;
import app.ui.listeners.LoginClickListener;
import app.ui.listeners.FileShareObserver;
import app.ui.listeners.InAppUpdateListener;
import app.ui.listeners.InstallStateListener;
import app.ui.listeners.InviteShareListener;
import app.ui.listeners.ItemCountClickListener;
import app.ui.listeners.MainPagingObserver;
import app.selsarex.ui.sources.ItemDataSource;
import app.ui.listeners.MainProfileClickListener;
import app.ui.listeners.MainShareSheetClickListener;
import app.ui.listeners.NavDestinationChangedListener;
import app.ui.listeners.NotificationsClickListener;
import app.ui.listeners.PromotionsCallback;
import app.ui.listeners.RecordClickListener;
import app.ui.listeners.RecorderLaunchObserver;
import app.ui.listeners.ResetFlagRunnable;
import app.ui.listeners.ShareFacebookClickListener;
import app.ui.listeners.ShareFacebookUserClickListener;
import app.ui.listeners.ShareSheetClickListener;
import app.ui.listeners.ShareTaskCompleteListener;
import app.ui.listeners.ShareFacebookClipClickListener;
import app.ui.listeners.ShareTwitterClickListener;
import app.ui.listeners.ShareWhatsAppClickListener;
import app.ui.listeners.ShareWhatsAppClipClickListener;
import app.ui.listeners.SignInBottomSheetClickListener;
import app.ui.listeners.SignInClickListener;
import app.ui.listeners.TokenUpdateCallback;
import app.ui.listeners.TwitterShareClickListener;
import app.ui.listeners.UserLoadCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's hub: a navigation host for the feed, discover, notifications and profile screens with
 * the bottom bar, the sign-in sheet and the session. The splash opens it with the signed-in user
 * as JSON in EXTRA_USER (none for a guest) and the deep link, if any, as the intent's data.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Intent extra holding the signed-in user as JSON.
     */
    public static final String EXTRA_USER = "user";
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the sign-in flows
     * apart by them.
     */
    static final int REQUEST_EMAIL_LOGIN = 60601;
    static final int REQUEST_GOOGLE_LOGIN = 60602;
    static final int REQUEST_PHONE_LOGIN = 60603;

    /**
     * The intent's data URI; null when the activity was not opened from a link.
     */
    public Uri link;
    public MainViewModel viewModel;
    /**
     * Filled from the intent in every onCreate, so a recreated activity gets the referrer back
     * from its intent.
     */
    public final Session session = new Session();
    /**
     * Bound to the main looper, so runnables posted here, such as the exit dialog's reset, run on
     * the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Set while the exit dialog is up, so a second back doesn't stack another. */
    public boolean flag;
    public NavController navController;
    public BottomSheetBehavior<View> signInSheet;
    public CheckBox acceptPolicies;
    public f.p.b.d.c.a.e.a signInClient;
    /**
     * The Facebook SDK's result router; onActivityResult passes every result to it so the login
     * callback registered in onCreate can fire.
     */
    public CallbackManager callbackManager;
    public AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Scoped to this activity, so the same instance survives rotation, and fragments that ask
        // the provider with this activity get it too.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        link = getIntent().getData();
        // Only a link can carry a referrer; a link without the query parameter leaves it null.
        if (link != null) {
            session.referrer = link.getQueryParameter("referrer");
        }
        String userJson = getIntent().getStringExtra(EXTRA_USER);
        // Without the extra, user keeps its initial null value.
        if (userJson != null) {
            try {
                // The registry's shared ObjectMapper; readValue throws JsonProcessingException on
                // malformed JSON, which is caught below.
                ObjectMapper mapper = MainApplication.componentRegistry.get(ObjectMapper.class);
                viewModel.user.setValue(mapper.readValue(userJson, User.class));
            } catch (JsonProcessingException e) {
                // shown as a guest
            }
        }

        // The content container in the layout must be a NavHostFragment or this cast fails; its
        // controller handles every screen change below.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        navController = host.getNavController();
        ImageButton player = findViewById(R.id.player);
        ImageButton discover = findViewById(R.id.discover);
        ImageButton notifications = findViewById(R.id.notifications);
        ImageButton profile = findViewById(R.id.profile);
        // Called on each destination change, with the four nav buttons, the selected and normal
        // colours, and the content and toolbar views handed to it here.
        navController.addOnDestinationChangedListener(new NavDestinationChangedListener(this, navController, player,
                ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.colorNavigationButton),
                discover, notifications, profile, true, findViewById(R.id.content), findViewById(R.id.toolbar)));
        // Pops back to the feed already on the stack instead of pushing a new one; inclusive false
        // keeps the feed itself, and if no feed is on the stack nothing changes.
        player.setOnClickListener(v -> navController.popBackStack(R.id.fragment_player_tabs, false));
        discover.setOnClickListener(new DiscoverNavClickListener(navController));
        findViewById(R.id.record).setOnClickListener(new RecordClickListener(this));
        notifications.setOnClickListener(new NotificationsClickListener(this, navController));
        profile.setOnClickListener(new MainProfileClickListener(this, navController));
        // The badge follows the unread count, which refreshNotifications and refresh set.
        viewModel.notifications.observe(this, new BadgeCountObserver(findViewById(R.id.badge)));
        // The count is fetched only when a token is stored; guests keep 0.
        if (viewModel.isLoggedIn()) {
            refreshNotifications();
        }

        signInSheet = BottomSheetBehavior.from(findViewById(R.id.sign_in_sheet));
        // Hidden at start; showSignInSheet expands it, and onBackPressed and handleSignInItem hide
        // it again.
        signInSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        acceptPolicies = findViewById(R.id.accept_policies);
        findViewById(R.id.email).setOnClickListener(new SignInBottomSheetClickListener(this, signInSheet, new SignInItem(SignInItem.EMAIL)));
        // Read once here for the listeners; handleSignInItem reads the same resource again on each
        // call.
        boolean policiesRequired = getResources().getBoolean(R.bool.accept_policies_required);
        // The options ask for an ID token for the configured client id and for the email;
        // onActivityResult later sends that ID token to loginWithGoogle.
        signInClient = new f.p.b.d.c.a.e.a(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_client_id)).requestEmail().build());
        findViewById(R.id.google).setOnClickListener(new SignInClickListener(this, policiesRequired, acceptPolicies, signInSheet));
        callbackManager = CallbackManager.Factory.create();
        // Registered once per onCreate; it only hears results that reach callbackManager in
        // onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        findViewById(R.id.facebook).setOnClickListener(new FacebookLoginClickListener(this, policiesRequired, acceptPolicies, signInSheet));
        findViewById(R.id.phone).setOnClickListener(new LoginClickListener(this, policiesRequired, acceptPolicies, signInSheet));
        setUpGiftSheet();
        // The store is asked for a newer version; a flexible update installs once downloaded.
        appUpdateManager = StandInStore.create(this);
        appUpdateManager.registerListener(new InstallStateListener(this));
        // Only a successful answer reaches InAppUpdateListener; a failed request is dropped.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new InAppUpdateListener(this));
        // Promotions new since the user last saw them, in a dialog.
        MainApplication.componentRegistry.get(ApiService.class).getPromotions(Prefs.getLong("promotions_seen_until", 0L))
                .enqueue(new PromotionsCallback(this));
        // A link to a clip or a user (.../clips/7, .../users/7) opens it.
        if (link != null && link.getPathSegments().size() == 2 && TextUtils.isDigitsOnly(link.getLastPathSegment())) {
            // The check above makes sure there are exactly two segments and an all-digit last one.
            // Example: /clips/42 opens the player on clip 42, /users/42 opens profile 42, and any
            // other first segment is ignored.
            int id = Integer.parseInt(link.getLastPathSegment());
            if ("clips".equals(link.getPathSegments().get(0))) {
                // An empty params bundle, so the player gets only the first clip id.
                showPlayer(id, new Bundle());
            } else if ("users".equals(link.getPathSegments().get(0))) {
                openProfile(id);
            }
        }
        loadBanner();
    }

    /**
     * The gift sheet, opened from a clip's gift button: the items on sale, loaded when it first
     * opens, each tapped to add one to the cart and its count tapped to take one off, with the
     * cart's total in credits.
     */
    private void setUpGiftSheet() {
        BottomSheetBehavior<View> giftSheet = BottomSheetBehavior.from(findViewById(R.id.gift_sheet));
        giftSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        // One adapter for the sheet's whole life; the paged list is attached to it only when the
        // sheet first expands.
        ItemAdapter adapter = new ItemAdapter(this);
        ((androidx.recyclerview.widget.RecyclerView) findViewById(R.id.items)).setAdapter(adapter);
        TextView total = findViewById(R.id.total);
        // The label is rewritten on every balance change, with the credits as the format argument
        // of gift_total.
        viewModel.balance.observe(this, credits -> total.setText(getString(R.string.gift_total, credits)));
        giftSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View sheet, int state) {
                // hasObservers stops a second observer from being added on each expansion.
                // Observing is also what starts the paged list loading, so the items load on first
                // opening, once per activity instance.
                if (state == BottomSheetBehavior.STATE_EXPANDED && !viewModel.items.hasObservers()) {
                    viewModel.items.observe(MainActivity.this, new MainPagingObserver(adapter));
                }
            }

            @Override
            public void onSlide(@NonNull View sheet, float offset) {
            }
        });
    }

    /** Changes the item's count in the cart by delta (never below 0) and the total with it; returns the new count. */
    public static int updateCount(MainActivity activity, Item item, int delta) {
        MainViewModel viewModel = activity.viewModel;
        // An item not yet in the cart counts as 0.
        int before = viewModel.cart.getOrDefault(item.id, 0);
        // Clamped at 0. Example: before 1 with delta -1 gives 0; before 0 with delta -1 gives
        // max(0, -1) = 0.
        int count = Math.max(0, before + delta);
        // A count of 0 is still stored, so an item that was taken off keeps its key; the
        // LinkedHashMap keeps insertion order.
        viewModel.cart.put(item.id, count);
        // The total moves by the count's real change, not by delta. Example: price 5, before 0 and
        // delta -1 leaves the total as it was; before 2 and delta -1 takes 5 off.
        viewModel.balance.setValue(viewModel.balance.getValue() + (count - before) * item.price);
        return count;
    }

    /** The main screen's banner, in the bottom bar, when the ad config has one for "main". */
    public void loadBanner() {
        Advertisement ad = AppUtils.findAdByLocationAndType("main", "banner");
        if (ad != null) {
            new BannerAd(ad).load(this, new BannerAdListener(this));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context as this app's other activities do; attachBaseContext runs before
        // onCreate, so every resource read there goes through the wrapped context.
        super.attachBaseContext(app.util.AppUtils.createLocalizedContext(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back works in order: an expanded sign-in sheet closes first, then the navigation stack
        // pops, and only on the first screen does the exit dialog show.
        if (signInSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            signInSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (navController.getPreviousBackStackEntry() != null) {
            navController.popBackStack();
        } else if (!flag) {
            // Set before the dialog shows; the dismiss listener posts ResetFlagRunnable to the
            // main handler rather than running it inside the callback.
            flag = true;
            new MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.exit_message)
                    .setPositiveButton(R.string.exit_label, new ExitDialogClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setOnDismissListener(dialog -> handler.post(new ResetFlagRunnable(this)))
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the callback manager first, whatever the request code; it acts only
        // on its own Facebook login results.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOOGLE_LOGIN) {
            // A failed or cancelled Google sign-in does nothing.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // getResult is read only after isSuccessful, so it never throws here; the ID token is
            // sent with the link's referrer, and TokenUpdateCallback gets the reply.
            if (task.isSuccessful()) {
                MainApplication.componentRegistry.get(ApiService.class).loginWithGoogle(task.getResult().getIdToken(), session.referrer)
                        .enqueue(new TokenUpdateCallback(this));
            }
        } else if ((requestCode == REQUEST_EMAIL_LOGIN || requestCode == REQUEST_PHONE_LOGIN) && resultCode == RESULT_OK && data != null) {
            // The email and phone screens return the token as a Serializable extra; if it is
            // missing the result is null, which handleToken ignores.
            handleToken((Token) data.getSerializableExtra("token"));
        }
    }

    public NavController getNavController() {
        return navController;
    }

    /**
     * The process-wide default bus, the same one onStart registers on.
     */
    public EventBus eventBus() {
        return EventBus.getDefault();
    }

    // Session

    public void showSignInSheet() {
        signInSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** A sign-in method picked from the sheet; the policy box gates it unless already accepted. */
    public void handleSignInItem(String method, boolean accepted) {
        // accepted lets a caller skip the policy check. Otherwise the check applies only when the
        // resource requires it and the box is unchecked; a toast then shows and the sheet stays
        // open.
        if (!accepted && getResources().getBoolean(R.bool.accept_policies_required) && !acceptPolicies.isChecked()) {
            Toast.makeText(this, R.string.message_accept_policies, Toast.LENGTH_SHORT).show();
            return;
        }
        // Of the methods, only EMAIL starts a screen here, passing the referrer on; its result
        // comes back under REQUEST_EMAIL_LOGIN.
        signInSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        if (SignInItem.EMAIL.equals(method)) {
            startActivityForResult(new Intent(this, EmailLoginActivity.class).putExtra("referrer", session.referrer), REQUEST_EMAIL_LOGIN);
        }
    }

    /**
     * Starts the session a sign-in ended in: keeps the token, loads the profile, registers the
     * device; after a sign-up, suggests people to follow.
     */
    public void handleToken(Token token) {
        // A result that carried no token is ignored.
        if (token == null) {
            return;
        }
        // Both keys are saved before any request below goes out; isLoggedIn reads server_token,
        // and refresh removes both keys.
        Prefs.putString("server_token", token.token);
        Prefs.putBoolean("business_user", token.business);
        // LOADING is set as the profile request goes out; UserLoadCallback is handed the activity
        // for the reply.
        viewModel.loadState.setValue(LoadState.LOADING);
        MainApplication.componentRegistry.get(ApiService.class).getProfile().enqueue(new UserLoadCallback(this));
        // Queued with WorkManager, so the device registration runs outside this activity's
        // lifecycle.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(DeviceTokenWorker.class));
        refreshNotifications();
        // Rebuilds the feed for the new session; see showFeed.
        showFeed();
        // existing is false for a newly made account, which goes on to SuggestionsActivity on top
        // of the rebuilt feed.
        if (!token.existing) {
            startActivity(new Intent(this, SuggestionsActivity.class));
        }
    }

    /** Ends the session (the settings' log out) and shows the screens to a guest. */
    public void refresh() {
        // Removes both keys written in handleToken in a single edit, so isLoggedIn is false from
        // here on.
        Prefs.getPreferences().edit().remove("server_token").remove("business_user").apply();
        // User and badge are cleared before the feed is rebuilt, so the new feed finds a guest.
        viewModel.user.setValue(null);
        viewModel.notifications.setValue(0);
        showFeed();
    }

    /** The feed anew, built for the session as it is now. */
    private void showFeed() {
        // popUpTo the feed with inclusive true clears the old feed and everything above it before
        // the new one is pushed, leaving a single feed on the stack.
        navController.navigate(R.id.fragment_player_tabs, null,
                new androidx.navigation.NavOptions.Builder().setPopUpTo(R.id.fragment_player_tabs, true).build());
    }

    public void refreshNotifications() {
        // Asynchronous; only a successful reply sets the count, and a failure leaves the badge as
        // it was.
        MainApplication.componentRegistry.get(ApiService.class).getUnreadNotifications().enqueue(new Callback<com.allaza.selsarex.data.models.UnreadNotifications>() {
            @Override
            public void onResponse(Call<com.allaza.selsarex.data.models.UnreadNotifications> call, Response<com.allaza.selsarex.data.models.UnreadNotifications> response) {
                if (response.isSuccessful()) {
                    viewModel.notifications.setValue(response.body().count);
                }
            }

            @Override
            public void onFailure(Call<com.allaza.selsarex.data.models.UnreadNotifications> call, Throwable t) {
            }
        });
    }

    // Screens

    public void openProfile(int userId) {
        // The profile screen finds the user id under the key user.
        Bundle args = new Bundle();
        args.putInt("user", userId);
        navController.navigate(R.id.fragment_profile, args);
    }

    /** A @mention: the user is looked up by username first. */
    public void openProfile(String username) {
        // Two steps: the username lookup, then openProfile by id on success; a failed lookup does
        // nothing.
        MainApplication.componentRegistry.get(ApiService.class).findUser(username).enqueue(new Callback<Wrappers.Single<User>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
                if (response.isSuccessful()) {
                    openProfile(response.body().data.id);
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
            }
        });
    }

    public void openSearch() {
        navController.navigate(R.id.fragment_search);
    }

    /** A grid of clips, such as a hashtag's ({"hashtags"}), a section's or a song's ({"song"}). */
    public void showClips(String title, Bundle params) {
        // The title and the query bundle nested under params are passed to the grid together.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBundle("params", params);
        navController.navigate(R.id.fragment_clip_grid, args);
    }

    /** The player, opening on the given clip of the list that params select. */
    public void showPlayer(int clipId, Bundle params) {
        // Writes first into the caller's own bundle, so the Bundle passed in is changed; it is
        // then nested under params.
        params.putInt("first", clipId);
        Bundle args = new Bundle();
        args.putBundle("params", params);
        navController.navigate(R.id.fragment_player_slider, args);
    }

    /**
     * Only clip and user are handled, and a clip opens its comments, not the player; any other
     * type is ignored.
     */
    public void openTarget(String type, int id) {
        if ("clip".equals(type)) {
            showComments(id);
        } else if ("user".equals(type)) {
            openProfile(id);
        }
    }

    /** A clip's comments. */
    public void showComments(int clipId) {
        Bundle args = new Bundle();
        args.putInt("clip", clipId);
        navController.navigate(R.id.fragment_comments, args);
    }

    /** A clip of one's own, in the edit form. */
    public void editClip(int clipId) {
        Bundle args = new Bundle();
        args.putInt("clip", clipId);
        navController.navigate(R.id.fragment_edit_clip, args);
    }

    /** A link: in the app's reader when inApp, else in the browser. */
    public void openLink(String url, String title, boolean inApp) {
        // In the app, the reader screen gets the url and title; otherwise an ACTION_VIEW intent
        // lets the system choose a viewer.
        if (inApp) {
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putString("title", title);
            navController.navigate(R.id.fragment_reader, args);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    // Sharing

    /** The share sheet for a clip, or for an invite to the app when clip is null. */
    public void openShareSheet(Clip clip) {
        // Both cases use the same sheet views, so each call sets every listener and the file
        // option's visibility afresh before expanding.
        View sheet = findViewById(R.id.share_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        View file = sheet.findViewById(R.id.share_file);
        // The file option exists only for a clip.
        file.setVisibility(clip == null ? View.GONE : View.VISIBLE);
        if (clip == null) {
            sheet.findViewById(R.id.share_whatsapp).setOnClickListener(new ShareWhatsAppClickListener(this, behavior));
            sheet.findViewById(R.id.share_facebook).setOnClickListener(new ShareFacebookClickListener(this, behavior));
            sheet.findViewById(R.id.share_twitter).setOnClickListener(new TwitterShareClickListener(this, behavior));
        } else {
            sheet.findViewById(R.id.share_whatsapp).setOnClickListener(new ShareWhatsAppClipClickListener(this, behavior, clip));
            sheet.findViewById(R.id.share_facebook).setOnClickListener(new ShareFacebookClipClickListener(this, behavior, clip));
            sheet.findViewById(R.id.share_twitter).setOnClickListener(new ShareTwitterClickListener(this, behavior, clip));
            // Hides the sheet, then starts the download chain with a null target; shareFile opens
            // the chooser when the target is null.
            file.setOnClickListener(v -> {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                shareVideo(clip, null);
            });
        }
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** The share sheet for a user's profile: to Instagram or Facebook, or an invite to the app. */
    public void openProfileShareSheet(User user) {
        // The listeners are set anew on each call, so they capture the user passed this time.
        View sheet = findViewById(R.id.profile_share_sheet);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        sheet.findViewById(R.id.share_instagram).setOnClickListener(new ShareSheetClickListener(this, behavior, user));
        sheet.findViewById(R.id.share_profile_facebook).setOnClickListener(new ShareFacebookUserClickListener(this, behavior, user));
        sheet.findViewById(R.id.share_invite).setOnClickListener(new MainShareSheetClickListener(this, behavior));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** An invite to the app, with the signed-in user as the referrer. */
    public void share(ShareTarget target) {
        User user = viewModel.user.getValue();
        // The referrer is added only for a signed-in user. Example: user 7 gets share_link_base
        // followed by ?referrer=7, and a guest gets the bare base; onCreate reads that parameter
        // back from an opening link.
        Uri link = Uri.parse(getString(R.string.share_link_base) + (user == null ? "" : "?referrer=" + user.id));
        KProgressHUD dialog = new KProgressHUD(this).show();
        // Tasks.forResult gives a task that is already complete, so the listener runs soon after
        // without any network call.
        Tasks.forResult(new f.p.d.r.e_2(link)).addOnCompleteListener(new InviteShareListener(this, dialog, target));
    }

    /** A link to the clip. */
    public void shareClip(Clip clip, ShareTarget target) {
        // Example: clip 42 gives share_link_base followed by clips/42, the path onCreate opens in
        // the player.
        Uri link = Uri.parse(getString(R.string.share_link_base) + "clips/" + clip.id);
        KProgressHUD dialog = new KProgressHUD(this).show();
        // The completed task is also handed to the listener so it can read the result.
        Task<f.p.d.r.e_2> task = Tasks.forResult(new f.p.d.r.e_2(link));
        task.addOnCompleteListener(new ClipShareListener(this, dialog, target, task));
    }

    /** A link to the user's profile. */
    public void shareProfile(User user, ShareTarget target) {
        // Matches the users path that onCreate opens as a profile.
        Uri link = Uri.parse(getString(R.string.share_link_base) + "users/" + user.id);
        KProgressHUD dialog = new KProgressHUD(this).show();
        Task<f.p.d.r.e_2> task = Tasks.forResult(new f.p.d.r.e_2(link));
        task.addOnCompleteListener(new ShareTaskCompleteListener(this, dialog, target, task));
    }

    /** The clip's video, downloaded, watermarked and made fast-start, then shared as a file. */
    public void shareVideo(Clip clip, ShareTarget target) {
        // All shared files go in one cache folder and are named by clip id, so sharing the same
        // clip again writes to the same paths; mkdirs does nothing if the folder already exists.
        File dir = new File(getCacheDir(), "shared");
        dir.mkdirs();
        File downloaded = new File(dir, clip.id + "-download.mp4");
        File watermarked = new File(dir, clip.id + "-watermarked.mp4");
        File output = new File(dir, clip.id + ".mp4");
        // Built before the chain so its id is known for observing once the chain is enqueued.
        OneTimeWorkRequest fastStart = AppUtils.buildFastStartWork(watermarked, output);
        WorkManager workManager = WorkManager.getInstance(this);
        // The steps run in order, each only after the one before succeeds; a failed step fails
        // every step after it.
        workManager.beginWith(AppUtils.buildDownloadWork(clip.video, downloaded, false))
                .then(AppUtils.buildWatermarkWork(clip, downloaded, watermarked, false))
                .then(fastStart)
                .enqueue();
        // Only the last step is watched; the observer is handed the output file and the target,
        // and stops with this activity's lifecycle.
        workManager.getWorkInfoByIdLiveData(fastStart.getId()).observe(this, new FileShareObserver(this, output, target));
    }

    /** Downloads the clip's video, then opens the duet recorder on it. */
    public void recordDuet(Clip clip) {
        // Named by clip id in the cache folder.
        File video = new File(getCacheDir(), "duet-" + clip.id + ".mp4");
        OneTimeWorkRequest download = AppUtils.buildDownloadWork(clip.video, video, false);
        KProgressHUD dialog = new KProgressHUD(this).show();
        WorkManager workManager = WorkManager.getInstance(this);
        workManager.enqueue(download);
        // The observer gets the dialog, the file and a true flag; being tied to this activity's
        // lifecycle, it stops when the activity is destroyed.
        workManager.getWorkInfoByIdLiveData(download.getId()).observe(this, new RecorderLaunchObserver(this, dialog, true, video));
    }

    /** Hands the link to the target app, or to the chooser when target is null. */
    public void shareLink(Uri link, ShareTarget target, @StringRes int chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link.toString());
        startActivity(target == null ? Intent.createChooser(intent, getString(chooserTitle)) : intent.setPackage(target.packageName));
    }

    /** Hands the video file to the target app, or to the chooser when target is null. */
    public void shareFile(Context context, File file, ShareTarget target) {
        // The authority is the package name plus .files, which must match a FileProvider in the
        // manifest whose paths cover the shared cache folder, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".files", file);
        // The read grant lets the receiving app open the content URI.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(target == null ? Intent.createChooser(intent, getString(R.string.share_clip_chooser)) : intent.setPackage(target.packageName));
    }

    // Messages

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started, so events posted while it is stopped are
        // not delivered here.
        eventBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart so each start registers once; EventBus throws if the same subscriber
        // registers twice.
        eventBus().unregister(this);
    }

    /** A chat with a user ("user", their id): the thread with them, made if new, then opened. */
    public void openChat(String type, int id) {
        // Only user chats are opened; any other type returns at once.
        if (!"user".equals(type)) {
            return;
        }
        MainApplication.componentRegistry.get(ApiService.class).createThread(id).enqueue(new Callback<Wrappers.Single<com.allaza.selsarex.data.models.Thread>>() {
            @Override
            public void onResponse(Call<Wrappers.Single<com.allaza.selsarex.data.models.Thread>> call, Response<Wrappers.Single<com.allaza.selsarex.data.models.Thread>> response) {
                if (response.isSuccessful()) {
                    com.allaza.selsarex.data.models.Thread thread = response.body().data;
                    // The thread opens through the bus, so onThreadOpen handles it like any other
                    // open request; the title is the other user's username with an @ in front.
                    eventBus().post(new ThreadOpenEvent("@" + thread.user.username, thread.id, null));
                }
            }

            @Override
            public void onFailure(Call<Wrappers.Single<com.allaza.selsarex.data.models.Thread>> call, Throwable t) {
            }
        });
    }

    /** A conversation to open, from a profile's chat button or the conversation list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadOpen(ThreadOpenEvent event) {
        // MAIN thread mode delivers this on the UI thread, where navigating is allowed.
        Bundle args = new Bundle();
        args.putInt("thread", event.threadId);
        args.putString("title", event.title);
        navController.navigate(R.id.fragment_messages, args);
    }

    /** The gift sheet's items, with their counts in the cart. */
    public static class ItemAdapter extends PagedListAdapter<Item, ItemViewHolder> {
        public final MainActivity activity;

        public ItemAdapter(MainActivity activity) {
            // Rows are matched by id and redrawn only when price or name changes. Count changes
            // are therefore written to the views by the click handlers, not through the diff.
            super(new DiffUtil.ItemCallback<Item>() {
                @Override
                public boolean areItemsTheSame(@NonNull Item oldItem, @NonNull Item newItem) {
                    return oldItem.id == newItem.id;
                }

                @Override
                public boolean areContentsTheSame(@NonNull Item oldItem, @NonNull Item newItem) {
                    return oldItem.id == newItem.id && oldItem.price == newItem.price && java.util.Objects.equals(oldItem.name, newItem.name);
                }
            });
            this.activity = activity;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            Item item = getItem(position);
            // With placeholders, rows not yet loaded come back as null; they are left as they were
            // bound.
            if (item == null) {
                return;
            }
            holder.nameText.setText(item.name);
            holder.priceText.setText(activity.getString(R.string.gift_price, item.price));
            // The count is read from the cart, not the item, so it survives recycling and reloads
            // of the list.
            holder.countText.setText(activity.viewModel.cart.getOrDefault(item.id, 0) + "");
            // A tap on the row adds one and shows the new count; the total follows through
            // balance.
            holder.itemView.setOnClickListener(v -> holder.countText.setText(updateCount(activity, item, 1) + ""));
            // The count's own listener takes one off; it is handed this adapter, the item and the
            // holder.
            holder.countText.setOnClickListener(new ItemCountClickListener(this, item, holder));
        }
    }

    public static class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView priceText;
        public final TextView countText;

        /**
         * Looks up the three views once per holder.
         */
        public ItemViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name);
            priceText = view.findViewById(R.id.price);
            countText = view.findViewById(R.id.count);
        }
    }

    /** The part of the session that sign-in screens are handed. */
    public static class Session {
        /** Who invited this user, from the link the app was opened with. */
        public String referrer;
    }

    /** State shared by the main screen and its fragments. */
    public static class MainViewModel extends ViewModel {
        /**
         * Null for a guest; set from the intent in onCreate and cleared in refresh.
         */
        public final MutableLiveData<User> user = new MutableLiveData<>();
        /**
         * Starts IDLE; handleToken sets LOADING.
         */
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);
        /**
         * The unread count shown on the badge; 0 for a guest.
         */
        public final MutableLiveData<Integer> notifications = new MutableLiveData<>(0);
        public boolean profileUpdated;
        public boolean refreshThreads;
        /** The search screen's query, kept while the app runs. */
        public final MutableLiveData<String> query = new MutableLiveData<>();
        /** The gift cart: item id to count. */
        public final java.util.Map<Integer, Integer> cart = new java.util.LinkedHashMap<>();
        /** The cart's total, in credits. */
        public final MutableLiveData<Integer> balance = new MutableLiveData<>(0);
        /**
         * Builds each ItemDataSource behind items; when a source it made is invalidated, the list
         * loads again from a new one.
         */
        public final ItemDataSource.Factory holder = new ItemDataSource.Factory();
        /**
         * Pages of 15 items; built with the view model but not loaded until observed, which
         * setUpGiftSheet does on the sheet's first expansion.
         */
        public final LiveData<PagedList<Item>> items = new LivePagedListBuilder<>(holder, 15).build();

        public boolean isLoggedIn() {
            // Logged in means a non-empty stored token; handleToken writes it and refresh removes
            // it.
            return !TextUtils.isEmpty(Prefs.getString("server_token", null));
        }
    }
}
