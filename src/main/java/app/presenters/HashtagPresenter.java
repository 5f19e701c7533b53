/*
 * Gives SuggestionPresenter the two hooks it needs for hashtags: a search that asks for only the
 * first page of matches, and a row label that prefixes the name with '#'.
 */
package app.presenters;

import android.content.Context;

import com.allaza.selsarex.data.models.Hashtag;
import com.allaza.selsarex.data.models.Wrappers;

import app.network.api.ApiService;
import retrofit2.Call;

/**
 * Autocomplete rows for '#': hashtags matching the query, shown as "#name".
 */
public class HashtagPresenter extends SuggestionPresenter<Hashtag> {
    public HashtagPresenter(Context context) {
        super(context);
    }

    @Override
    protected Call<Wrappers.Paginated<Hashtag>> search(ApiService api, String query) {
        return api.searchHashtags(query, 1);
    }

    @Override
    protected String label(Hashtag hashtag) {
        return "#" + hashtag.name;
    }
}
