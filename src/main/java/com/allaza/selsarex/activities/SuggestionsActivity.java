/*
 * Shows a paged list of suggested users, each with a follow button, and returns RESULT_OK when the
 * header's check button is pressed. The view model builds the paged list from a
 * SuggestionsDataSource factory. It gets the load state by switching to the state of whichever
 * data source the factory last published, so the empty and loading views follow the current
 * source. The adapter diffs users by key and sits inside a scale-in animation wrapper, which
 * passes item work through to it.
 */
package com.allaza.selsarex.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.shared.core.data.SuggestionsDataSource;
import app.shared.core.screens.FollowClickListener;
import app.shared.core.screens.SourceStateSelector;
import app.ui.listeners.SuggestionStatusObserver;
import app.ui.listeners.UserIdMapper;
import app.filters.KeyedDiffCallback;
import app.filters.LoadState;
import app.media.TextFormats;

import com.facebook.drawee.view.SimpleDraweeView;
import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.User;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class SuggestionsActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    public SuggestionsViewModel viewModel;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so strings and layouts resolve through the localized context.
        super.attachBaseContext(AppUtils.createLocalizedContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions);

        // The retained view model keeps pages already loaded, so rotation does not fetch them
        // again.
        viewModel = new ViewModelProvider(this).get(SuggestionsViewModel.class);

        ((TextView) findViewById(R.id.header_title)).setText(R.string.suggestions_label);
        // The header has no back button here; the check button is its only control for leaving,
        // and it reports success to the caller.
        findViewById(R.id.header_back).setVisibility(View.GONE);
        ImageButton done = findViewById(R.id.header_more);
        done.setImageResource(R.drawable.ic_baseline_check_24);
        done.setOnClickListener(view -> {
            // The result must be set before finish so the calling screen receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        });
        UserAdapter adapter = new UserAdapter();
        RecyclerView suggestions = findViewById(R.id.suggestions);
        // Lists are submitted to the inner adapter, not the wrapper; the wrapper only adds an
        // animation as items appear.
        suggestions.setAdapter(new ScaleInAnimationAdapter(adapter));
        suggestions.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        OverScrollDecoratorHelper.setUpOverScroll(suggestions, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // Each new PagedList goes to the adapter, which diffs it against the previous one instead
        // of redrawing every row.
        viewModel.users.observe(this, adapter::submitList);
        TextView empty = findViewById(R.id.empty);
        View loading = findViewById(R.id.loading);
        // The observer shows or hides the empty text and the loading view as the load state
        // changes.
        viewModel.loadState.observe(this, new SuggestionStatusObserver(this, empty, loading));
    }

    public static class SuggestionsViewModel extends ViewModel {
        public final LiveData<PagedList<User>> users;
        public final LiveData<LoadState> loadState;

        public SuggestionsViewModel() {
            // Pages of 15 users with an initial hint of 15 * 3 = 45, so the first request asks for
            // three pages' worth.
            PagedList.Config config = new PagedList.Config.Builder().setPageSize(15).setInitialLoadSizeHint(15 * 3).build();
            SuggestionsDataSource.Factory sourceFactory = new SuggestionsDataSource.Factory();
            // When the factory publishes a new data source, switchMap drops the old source's state
            // and follows the one SourceStateSelector returns for the new source.
            loadState = Transformations.switchMap(sourceFactory.liveSource, SourceStateSelector.INSTANCE);
            // The factory creates data sources on demand for this LiveData; config gives the page
            // and initial sizes.
            users = new LivePagedListBuilder<>(sourceFactory, config).build();
        }
    }

    /**
     * Looks up the row's child views once per inflated row so binding does not search the view
     * tree each time.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public UserViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            nameText = itemView.findViewById(R.id.name);
            usernameText = itemView.findViewById(R.id.username);
            followersText = itemView.findViewById(R.id.followers);
            verifiedIcon = itemView.findViewById(R.id.verified);
            followButton = itemView.findViewById(R.id.follow);
        }

        public SimpleDraweeView photo;
        public TextView nameText;
        public TextView usernameText;
        public TextView followersText;
        public ImageView verifiedIcon;
        public Button followButton;
    }

    public class UserAdapter extends PagedListAdapter<User, RecyclerView.ViewHolder> {
        public final SuggestionsActivity activity = SuggestionsActivity.this;

        public UserAdapter() {
            // Items are matched by the key UserIdMapper gives, so the same user in a new list is
            // updated in place rather than removed and reinserted.
            super(new KeyedDiffCallback<>(UserIdMapper.INSTANCE));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent supplies layout params, and false leaves attaching the row to
            // RecyclerView.
            View view = LayoutInflater.from(SuggestionsActivity.this).inflate(R.layout.item_user, parent, false);
            return new UserViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder makes a UserViewHolder for every view
            // type.
            UserViewHolder userHolder = (UserViewHolder) holder;
            // getItem also tells the paged list which position is on screen, which lets it fetch
            // the next page as the user scrolls.
            User user = getItem(position);
            // A null or empty photo falls back to the bundled default image.
            if (TextUtils.isEmpty(user.photo))
                userHolder.photo.setActualImageResource(R.drawable.default_photo);
            else userHolder.photo.setImageURI(user.photo);
            userHolder.nameText.setText(user.name);
            // Built by concatenation, which is why SetTextI18n is suppressed above.
            userHolder.usernameText.setText("@" + user.username);
            userHolder.followersText.setText(TextFormats.formatCount(user.followersCount));
            userHolder.verifiedIcon.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            // A fresh listener is set on each bind because recycled holders show other users; it
            // gets this adapter and the bound user.
            userHolder.followButton.setOnClickListener(new FollowClickListener(this, user));
            // Users already followed get no follow button.
            userHolder.followButton.setVisibility(user.followed() ? View.GONE : View.VISIBLE);
        }
    }
}
