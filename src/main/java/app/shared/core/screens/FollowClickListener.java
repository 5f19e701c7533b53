/*
 * Follows a suggested user on tap. It sends the follow request with FollowCallback bound to the
 * suggestions activity. Then, without waiting for the reply, it marks the user as followed and
 * hides the button.
 */
package app.shared.core.screens;

import android.view.View;

import app.network.api.ApiService;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.activities.SuggestionsActivity;
import com.allaza.selsarex.data.models.User;

public final class FollowClickListener implements View.OnClickListener {
    public final SuggestionsActivity.UserAdapter owner;
    public final User user;

    @Override
    public final void onClick(View view) {
        SuggestionsActivity suggestionsActivity = owner.activity;
        MainApplication.componentRegistry.get(ApiService.class).addFollower(user.id).enqueue(new FollowCallback(suggestionsActivity));
        // These local changes happen before any response arrives.
        user.followed(true);
        view.setVisibility(View.GONE);
    }

    public FollowClickListener(SuggestionsActivity.UserAdapter userAdapter, User user) {
        this.owner = userAdapter;
        this.user = user;
    }
}
