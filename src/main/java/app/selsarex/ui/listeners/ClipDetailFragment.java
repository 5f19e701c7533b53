/*
 * Plays and presents one clip, decoded from the JSON argument in onCreate. onViewCreated builds a
 * looping player, wires every control to the clip and ends with bind, which each later state
 * change calls again to redraw follow, like and save from the clip's fields. Playback follows the
 * lifecycle: it starts in onResume, which also reports a view, pauses in onPause, and the player
 * is released in onDestroyView, so each new view gets a new player. Like and save change the clip
 * at once and send their request; follow waits for the server.
 */
package app.selsarex.ui.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.common.SeeMoreOrLessTextView;
import com.allaza.selsarex.data.models.Clip;
import com.danikula.videocache.HttpProxyCacheServer;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;

import app.media.TextFormats;
import app.network.api.ApiService;
import app.main.core.text.TextSpanHelper;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One clip in the player: its video (through the video cache, looping, playing while the page is
 * the current one), author with the follow button, description with its tags, mentions and links,
 * and the like, save, share, song and call-to-action buttons, and its author's edit button. The clip
 * comes as JSON in "clip".
 */
public class ClipDetailFragment extends Fragment implements TextSpanHelper.Listener {
    /**
     * Decoded in onCreate from the argument, so local changes to likes, saves and follows live
     * only in this instance; a recreated fragment starts again from the argument's JSON.
     */
    public Clip clip;
    /**
     * Scoped to the activity, so every fragment asking the same activity shares it; the sign-in
     * checks go through it.
     */
    public MainActivity.MainViewModel auth;
    /**
     * Exists only between onViewCreated and onDestroyView.
     */
    public SimpleExoPlayer player;
    public View reloadButton;
    public Button followButton;
    public TextView likeButton;
    public TextView saveButton;

    /**
     * Serialises the clip with the registry's mapper so that it travels in the arguments; a
     * serialisation failure becomes an unchecked exception.
     */
    public static ClipDetailFragment newInstance(Clip clip) {
        Bundle args = new Bundle();
        try {
            args.putString("clip", MainApplication.componentRegistry.get(ObjectMapper.class).writeValueAsString(clip));
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
        ClipDetailFragment fragment = new ClipDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Reads the JSON that newInstance wrote, with the mapper from the same registry.
            clip = MainApplication.componentRegistry.get(ObjectMapper.class).readValue(requireArguments().getString("clip"), Clip.class);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
        auth = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clip_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity activity = (MainActivity) requireActivity();
        player = new SimpleExoPlayer.Builder(requireContext()).build();
        // REPEAT_MODE_ONE loops the single clip without end.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        reloadButton = view.findViewById(R.id.reload);
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(@NonNull ExoPlaybackException error) {
                // A playback error shows the reload button; reload hides it again and prepares the
                // player once more.
                reloadButton.setVisibility(View.VISIBLE);
            }
        });
        ((PlayerView) view.findViewById(R.id.player)).setPlayer(player);
        // Without a video no media item is set and the player is not prepared.
        if (clip.video != null) {
            // The proxy URL routes the video through the local cache server, so bytes already
            // cached can be reused.
            player.setMediaItem(MediaItem.fromUri(MainApplication.componentRegistry.get(HttpProxyCacheServer.class).getProxyUrl(clip.video)));
            player.prepare();
        }

        TextView username = view.findViewById(R.id.username);
        username.setText(clip.user == null ? null : "@" + clip.user.username);
        username.setOnClickListener(v -> showUserProfile());
        followButton = view.findViewById(R.id.follow);
        followButton.setOnClickListener(new ProfileActionClickListener(this));
        TextSpanHelper.apply((SeeMoreOrLessTextView) view.findViewById(R.id.description), clip.description, this);
        likeButton = view.findViewById(R.id.like);
        likeButton.setOnClickListener(v -> toggleLike());
        saveButton = view.findViewById(R.id.save);
        saveButton.setOnClickListener(v -> toggleSave());
        view.findViewById(R.id.share).setOnClickListener(v -> activity.openShareSheet(clip));
        view.findViewById(R.id.comments).setOnClickListener(new ClipActionListener(this));
        View gift = view.findViewById(R.id.gift);
        // Gifts show only when the resource flag is on and the clip has an author other than the
        // signed-in user.
        gift.setVisibility(getResources().getBoolean(R.bool.gifts_enabled) && clip.user != null && !clip.user.me ? View.VISIBLE : View.GONE);
        gift.setOnClickListener(new ClipGiftListener(this));
        View edit = view.findViewById(R.id.edit);
        // The mirror case: edit shows only on the signed-in user's own clips.
        edit.setVisibility(clip.user != null && clip.user.me ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(v -> activity.editClip(clip.id));
        TextView song = view.findViewById(R.id.song);
        song.setVisibility(clip.song == null ? View.GONE : View.VISIBLE);
        song.setText(clip.song == null ? null : clip.song.title);
        song.setOnClickListener(new SongPlayClickListener(this));
        View duet = view.findViewById(R.id.duet);
        duet.setVisibility(clip.duet && getResources().getBoolean(R.bool.duet_enabled) ? View.VISIBLE : View.GONE);
        duet.setOnClickListener(v -> {
            // Duets need a sign-in; a signed-out user gets the sign-in sheet.
            if (auth.isLoggedIn()) activity.recordDuet(clip);
            else activity.showSignInSheet();
        });
        TextView cta = view.findViewById(R.id.cta);
        // The call-to-action shows only with a non-empty link; its label is set even while it is
        // hidden.
        cta.setVisibility(clip.ctaLink == null || clip.ctaLink.isEmpty() ? View.GONE : View.VISIBLE);
        cta.setText(clip.ctaLabel);
        cta.setOnClickListener(new CtaClickListener(this));
        // Runs last, so the button fields it uses have already been assigned above.
        bind();
    }

