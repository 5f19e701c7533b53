/*
 * People tab of the search screen. SearchTab handles query changes, paging and the loading and
 * empty views. This class supplies the user search request and an adapter that draws SearchTab's
 * shared items list with FollowersFragment's user row. Binding the last row asks for the next
 * page, and tapping a row opens that user's profile through MainActivity.
 */
package app.selsarex.ui.listeners;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;
import com.allaza.selsarex.fragments.FollowersFragment;

import app.media.TextFormats;
import app.network.api.ApiService;
import retrofit2.Call;

/** The people matching the search query; a tapped one opens their profile. */
public class SearchPeopleTab extends SearchTab<User> {
    @Override
    protected Call<Wrappers.Paginated<User>> search(ApiService api, String query, int page) {
        // The page is 1-based: SearchTab passes page + 1, so a fresh query asks for page 1.
        return api.searchUsers(query, page);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new UserAdapter();
    }

    public class UserAdapter extends RecyclerView.Adapter<FollowersFragment.UserViewHolder> {
        @NonNull
        @Override
        public FollowersFragment.UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FollowersFragment.UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FollowersFragment.UserViewHolder holder, int position) {
            User user = items.get(position);
            // Users without a photo get the bundled default image; the else branch also resets the
            // image when a recycled holder is rebound.
            if (TextUtils.isEmpty(user.photo)) {
                holder.photo.setActualImageResource(R.drawable.default_photo);
            } else {
                holder.photo.setImageURI(user.photo);
            }
            holder.name.setText(user.name);
            holder.username.setText("@" + user.username);
            holder.verified.setVisibility(user.verified ? View.VISIBLE : View.GONE);
            holder.followers.setText(TextFormats.formatCount(user.followersCount));
            // The shared row layout has a follow button, which search results keep hidden.
            holder.follow.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> ((MainActivity) requireActivity()).openProfile(user.id));
            // Binding the last row asks for the next page; loadMore returns at once while a
            // request is pending or results have ended, so repeated binds send no duplicate
            // requests.
            if (position == items.size() - 1) {
                loadMore();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
