/*
 * Fills a search tab with hashtags. SearchTab calls search for each page of a query, and the
 * adapter shows the tab's items as rows of # and the name. Binding the last row calls loadMore, so
 * scrolling to the end asks for the next page. Each row's click gets a HashtagClickListener built
 * from the adapter and that hashtag.
 */
package app.selsarex.ui.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.Hashtag;
import com.allaza.selsarex.data.models.Wrappers;

import app.network.api.ApiService;
import retrofit2.Call;

/** The hashtags matching the search query; a tapped one opens its clips. */
public class HashtagListFragment extends SearchTab<Hashtag> {
    @Override
    protected Call<Wrappers.Paginated<Hashtag>> search(ApiService api, String query, int page) {
        return api.searchHashtags(query, page);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new HashtagAdapter();
    }

    public class HashtagAdapter extends RecyclerView.Adapter<HashtagViewHolder> {
        /**
         * Gives a click listener that holds only the adapter a way to reach the fragment.
         */
        public final HashtagListFragment fragment = HashtagListFragment.this;

        @NonNull
        @Override
        public HashtagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HashtagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hashtag, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HashtagViewHolder holder, int position) {
            Hashtag hashtag = items.get(position);
            holder.name.setText("#" + hashtag.name);
            holder.itemView.setOnClickListener(new HashtagClickListener(this, hashtag));
            // With 20 items, for example, binding position 19 calls loadMore. It is called again
            // each time that last row is rebound.
            if (position == items.size() - 1) {
                loadMore();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class HashtagViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public HashtagViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }
}
