/*
 * Gives SuggestionPresenter the two hooks it needs for users: a search that asks for only the
 * first page of matches, and a label that prefixes the username with '@'.
 */
package app.presenters;

import android.content.Context;

import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;

import app.network.api.ApiService;
import retrofit2.Call;

/**
 * Autocomplete rows for '@': users matching the query, shown as "@username".
 */
public class MentionPresenter extends SuggestionPresenter<User> {
    public MentionPresenter(Context context) {
        super(context);
    }

    @Override
    protected Call<Wrappers.Paginated<User>> search(ApiService api, String query) {
        return api.searchUsers(query, 1);
    }

    @Override
    protected String label(User user) {
        return "@" + user.username;
    }
}
