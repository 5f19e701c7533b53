/*
 * Shows one message thread as a paged, newest-at-the-bottom chat list with a composer for text,
 * emoji and stickers, and a dialog to block or unblock the other user. onCreate reads the thread
 * id and title from the arguments and builds a fragment-scoped MessagesViewModel, whose
 * LivePagedListBuilder feeds pages from a MessageDataSource.Factory into MessagesAdapter. The
 * thread itself is loaded separately by loadThread into the thread and state LiveData, which
 * onViewCreated binds to the loading, error and blocked views. Sending, deleting, blocking and
 * incoming MessageEvents all reload the list the same way: they invalidate the factory's current
 * source and set mainViewModel.refreshThreads.
 */
package com.allaza.selsarex.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Message;
import com.allaza.selsarex.activities.StickerPickerActivity;
import com.allaza.selsarex.data.models.Sticker;
import com.allaza.selsarex.data.models.Thread;
import com.allaza.selsarex.data.models.Wrappers;

import app.filters.KeyedDiffCallback;
import app.filters.LoadState;
import app.events.MessageEvent;
import app.network.MessageDataSource;
import app.network.api.ApiService;
import app.selsarex.ui.media.TextBinder;
import app.ui.BlockedViewObserver;
import app.ui.EmojiPopupDismissListener;
import app.ui.EmojiPopupShownListener;
import app.ui.MessageIdMatcher;
import app.ui.PagingStateObserver;
import app.ui.StateViewsObserver;
import app.util.AppUtils;

import com.vanniktech.emoji.EmojiPopup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Also receives hashtag, mention and link clicks from message bodies, because it is passed to
 * TextBinder.bind as the ProfileTextListener.
 */
public class MessagesFragment extends Fragment implements app.main.core.text.TextLinks.ProfileTextListener {
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is kept across configuration
     * changes. The activity-scoped mainViewModel is shared with other screens.
     */
    public MessagesViewModel viewModel;
    public MainActivity.MainViewModel mainViewModel;

    /**
     * Both are read from the "thread" and "title" arguments in onCreate. requireArguments there
     * throws if the fragment was created without arguments.
     */
    public int threadId;
    public String title;

    /**
     * Built in onViewCreated. The back-press callback and onStop use it, so they expect the view
     * to have been created first.
     */
    public EmojiPopup emojiPopup;