    /** Shows the clip's counts and states as they are now. */
    public void bind() {
        // There is no follow button on the user's own clips or on clips without an author.
        followButton.setVisibility(clip.user == null || clip.user.me ? View.GONE : View.VISIBLE);
        followButton.setText(clip.user != null && clip.user.followed() ? R.string.following_label : R.string.follow_label);
        // like_label is a format string that takes the formatted count.
        likeButton.setText(getString(R.string.like_label, TextFormats.formatCount(clip.likesCount)));
        likeButton.setSelected(clip.liked);
        saveButton.setSelected(clip.saved);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, not just the first, also sends patchClip, so every return to this page
        // reports one more view.
        player.setPlayWhenReady(true);
        // Counts a view.
        MainApplication.componentRegistry.get(ApiService.class).patchClip(clip.id).enqueue(new ClipCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing instead of releasing keeps the position and buffer for when the page comes back.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated builds a new player for the next view.
        player.release();
    }

    public void reload() {
        reloadButton.setVisibility(View.GONE);
        // Prepares again with the media item set in onViewCreated, retrying after the error.
        player.prepare();
    }

    public void toggleLike() {
        if (!auth.isLoggedIn()) {
            ((MainActivity) requireActivity()).showSignInSheet();
            return;
        }
        ApiService api = MainApplication.componentRegistry.get(ApiService.class);
        (clip.liked ? api.unlikeClip(clip.id) : api.likeClip(clip.id)).enqueue(new ClipCallback(this));
        clip.liked = !clip.liked;
        // The clip updates at once without waiting for the request: 10 likes, not liked, becomes
        // 11, liked; the answer goes to ClipCallback.
        clip.likesCount += clip.liked ? 1 : -1;
        bind();
    }

    public void toggleSave() {
        if (!auth.isLoggedIn()) {
            ((MainActivity) requireActivity()).showSignInSheet();
            return;
        }
        ApiService api = MainApplication.componentRegistry.get(ApiService.class);
        (clip.saved ? api.unsaveClip(clip.id) : api.saveClip(clip.id)).enqueue(new ClipCallback(this));
        clip.saved = !clip.saved;
        bind();
    }

    /** Follows the author; the button shows it once the server has it. */
    public void followUser() {
        // Needs clip.user; the follow button is hidden when there is no author.
        MainApplication.componentRegistry.get(ApiService.class).addFollower(clip.user.id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    clip.user.followed(true);
                    // The answer may come after the view is gone, and bind touches views, so it
                    // runs only while a view exists; the clip records the follow either way.
                    if (getView() != null) {
                        bind();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public void showUserProfile() {
        ((MainActivity) requireActivity()).openProfile(clip.user.id);
    }

    @Override
    public void onHashtagClick(String hashtag) {
        Bundle params = new Bundle();
        ArrayList<String> hashtags = new ArrayList<>();
        hashtags.add(hashtag);
        // Same Bundle shape as ChallengeClickListener: a one-item "hashtags" list and a
        // "#"-prefixed title.
        params.putStringArrayList("hashtags", hashtags);
        ((MainActivity) requireActivity()).showClips("#" + hashtag, params);
    }

    @Override
    public void onMentionClick(String username) {
        ((MainActivity) requireActivity()).openProfile(username);
    }

    @Override
    public void onLinkClick(String url) {
        ((MainActivity) requireActivity()).openLink(url, null, true);
    }
}
