/*
 * Shows the comments of one clip, given by the "clip" argument, in a paged list anchored to the
 * bottom, with a composer for text, emoji and stickers. CommentsViewModel wraps a
 * CommentDataSource for that clip and exposes the paged comments plus a network state that follows
 * the current page source. Posting goes through postComment, which onActivityResult also uses for
 * a picked sticker. A successful post invalidates the current page source so the list reloads.
 * Mention, hashtag and link taps in comment text come back through the ProfileTextListener methods
 * and are forwarded to MainActivity.
 */
package com.allaza.selsarex.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.vanniktech.emoji.EmojiPopup;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Comment;
import com.allaza.selsarex.data.models.Sticker;
import com.allaza.selsarex.data.models.Wrappers;

import app.network.api.ApiService;
import app.util.AppUtils;

import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import app.main.core.text.TextLinks;
import app.main.core.paging.ItemDiffCallback;
import app.filters.LoadState;
import app.main.core.data.CommentPageSource;
import app.main.core.ui.CommentComparators;
import app.main.core.ui.CommentListObserver;
import app.main.core.ui.CommentNetworkStateMapper;
import app.main.core.ui.CommentsBackListener;
import app.main.core.ui.CommentsStateObserver;
import app.main.core.ui.AvatarClickListener;
import app.main.core.ui.DeleteClickListener;
import app.main.core.ui.EmojiButtonListener;
import app.main.core.ui.EmojiDismissListener;
import app.main.core.ui.EmojiShowListener;
import app.main.core.ui.ReplyClickListener;
import app.main.core.ui.ReportClickListener;
import app.main.core.ui.StickerButtonListener;
import app.main.core.ui.SubmitClickListener;
import app.main.core.ui.UsernameClickListener;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class CommentsFragment extends Fragment implements TextLinks.ProfileTextListener
{
    public static final int NONE = 0;
    public CommentsViewModel viewModel;
    public MainActivity.MainViewModel activityViewModel;
    /**
     * Built in onViewCreated. The back callback and onStop both call it, so they depend on the
     * view having been created first.
     */
    public EmojiPopup emojiPopup;
    /**
     * Clip whose comments are shown and posted to; getInt yields 0 when the argument is missing.
     */
    public int clipId;
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.clipId = this.requireArguments().getInt("clip");
        this.viewModel = new ViewModelProvider(this, new CommentsViewModel.CommentsViewModelFactory(this.clipId)).get(CommentsViewModel.class);
        this.activityViewModel = new ViewModelProvider(this.requireActivity()).get(MainActivity.MainViewModel.class);
        // Registered with this fragment as lifecycle owner, so it is active only while the
        // fragment is started and is removed when the fragment is destroyed. A back press while
        // the emoji popup is open only closes the popup.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (CommentsFragment.this.emojiPopup.isShowing()) {
                    CommentsFragment.this.emojiPopup.dismiss();
                }
                else {
                    // Disabling first lets the re-dispatched back press reach the next handler. If
                    // it stayed enabled, onBackPressed would call straight back into this
                    // callback.
                    this.setEnabled(false);
                    CommentsFragment.this.requireActivity().onBackPressed();
                }
            }
        });
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(new CommentsBackListener(this));
        ((TextView)view.findViewById(R.id.header_title)).setText(R.string.comments_label);
        view.findViewById(R.id.header_more).setVisibility(View.GONE);
        final RecyclerView commentList = view.findViewById(R.id.comments);
        // Orientation 1 is vertical, and reverseLayout puts item 0 at the bottom. With
        // stackFromEnd, a short list sits against the bottom edge.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext(), 1, true);
        layoutManager.setStackFromEnd(true);
        commentList.setLayoutManager(layoutManager);
        final CommentAdapter adapter = new CommentAdapter();
        // follow newly inserted comments when the list is empty or already at its end
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(final int start, final int count) {
                super.onItemRangeInserted(start, count);
                // NO_POSITION means nothing is visible yet, i.e. the list is empty, so the first
                // load is scrolled to.
                final int position = layoutManager.findFirstVisibleItemPosition();
                // For a one-item insert at start 10 into a list of 10, getItemCount() is 11, so
                // the first test holds, and the list scrolls only if
                // findFirstVisibleItemPosition() returns 9. An insert before the end, such as
                // start 3, scrolls only while nothing is visible.
                if (position == RecyclerView.NO_POSITION || (start >= adapter.getItemCount() - 1 && position == start - 1)) {
                    commentList.scrollToPosition(start);
                }
            }
        });
        final ScaleInAnimationAdapter commentsAdapter = new ScaleInAnimationAdapter(adapter);
        commentList.setAdapter(commentsAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(commentList, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // Both observers use the view lifecycle, so they are removed with the view while the view
        // model and its loaded pages survive.
        this.viewModel.comments.observe(this.getViewLifecycleOwner(), new CommentListObserver(adapter));
        final View emptyView = view.findViewById(R.id.empty);
        final View loadingView = view.findViewById(R.id.loading);
        this.viewModel.networkState.observe(this.getViewLifecycleOwner(), new CommentsStateObserver(this, emptyView, loadingView));
        final View composer = view.findViewById(R.id.composer);
        final EditText input = composer.findViewById(R.id.input);
        final MaterialButton emoji = composer.findViewById(R.id.emoji);
        final EmojiPopup.Builder emojiBuilder = EmojiPopup.Builder.fromRootView(view);
        emojiBuilder.setOnEmojiPopupShownListener(new EmojiShowListener(this, emoji));
        emojiBuilder.setOnEmojiPopupDismissListener(new EmojiDismissListener(this, emoji));
        // The popup is bound to the input field and rooted at the fragment's view; the show and
        // dismiss listeners are given the emoji button.
        this.emojiPopup = emojiBuilder.build(input);
        emoji.setOnClickListener(new EmojiButtonListener(this));
        // The popup is built even when the emoji_keyboard_enabled flag hides its button, so back
        // handling and onStop can always call it.
        emoji.setVisibility(this.getResources().getBoolean(R.bool.emoji_keyboard_enabled) ? View.VISIBLE : View.GONE);
        final View stickerButton = composer.findViewById(R.id.sticker);
        stickerButton.setOnClickListener(new StickerButtonListener(this));
        stickerButton.setVisibility(this.getResources().getBoolean(R.bool.stickers_enabled) ? View.VISIBLE : View.GONE);
        composer.findViewById(R.id.submit).setOnClickListener(new SubmitClickListener(this, input));
        app.main.core.text.TextSpanHelper.apply(input, "", null);
        // Hashtag and mention autocomplete are attached to the input only when the
        // autocomplete_enabled resource is true.
        if (this.getResources().getBoolean(R.bool.autocomplete_enabled)) {
            AppUtils.setupHashtagAutocomplete(this.requireContext(), input);
            AppUtils.setupMentionAutocomplete(this.requireContext(), input);
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Closes the popup window when the fragment stops, so it isn't left open over another
        // screen.
        this.emojiPopup.dismiss();
    }
    
    @Override
    public void onMentionClick(final String username) {
        ((MainActivity)this.requireActivity()).openProfile(username.substring(1));
    }
    
    /**
     * A tap on "#dance" shows a clip grid titled "#dance" with params hashtags = ["dance"]. The
     * first character is dropped only from the filter value.
     */
    @Override
    public void onHashtagClick(final String hashtag) {
        final ArrayList<String> hashtags = new ArrayList<>();
        hashtags.add(hashtag.substring(1));
        final Bundle params = new Bundle();
        params.putStringArrayList("hashtags", hashtags);
        ((MainActivity)this.requireActivity()).showClips(hashtag, params);
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only an OK result carrying data for request code 60608 is handled. The sticker's id is
        // wrapped as a JSON comment body such as {"sticker":7} and posted like text.
        if (requestCode == 60608 && resultCode == Activity.RESULT_OK && data != null) {
            final Sticker sticker = (Sticker)data.getParcelableExtra("sticker");
            try {
                final JSONObject metadata = new JSONObject();
                metadata.put("sticker", sticker.id);
                this.postComment(metadata.toString());
            }
            catch (JSONException ex) {}
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onLinkClick(final String accountName) {
        ((MainActivity)this.requireActivity()).openLink(accountName, null, false);
    }
    
    /**
     * A failure is shown in a toast; on a successful reply the current page source is invalidated
     * so the list reloads and shows the new comment.
     */
    public final void postComment(final CharSequence text) {
        // The request runs asynchronously, and its callbacks can arrive after the fragment has
        // left its activity. isAdded is checked before requireContext, which throws when the
        // fragment is not attached.
        MainApplication.componentRegistry.get(ApiService.class).addComment(this.clipId, text.toString()).enqueue(new Callback<Wrappers.Single<Comment>>() {
            @Override
            public void onFailure(final Call<Wrappers.Single<Comment>> call, final Throwable t) {
                if (isAdded()) {
                    Toast.makeText(requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
                }
            }
            
            @Override
            public void onResponse(final Call<Wrappers.Single<Comment>> call, final Response<Wrappers.Single<Comment>> response) {
                if (response != null) {
                    final int code = response.code();
                }
                if (response != null && response.isSuccessful()) {
                    // Null until the first page source exists. Invalidating makes
                    // LivePagedListBuilder build a new PagedList from a fresh source, which
                    // refetches the comments.
                    final CommentPageSource pageSource = (CommentPageSource)CommentsFragment.this.viewModel.dataSource.sources.getValue();
                    if (pageSource != null) {
                        pageSource.invalidate();
                    }
                } else if (isAdded()) {
                    Toast.makeText(requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    /**
     * Caches the views of item_comment; onBindViewHolder touches each of them on every bind.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder
    {
        public TextView usernameView;
        public TextView textView;
        public ImageView verifiedBadge;
        public SimpleDraweeView photoView;
        public SimpleDraweeView stickerView;
        public TextView timeView;
        public View replyButton;
        public View reportButton;
        public View deleteButton;
        
        public CommentViewHolder(final View itemView) {
            super(itemView);
            this.usernameView = itemView.findViewById(R.id.username);
            this.verifiedBadge = itemView.findViewById(R.id.verified);
            this.photoView = itemView.findViewById(R.id.photo);
            this.textView = itemView.findViewById(R.id.text);
            this.stickerView = itemView.findViewById(R.id.sticker);
            this.timeView = itemView.findViewById(R.id.when);
            this.replyButton = itemView.findViewById(R.id.reply);
            this.reportButton = itemView.findViewById(R.id.report);
            this.deleteButton = itemView.findViewById(R.id.delete);
        }
    }
    
    public static class CommentsViewModel extends ViewModel
    {
        public final CommentPageSource.CommentDataSource dataSource;
        public final LiveData<PagedList<Comment>> comments;
        public final LiveData<LoadState> networkState;
        
        public CommentsViewModel(final int clipId) {
            // Pages hold 15 items, with a prefetch distance of 15 and placeholders enabled. The
            // initial load is 45 items (three pages), and there is no maximum size, so loaded
            // pages are never dropped from the list.
            final PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setPrefetchDistance(15).setEnablePlaceholders(true).setInitialLoadSizeHint(45).setMaxSize(Integer.MAX_VALUE).build();
            this.dataSource = new CommentPageSource.CommentDataSource(clipId);
            // switchMap follows whichever page source dataSource.sources currently holds, so after
            // postComment invalidates a source, the state comes from its replacement.
            this.networkState = Transformations.switchMap(this.dataSource.sources, CommentNetworkStateMapper.MAP);
            this.comments = new LivePagedListBuilder<>(this.dataSource, config).build();
        }
        
        public static class CommentsViewModelFactory implements ViewModelProvider.Factory
        {
            public final int clipId;
            
            public CommentsViewModelFactory(final int clipId) {
                this.clipId = clipId;
            }
            
            @Override
            public <T extends ViewModel> T create(final Class<T> modelClass) {
                // modelClass is ignored and the cast is unchecked, so this factory must only be
                // asked for CommentsViewModel.
                return (T)new CommentsViewModel(this.clipId);
            }
        }
    }
    
    public class CommentAdapter extends PagedListAdapter<Comment, CommentViewHolder>
    {
        public final CommentsFragment fragment = CommentsFragment.this;

        public CommentAdapter() {
            // Rows are compared with CommentComparators.COMMENT_COMPARATOR when a new PagedList is
            // submitted.
            super(new ItemDiffCallback<Comment>(CommentComparators.COMMENT_COMPARATOR));
        }
        
        @Override
        @SuppressLint({ "SetTextI18n" })
        public void onBindViewHolder(final CommentViewHolder holder, final int position) {
            final Comment comment = getItem(position);
            // TextUtils.isEmpty covers both a null and an empty photo URL.
            if (TextUtils.isEmpty(comment.user.photo)) {
                // default avatar
                holder.photoView.setActualImageResource(2131231675);
            }
            else {
                holder.photoView.setImageURI(comment.user.photo);
            }
            // The char '@' concatenates with the string, so "alice" shows as "@alice".
            holder.usernameView.setText('@' + comment.user.username);
            holder.verifiedBadge.setVisibility(comment.user.verified ? View.VISIBLE : View.GONE);
            // Sticker and text views are both set on every bind, because a recycled holder may
            // last have shown the other kind of comment.
            if (comment.sticker != null) {
                holder.textView.setVisibility(View.GONE);
                holder.stickerView.setVisibility(View.VISIBLE);
                holder.stickerView.setImageURI(comment.sticker.image);
            }
            else {
                holder.textView.setVisibility(View.VISIBLE);
                holder.stickerView.setVisibility(View.GONE);
                // This fragment, as a ProfileTextListener, is passed along with the comment text
                // to TextBinder.
                app.selsarex.ui.media.TextBinder.bind(holder.textView, comment.text, CommentsFragment.this);
            }
            // Shows the creation time relative to now, such as "5 minutes ago".
            holder.timeView.setText(DateUtils.getRelativeTimeSpanString(CommentsFragment.this.requireContext(), comment.createdAt.getTime(), true));
            // Listeners are recreated on each bind so each carries this row's comment rather than
            // one from a previous binding.
            holder.photoView.setOnClickListener(new AvatarClickListener(this, comment));
            holder.usernameView.setOnClickListener(new UsernameClickListener(this, comment));
            holder.replyButton.setOnClickListener(new ReplyClickListener(this, comment));
            // Own comments (user.me) hide reply and report and show delete; everyone else's show
            // reply and report and hide delete. The last setVisibility call on deleteButton
            // decides its state.
            holder.replyButton.setVisibility(comment.user.me ? View.GONE : View.VISIBLE);
            holder.reportButton.setOnClickListener(new ReportClickListener(this, comment));
            holder.reportButton.setVisibility(comment.user.me ? View.GONE : View.VISIBLE);
            holder.deleteButton.setVisibility(comment.user.me ? View.GONE : View.VISIBLE);
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, comment));
            holder.deleteButton.setVisibility(comment.user.me ? View.VISIBLE : View.GONE);
        }
        
        @Override
        public CommentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Inflated with the parent for layout parameters and attach false, since RecyclerView
            // adds the row itself.
            final View view = LayoutInflater.from(CommentsFragment.this.requireContext()).inflate(R.layout.item_comment, parent, false);
            return new CommentViewHolder(view);
        }
    }
}