    /**
     * Fetches the thread asynchronously. state moves to LOADING, then to LOADED or ERROR, and only
     * a successful response publishes the Thread. postValue is used because the callback may run
     * off the main thread.
     */
    public final void loadThread() {
        viewModel.state.postValue(LoadState.LOADING);

        MainApplication.componentRegistry.get(ApiService.class)
                .getThread(threadId)
                .enqueue(new Callback<Wrappers.Single<Thread>>() {
                    @Override
                    public void onResponse(@NonNull Call<Wrappers.Single<Thread>> call, @Nullable Response<Wrappers.Single<Thread>> response) {
                        // A null or unsuccessful response leaves the previous thread value in
                        // place, so the blocked view keeps its last state while the error view
                        // shows.
                        if (response != null && response.isSuccessful())
                            viewModel.thread.postValue(response.body().data);

                        viewModel.state.postValue(response != null && response.isSuccessful() ? LoadState.LOADED : LoadState.ERROR);
                    }

                    @Override
                    public void onFailure(@NonNull Call<Wrappers.Single<Thread>> call, @NonNull Throwable throwable) {
                        viewModel.state.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Posts the text to the thread. On success it invalidates the current paging source so the
     * list reloads from the server, and flags the thread list for refresh. A 403 reloads the
     * thread, so the block state is shown again. Other codes and network failures are dropped
     * without feedback.
     */
    public final void sendMessage(CharSequence text) {
        MainApplication.componentRegistry.get(ApiService.class).sendMessage(threadId, text.toString()).enqueue(new Callback<Wrappers.Single<Message>>() {
            @Override
            public void onResponse(@NonNull Call<Wrappers.Single<Message>> call, @Nullable Response<Wrappers.Single<Message>> response) {
                if (response != null)
                    if (response.isSuccessful()) {
                        final MessageDataSource.Factory repository = viewModel.repository;

                        // sources holds the data source created most recently by the factory. It
                        // may be null before the first page load, hence the null check.
                        final MessageDataSource source = (MessageDataSource) repository.sources.getValue();
                        if (source != null) source.invalidate();

                        // Only sets a flag. Whatever reads mainViewModel decides when the thread
                        // list is actually refreshed.
                        mainViewModel.refreshThreads = true;
                    }
                    else if (response.code() == 403) loadThread();
            }

            @Override
            public void onFailure(@NonNull Call<Wrappers.Single<Message>> call, @NonNull Throwable throwable) { }
        });
    }

    /**
     * Link-styled span that opens the block dialog when tapped. updateDrawState draws it in the
     * paint's link colour with an underline, whatever the surrounding text style is.
     */
    public final ClickableSpan blockSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
            showBlockDialog();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setColor(textPaint.linkColor);
            textPaint.setUnderlineText(true);
        }
    };

    public MessagesFragment() { }

    /**
     * Holds paging and thread state for one thread id, which is fixed when it is built. The
     * factory is needed because the constructor takes that id.
     */
    public static class MessagesViewModel extends ViewModel {
        public static class MessagesViewModelFactory implements ViewModelProvider.Factory {
            public final int threadId;

            public MessagesViewModelFactory(int threadId) {
                this.threadId = threadId;
            }

            @SuppressWarnings("unchecked")
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Always builds a MessagesViewModel and ignores the modelClass requested, so this
                // factory suits only that class.
                return (T) new MessagesViewModel(threadId);
            }
        }

        public final MessageDataSource.Factory repository;

        /**
         * Starts as IDLE, so the first onResume triggers loadThread.
         */
        public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
        public final MutableLiveData<Thread> thread = new MutableLiveData<>();

        public final LiveData<PagedList<Message>> messages;
        public final LiveData<LoadState> pagingState;

        public MessagesViewModel(int threadId) {
            // Pages hold 15 messages, and the first load asks for 45 (15 × 3). The next page is
            // fetched when the user scrolls within 15 items of either loaded edge. Placeholders
            // make unloaded slots appear as null items, and the maximum size of Integer.MAX_VALUE
            // means loaded pages are never dropped.
            final PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(15)
                    .setInitialLoadSizeHint(15 * 3)
                    .setEnablePlaceholders(true)
                    .setPrefetchDistance(15)
                    .setMaxSize(Integer.MAX_VALUE).build();

            this.repository = new MessageDataSource.Factory(threadId);

            // switchMap follows whichever source repository.sources currently holds. After an
            // invalidation, the observer sees the new source's loading state rather than the old
            // one's.
            this.pagingState = Transformations.switchMap(repository.sources, source -> source.state);

            this.messages = new LivePagedListBuilder<>(repository, config).build();
        }
    }

    /**
     * Caches the views of one message row. The in and out layouts need not contain every id: for
     * example, deleteView is used only for own messages, and the sender fields only for other
     * users' messages.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView usernameView;
        public ImageView verifiedIcon;
        public SimpleDraweeView photoView;
        public TextView bodyView;
        public SimpleDraweeView stickerView;
        public TextView timeView;
        public View deleteView;

        public MessageViewHolder(@NonNull View view) {
            super(view);

            usernameView = view.findViewById(R.id.username);
            verifiedIcon = view.findViewById(R.id.verified);
            photoView = view.findViewById(R.id.photo);
            bodyView = view.findViewById(R.id.text);
            stickerView = view.findViewById(R.id.sticker);
            timeView = view.findViewById(R.id.when);
            deleteView = view.findViewById(R.id.delete);
        }
    }

    /**
     * Inner class, so its bind code can reach the fragment's viewModel, mainViewModel, threadId
     * and requireActivity.
     */
    public class MessagesAdapter extends PagedListAdapter<Message, RecyclerView.ViewHolder> {
        public final MessagesFragment fragment = MessagesFragment.this;

        public MessagesAdapter() {
            // Rows are matched by message id through MessageIdMatcher, so a refreshed page updates
            // rows in place instead of replacing them all.
            super(new KeyedDiffCallback<>(MessageIdMatcher.INSTANCE));
        }

        @Override
        public int getItemViewType(int position) {
            final Message message = getItem(position);

            // View type 101 marks the current user's own messages and 100 everyone else's.
            // onCreateViewHolder maps 100 to the incoming layout and any other value to the
            // outgoing one, so both places must change together. A placeholder not loaded yet
            // takes 100.
            return message != null && message.user.me ? 101 : 100;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final MessageViewHolder viewHolder = (MessageViewHolder) holder;

            final Message message = getItem(position);
            // Placeholders are enabled, so an unloaded slot is null; it is bound once it loads.
            if (message == null) {
                return;
            }

            // Each of the two view types has its own layout, so a recycled holder only ever gets
            // the same kind of message again. Incoming rows set the avatar, name and badge;
            // outgoing rows set only the delete action.
            if (!message.user.me) {
                // An empty or null photo URL falls back to a fixed local drawable resource.
                if (TextUtils.isEmpty(message.user.photo))
                    viewHolder.photoView.setActualImageResource(2131231675);
                else
                    viewHolder.photoView.setImageURI(message.user.photo);

                viewHolder.photoView.setOnClickListener(v ->
                        ((MainActivity) requireActivity()).openProfile(message.user.username));

                // The displayed name gets an "@" prefix, but openProfile receives the bare
                // username.
                viewHolder.usernameView.setText("@" + message.user.username);

                viewHolder.usernameView.setOnClickListener(v ->
                        ((MainActivity) requireActivity()).openProfile(message.user.username));

                viewHolder.verifiedIcon.setVisibility(message.user.verified ? View.VISIBLE : View.GONE);
            }
            else viewHolder.deleteView.setOnClickListener(v -> {
                // Skips the dialog while the fragment is being removed, since requireContext could
                // fail after it is detached.
                if (!isRemoving()) {
                    final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext());
                    dialogBuilder.setMessage(R.string.delete_message_confirmation);
                    dialogBuilder.setNegativeButton(android.R.string.cancel, (dialog, which) -> { });
                    dialogBuilder.setPositiveButton(R.string.yes_button, (dialog, which) -> MainApplication
                            .componentRegistry
                            .get(ApiService.class)
                            .deleteMessage(MessagesFragment.this.threadId, message.id)
                            .enqueue(new Callback<Wrappers.Empty>() {
                                @Override
                                public void onResponse(@NonNull Call<Wrappers.Empty> call, @Nullable Response<Wrappers.Empty> response) {
                                    // Any response, successful or not, invalidates the list and
                                    // flags the threads for refresh. A 403 additionally reloads
                                    // the thread so the block state is shown again.
                                    if (response != null && response.code() == 403)
                                        MessagesFragment.this.loadThread();

                                    final MessageDataSource.Factory repository = viewModel.repository;

                                    final MessageDataSource source = (MessageDataSource) repository.sources.getValue();
                                    if (source != null) source.invalidate();

                                    mainViewModel.refreshThreads = true;
                                }

                                @Override
                                public void onFailure(@NonNull Call<Wrappers.Empty> call, @NonNull Throwable throwable) { }
                            }));
                    dialogBuilder.show();
                }
            });

            // A message with a sticker shows only the sticker image. Both visibilities are set on
            // every bind because holders are recycled between sticker and text messages.
            if (message.sticker != null) {
                viewHolder.bodyView.setVisibility(View.GONE);

                viewHolder.stickerView.setVisibility(View.VISIBLE);
                viewHolder.stickerView.setImageURI(message.sticker.image);
            }
            else {
                viewHolder.bodyView.setVisibility(View.VISIBLE);
                viewHolder.stickerView.setVisibility(View.GONE);

                // Binds the body text with clickable hashtags, mentions and links, which call back
                // into onHashtagClick, onMentionClick and onLinkClick on this fragment.
                TextBinder.bind(viewHolder.bodyView, message.body, MessagesFragment.this);
            }

            // The time is relative to the current time and abbreviated, and is only refreshed when
            // the row is bound again.
            viewHolder.timeView.setText(DateUtils.getRelativeTimeSpanString(requireContext(), message.createdAt.getTime(), true));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Must stay in step with the values returned by getItemViewType.
            View view = LayoutInflater.from(requireContext()).inflate(viewType == 100 ? R.layout.item_message_in : R.layout.item_message_out, parent, false);
            return new MessageViewHolder(view);
        }
    }

