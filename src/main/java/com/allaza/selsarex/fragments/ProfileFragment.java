/*
 * Shows a user profile: the signed-in user's own profile when the "user" argument is absent or not
 * positive, otherwise the profile of the user with that id. onResume requests the profile from
 * ApiService through ProfileCallback when it is missing or marked stale. Results flow through the
 * fragment-scoped ProfileViewModel, whose userData and loadState LiveData drive ProfileUiObserver
 * and LoadingObserver. Once a user is known, setupPager builds the clip tabs a single time per
 * view. The click-listener classes receive this fragment and call back into its public members.
 * Taps on hashtags, mentions and links in profile text are routed to MainActivity.
 */
package com.allaza.selsarex.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Thread;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayoutMediator;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.main.core.ui.ActivityFragment;
import app.main.core.ui.BackClickListener;
import app.main.core.ui.CancelClickListener;
import app.main.core.ui.ChatClickListener;
import app.main.core.ui.ClipsFollowersClickListener;
import app.main.core.ui.FollowClickListener;
import app.main.core.ui.FollowedClickListener;
import app.main.core.ui.LoadingObserver;
import app.main.core.ui.MoreClickListener;
import app.main.core.ui.PhotoClickListener;
import app.main.core.ui.ProfileCallback;
import app.main.core.ui.ProfileUiObserver;
import app.main.core.ui.QrClickListener;
import app.main.core.ui.TabConfigurator;
import app.main.core.ui.UnblockClickListener;
import app.main.core.text.TextLinks;
import app.main.core.ThreadOpenEvent;
import app.main.core.FollowEvent;
import app.filters.LoadState;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import app.network.api.ApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment
        implements TextLinks.ProfileTextListener {

    /**
     * Default for a missing "user" argument; onCreate turns this value, and any negative id, into
     * a null userId.
     */
    public static final int NO_USER = 0;

    public MainActivity.MainViewModel mainViewModel;
    /**
     * Scoped to this fragment, so the loaded user and load state outlive view recreation and
     * configuration changes.
     */
    public ProfileViewModel profileViewModel;
    /**
     * Null means the signed-in user's own profile; otherwise it holds the positive id of the
     * profile being viewed.
     */
    public Integer userId;

    /**
     * Only posts a FollowEvent for the loaded user on the activity's event bus, leaving the actual
     * change to whoever handles the event; does nothing before the profile has loaded.
     */
    public final void setFollowing(boolean following) {
        User user = profileViewModel.userData.getValue();

        if (user == null) {
            return;
        }

        ((MainActivity) requireActivity()).eventBus().post(new FollowEvent(user.id, following, null));
    }

    /**
     * Opens a chat thread with the shown user by asking the API to create one, then posting a
     * ThreadOpenEvent; does nothing before the profile has loaded.
     */
    public final void startChat() {
        User user = profileViewModel.userData.getValue();

        if (user == null) {
            return;
        }

        // A user who blocked us cannot be messaged at all; when we block them, the unblock prompt
        // is shown instead of the thread.
        if (user.blocked) {
            Toast.makeText(requireContext(), R.string.message_blocked, Toast.LENGTH_SHORT)
                    .show();

            return;
        } else if (user.blocking) {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(requireContext());

            dialog.setMessage(R.string.confirmation_unblock_user);
            dialog.setNegativeButton(R.string.cancel_button, CancelClickListener.INSTANCE);
            dialog.setPositiveButton(R.string.yes_button, new UnblockClickListener(this));
            dialog.show();
            return;
        }

        // The HUD cannot be cancelled, so the screen stays blocked until the callback dismisses it
        // on success, error or failure.
        KProgressHUD dialog = new KProgressHUD(requireActivity());
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setLabel(getString(R.string.progress_title));
        dialog.setCancellable(false);
        dialog.show();

        // Captured as a final local so the anonymous callback can read the username after the
        // request finishes.
        final User followedUser = user;

        MainApplication.componentRegistry.get(ApiService.class)
                .createThread(followedUser.id).enqueue(new Callback<Wrappers.Single<Thread>>() {
            @Override
            public void onResponse(@NonNull Call<Wrappers.Single<Thread>> call,
                                   @NonNull Response<Wrappers.Single<Thread>> response) {
                if (response != null) {
                    int code = response.raw().code();
                }
                // Only a successful response opens the thread, titled "@" plus the username, and
                // only while the profile is still shown; in every case the progress dialog is
                // dismissed.
                if (response != null && response.isSuccessful() && isAdded()) {
                    Thread thread = response.body().data;

                    ((MainActivity) requireActivity()).eventBus().post(
                            new ThreadOpenEvent("@" + followedUser.username, thread.id, null));
                }

                dialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<Wrappers.Single<Thread>> call,
                                  @NonNull Throwable throwable) {
                // On a network failure the HUD is closed with no message to the user.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: no argument or 0 gives NO_USER, and -5 also gives null; only 42 leaves userId
        // at 42 and shows that user's profile.
        userId = requireArguments().getInt("user", NO_USER);

        if (userId <= 0) {
            userId = null;
        }

        profileViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);

        mainViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View back = view.findViewById(R.id.header_back);
        back.setOnClickListener(new BackClickListener(this));
        // The back button appears only when viewing another user, since the own profile has
        // nowhere to go back to.
        back.setVisibility(userId == null? View.GONE : View.VISIBLE);

        ((TextView) view.findViewById(R.id.header_title)).setText(R.string.profile_label);

        View more = view.findViewById(R.id.header_more);
        more.setOnClickListener(new MoreClickListener(this));

        SimpleDraweeView photo = view.findViewById(R.id.photo);
        photo.setOnClickListener(new PhotoClickListener(this));

        View actions = view.findViewById(R.id.actions);
        // Follow and chat actions make sense only on another user's profile, so they are hidden on
        // the own profile.
        actions.setVisibility(userId != null? View.VISIBLE : View.GONE);

        MaterialButton follow = view.findViewById(R.id.follow);
        follow.setOnClickListener(new FollowClickListener(this));

        View chat = view.findViewById(R.id.chat);
        chat.setOnClickListener(new ChatClickListener(this));

        View followers = view.findViewById(R.id.followers_count);
        followers.setOnClickListener(new ClipsFollowersClickListener(this));

        View following = view.findViewById(R.id.followed_count);
        following.setOnClickListener(new FollowedClickListener(this));

        View loading = view.findViewById(R.id.loading);
        // Bound to the view lifecycle, so observers added for a recreated view do not stack on top
        // of older ones.
        profileViewModel.loadState.observe(getViewLifecycleOwner(), new LoadingObserver(this, loading));

        View qr = view.findViewById(R.id.qr);
        qr.setOnClickListener(new QrClickListener(this));

        profileViewModel.userData.observe(getViewLifecycleOwner(),
                new ProfileUiObserver(this, view, photo, actions, follow, qr));
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs only after onViewCreated, so getView() is expected to be non-null here.
        ViewPager2 pager = getView().findViewById(R.id.pager);

        LoadState loadState = profileViewModel.loadState.getValue();

        User user = profileViewModel.userData.getValue();

        // Reload the profile when it is marked stale or not loaded yet, unless a load is running
        if ((mainViewModel.profileUpdated || user == null) && loadState != LoadState.LOADING) {
            // Marked as loading before the request is sent so a later onResume does not start a
            // second one; postValue delivers the change on the main thread.
            profileViewModel.loadState.postValue(LoadState.LOADING);

            ApiService service = MainApplication.componentRegistry.get(ApiService.class);

            (userId == null? service.getProfile(): service.getUser(userId))
                    .enqueue(new ProfileCallback(this));

            // Pager setup is skipped on this pass; the code below only builds the pager when a
            // user is already held.
            return;
        }

        // The adapter is null after each new view is created, so this builds the pager once per
        // view from the cached user.
        if (user != null && pager.getAdapter() == null) {
            setupPager(user);
        }
    }

    /**
     * Tab count and content come from the user passed here, so the adapter stays bound to that
     * user until a new adapter replaces it.
     */
    public final void setupPager(@NonNull User user) {
        TabLayout tabs = getView().findViewById(R.id.tabs);

        ViewPager2 pager = getView().findViewById(R.id.pager);
        pager.setAdapter(new ProfileFragment.ProfilePagerAdapter(user, this));

        new TabLayoutMediator(tabs, pager, new TabConfigurator(this))
                .attach();
    }

    @Override
    public void onHashtagClick(String hashtag) {
        ArrayList<String> hashtags = new ArrayList<>();
        // Drops the first character, e.g. "#dance" becomes "dance" in the list, while the full
        // "#dance" is passed as the first argument of showClips.
        hashtags.add(hashtag.substring(1));

        Bundle args = new Bundle();

        args.putStringArrayList("hashtags", hashtags);

        ((MainActivity) requireActivity())
                .showClips(hashtag, args);
    }

    @Override
    public void onMentionClick(String username) {
        ((MainActivity) requireActivity())
                .openProfile(username.substring(1));
    }

    @Override
    public void onLinkClick(String url) {
        ((MainActivity) requireActivity()).openLink(url, null, false);
    }

    public static class ProfileViewModel extends ViewModel {

        /**
         * Starts as IDLE so the first onResume sees no running load and sends a request.
         */
        public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

        /**
         * Has no initial value, so getValue() returns null until ProfileCallback or another writer
         * sets a user.
         */
        public final MutableLiveData<User> userData = new MutableLiveData<>();
    }

    public static class ProfilePagerAdapter extends FragmentStateAdapter {

        /**
         * Fixed at construction; createFragment and getItemCount both depend on it.
         */
        public final User user;

        public ProfilePagerAdapter(@NonNull User user, @NonNull Fragment fragment) {
            super(fragment);

            this.user = user;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Tab mapping: position 1 maps to "liked", 2 to "saved" and 3 to ActivityFragment.
            // Position 0 maps to "mine" on the own profile, or to "user" holding the id on any
            // other profile.
            String param = "user";

            Bundle bundle = new Bundle();

            if (position == 1) {
                param = "liked";
            } else if (position == 2) {
                param = "saved";
            } else if (position == 3) {
                return new ActivityFragment();
            } else if (user.me) {
                param = "mine";
            } else {
                // Other users' clips are filtered by an int id, e.g. {"user": 42}, and param is
                // emptied so no boolean flag is added.
                bundle.putInt(param, user.id);

                param = "";
            }

            // Example: position 1 yields {"liked": true}, while another user's position 0 keeps
            // only {"user": 42}.
            if (!param.isEmpty()) {
                bundle.putBoolean(param, Boolean.TRUE);
            }

            Fragment fragment = new ClipGridFragment();

            Bundle args = new Bundle();

            args.putBundle("params", bundle);
            args.putString("title", null);
            // Clip grids on profile tabs are built with ads turned off and no title.
            args.putBoolean("ads", false);

            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getItemCount() {
            // The own profile has four tabs (own clips, liked, saved and activity); any other user
            // has only their clips tab.
            return user.me? 4 : 1;
        }
    }
}
