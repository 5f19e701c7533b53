/*
 * Shows a user's followers or followed accounts in a RecyclerView, fetching pages from
 * ApiService.getFollowers as the last row binds. The users list, page counter and loading and
 * ended flags live on the fragment, so they outlive a rebuilt view, and loadMore checks the flags
 * before sending, so the same page is not asked for twice at once. Each row's follow button sends
 * an add or remove call and flips the row's state locally.
 */
package com.allaza.selsarex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.main.core.ui.BackClickListener;
import app.media.TextFormats;
import app.network.api.ApiService;
import app.selsarex.ui.listeners.FollowersCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A user's followers (args "user", "following" false) or the users they follow ("following"
 * true), page by page as the list reaches its end.
 */
public class FollowersFragment extends Fragment {
    /**
     * Rows in server order, appended page by page and kept across view rebuilds.
     */
    public final List<User> users = new ArrayList<>();
    /**
     * The last page received, 0 before any, so each request asks for page + 1.
     */
    public int page;
    /**
     * True while a request is out; cleared on success or failure so a later end of list can retry.
     */
    public boolean loading;
    /**
     * Set once a page comes back empty; after that loadMore does nothing.
     */
    public boolean ended;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_followers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(new BackClickListener(this));
        view.findViewById(R.id.header_more).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.header_title)).setText(
                requireArguments().getBoolean("following") ? R.string.followed_label : R.string.followers_label);
        RecyclerView list = view.findViewById(R.id.users);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new UserAdapter());
        // Only a view made before any page arrived fetches; a rebuilt view reuses the rows already
        // in users.
        if (page == 0) {
            loadMore();
        }
    }

    public void loadMore() {
        // Both the first view and each bind of the last row call this, so these flags keep a
        // second request for the same page from going out.
        if (loading || ended) {
            return;
        }
        loading = true;
        MainApplication.componentRegistry.get(ApiService.class)
                .getFollowers(requireArguments().getInt("user"), requireArguments().getBoolean("following"), page + 1)
                .enqueue(new Callback<Wrappers.Paginated<User>>() {
                    @Override
                    public void onResponse(Call<Wrappers.Paginated<User>> call, Response<Wrappers.Paginated<User>> response) {
                        loading = false;
                        if (response.isSuccessful()) {
                            // Example: with page 2 loaded, a successful page 3 sets page to 3 and
                            // appends its rows; an empty page 3 also sets page to 3 but sets
                            // ended, so page 4 is never asked for.
                            page++;
                            ended = response.body().data.isEmpty();
                            users.addAll(response.body().data);
                            // The answer can arrive after the view is gone; the rows are still
                            // kept and show when a new view binds them.
                            View view = getView();
                            if (view != null) {
                                ((RecyclerView) view.findViewById(R.id.users)).getAdapter().notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Wrappers.Paginated<User>> call, Throwable t) {
                        // page is unchanged, so the next bind of the last row asks for the same
                        // page again.
                        loading = false;
                    }
                });
    }

    public class UserAdapter extends RecyclerView.Adapter<UserViewHolder> {
        /**
         * The enclosing fragment, handed to FollowersCallback for the follow and unfollow calls.
         */
        public final FollowersFragment fragment = FollowersFragment.this;

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            User user = users.get(position);
            if (TextUtils.isEmpty(user.photo)) {
                holder.photo.setActualImageResource(R.drawable.default_photo);
            } else {
                holder.photo.setImageURI(user.photo);
            }
            holder.name.setText(user.name);
            holder.username.setText("@" + user.username);
            holder.verified.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            holder.followers.setText(TextFormats.formatCount(user.followersCount));
            holder.itemView.setOnClickListener(v -> ((MainActivity) requireActivity()).openProfile(user.id));
            // The signed-in user is not followed from the list.
            holder.follow.setVisibility(user.me ? View.GONE : View.VISIBLE);
            holder.follow.setText(user.followed() ? R.string.unfollow_label : R.string.follow_label);
            // The call is chosen from the state before the click, then the state is flipped and
            // the row rebound at once, so the label changes without waiting for the server's
            // answer.
            holder.follow.setOnClickListener(v -> {
                ApiService api = MainApplication.componentRegistry.get(ApiService.class);
                (user.followed() ? api.removeFollower(user.id) : api.addFollower(user.id)).enqueue(new FollowersCallback(fragment));
                user.followed(!user.followed());
                notifyItemChanged(holder.getAdapterPosition());
            });
            // Binding the last row is what asks for the next page; loadMore ignores it while
            // loading or after the end.
            if (position == users.size() - 1) {
                loadMore();
            }
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView photo;
        public final TextView name;
        public final TextView username;
        public final View verified;
        public final TextView followers;
        public final Button follow;

        public UserViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.photo);
            name = view.findViewById(R.id.name);
            username = view.findViewById(R.id.username);
            verified = view.findViewById(R.id.verified);
            followers = view.findViewById(R.id.followers);
            follow = view.findViewById(R.id.follow);
        }
    }
}