    /**
     * Does nothing until loadThread has published a thread, so tapping the header button early has
     * no effect. The thread is captured when the dialog opens, so the call made on confirmation
     * uses that snapshot.
     */
    public final void showBlockDialog() {
        final Thread thread = viewModel.thread.getValue();
        if (thread == null) return;

        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext());
        // The prompt depends on the current blocking flag, and so does the blockThread call: block
        // or unblock.
        dialogBuilder.setMessage(thread.user.blocking ? R.string.confirmation_unblock_user : R.string.confirmation_block_user);
        dialogBuilder.setNegativeButton(R.string.cancel_button, (dialog, which) -> { });
        dialogBuilder.setPositiveButton(R.string.yes_button, (dialog, which) -> MainApplication.componentRegistry
                .get(ApiService.class)
                .blockThread(thread)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @Nullable Response<ResponseBody> response) {
                        // Any non-null response reloads the thread so the blocking flag and
                        // blocked view update. Network failures change nothing.
                        if (response != null)
                            MessagesFragment.this.loadThread();

                        final MessageDataSource.Factory repository = viewModel.repository;

                        final MessageDataSource source = (MessageDataSource) repository.sources.getValue();
                        if (source != null) source.invalidate();

                        mainViewModel.refreshThreads = true;
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable throwable) { }
                }));
        dialogBuilder.show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = requireArguments();

        // getInt returns 0 if the "thread" key is missing.
        this.threadId = arguments.getInt("thread");
        this.title = arguments.getString("title");

        this.viewModel = new ViewModelProvider(this, new MessagesViewModel.MessagesViewModelFactory(threadId)).get(MessagesViewModel.class);
        this.mainViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);

        // Tied to this fragment's lifecycle, so it is removed when the fragment is destroyed.
        // While enabled, it takes back presses ahead of the activity's default handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (emojiPopup.isShowing())
                    emojiPopup.dismiss();
                else {
                    // Disabling the callback first lets the activity's back press reach the next
                    // handler instead of coming straight back here, which would repeat forever.
                    setEnabled(false);
                    requireActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so MessageEvents posted while the fragment
        // is stopped are missed. onResume then refreshes only the thread, not the list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Closes the emoji keyboard so it does not stay attached to a window that is no longer in
        // front.
        emojiPopup.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.threadId == threadId) {
            final MessageDataSource.Factory repository = viewModel.repository;

            final MessageDataSource source = (MessageDataSource) repository.sources.getValue();
            if (source != null) source.invalidate();
        }
        mainViewModel.refreshThreads = true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Routes the header back arrow through the same back handling as the system button,
        // including closing the emoji popup first.
        view.findViewById(R.id.header_back).setOnClickListener(v -> requireActivity().onBackPressed());

        ((TextView) view.findViewById(R.id.header_title)).setText(title);

        ImageView moreButton = view.findViewById(R.id.header_more);

        moreButton.setImageDrawable(requireContext().getDrawable(R.drawable.ic_baseline_error_24));
        moreButton.setOnClickListener(v -> showBlockDialog());

        // Messages

        RecyclerView messagesList = view.findViewById(R.id.messages);

        // With reverseLayout and stackFromEnd, adapter position 0 sits at the bottom of the screen
        // and the list fills from the bottom up.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true);
        layoutManager.setStackFromEnd(true);

        messagesList.setLayoutManager(layoutManager);

        final MessagesAdapter adapter = new MessagesAdapter();

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                final int first = layoutManager.findFirstVisibleItemPosition();
                // Scrolls to inserted items when nothing is laid out yet, or when the insert lands
                // at the last adapter position and the item just before it is the first visible
                // one. For example, with 10 items after an insert at position 9, the list jumps
                // only if position 8 was first visible.
                if (first == RecyclerView.NO_POSITION || (positionStart >= adapter.getItemCount() - 1 && first == positionStart - 1))
                    messagesList.scrollToPosition(positionStart);
            }
        });

        // The animation wrapper scales rows in as they appear. The paged list is still submitted
        // to the inner adapter, which the observer above watches.
        messagesList.setAdapter(new ScaleInAnimationAdapter(adapter));
        OverScrollDecoratorHelper.setUpOverScroll(messagesList, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Loading

        final View contentView = view.findViewById(R.id.content);
        final View errorView = view.findViewById(R.id.error);
        final View threadLoadingView = view.findViewById(R.id.loading1);

        // Shows the content, error or loading view according to the thread's LoadState.
        viewModel.state.observe(getViewLifecycleOwner(), new StateViewsObserver(contentView, errorView, threadLoadingView));

        // Block text

        final TextView blockedView = view.findViewById(R.id.blocked);

        viewModel.thread.observe(getViewLifecycleOwner(), new BlockedViewObserver(this, blockedView));

        final View emptyMessagesView = view.findViewById(R.id.empty);
        final View messagesLoadingView = view.findViewById(R.id.loading2);

        // Each new PagedList, including the one built after an invalidation, is diffed against the
        // previous list by message id.
        viewModel.messages.observe(getViewLifecycleOwner(), adapter::submitList);
        viewModel.pagingState.observe(getViewLifecycleOwner(), new PagingStateObserver(this, emptyMessagesView, messagesLoadingView));

        // Composer

        final View composer = view.findViewById(R.id.composer);
        final EditText inputView = composer.findViewById(R.id.input);
        final MaterialButton emojiButton = composer.findViewById(R.id.emoji);

        final EmojiPopup.Builder popupBuilder = EmojiPopup.Builder.fromRootView(view);
        popupBuilder.setOnEmojiPopupShownListener(new EmojiPopupShownListener(this, emojiButton));
        popupBuilder.setOnEmojiPopupDismissListener(new EmojiPopupDismissListener(this, emojiButton));
        // The popup is tied to the input field, so emoji picked from it are inserted there. The
        // shown and dismiss listeners receive the emoji button so they can update it.
        this.emojiPopup = popupBuilder.build(inputView);

        emojiButton.setOnClickListener(v -> emojiPopup.toggle());
        emojiButton.setVisibility(getResources().getBoolean(R.bool.emoji_keyboard_enabled) ? View.VISIBLE : View.GONE);

        View stickerButton = composer.findViewById(R.id.sticker);

        stickerButton.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), StickerPickerActivity.class);
            // The sticker picker returns its choice to onActivityResult under this request code.
            startActivityForResult(intent, 60608);
        });

        stickerButton.setVisibility(getResources().getBoolean(R.bool.stickers_enabled) ? View.VISIBLE : View.GONE);

        composer.findViewById(R.id.submit).setOnClickListener(v -> {
            final String body = inputView.getText().toString();
            // The trimmed check rejects whitespace-only input. For example, "   " trims to "" and
            // nothing is sent or cleared.
            if (!TextUtils.isEmpty(body) && !TextUtils.isEmpty(body.trim())) {
                // Passes the Editable itself. sendMessage converts it to a String before the input
                // is cleared on the next line.
                sendMessage(inputView.getText());
                inputView.setText(null);
            }
        });

        // Applies the text span handling to the composer, starting from empty text with no
        // listener.
        app.main.core.text.TextSpanHelper.apply(inputView, "", null);

        if (getResources().getBoolean(R.bool.autocomplete_enabled)) {
            AppUtils.setupHashtagAutocomplete(requireContext(), inputView);
            AppUtils.setupMentionAutocomplete(requireContext(), inputView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final LoadState state = viewModel.state.getValue();
        // Reloads the thread only when it is IDLE or ERROR. A thread that is already loaded or
        // loading is left alone, for example after the screen is rotated.
        if (state != LoadState.LOADED && state != LoadState.LOADING) loadThread();
    }

    @Override
    public void onHashtagClick(String clickedText) {
        final ArrayList<String> hashtags = new ArrayList<>();

        // Drops the first character of the clicked text, for example "#cats" becomes "cats". The
        // full clicked text is passed on as well.
        hashtags.add(clickedText.substring(1));

        final Bundle arguments = new Bundle();
        arguments.putStringArrayList("hashtags", hashtags);

        ((MainActivity) requireActivity()).showClips(clickedText, arguments);
    }

    @Override
    public void onMentionClick(String clickedText) {
        ((MainActivity) requireActivity()).openProfile(clickedText.substring(1));
    }

    @Override
    public void onLinkClick(String clickedText) {
        ((MainActivity) requireActivity()).openLink(clickedText, null, false);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the sticker picker request with data is handled. Any other
        // result is passed straight to super.
        if (requestCode == 60608 && resultCode == Activity.RESULT_OK && data != null) {
            final Sticker sticker = data.getParcelableExtra("sticker");

            try {
                final JSONObject json = new JSONObject();
                // A sticker is sent through the same sendMessage path as text: its body is a JSON
                // object holding the sticker id, such as {"sticker": id}. A JSONException leaves
                // the sticker unsent.
                json.put("sticker", sticker.id);

                sendMessage(json.toString());
            } catch (JSONException ignored) { }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
