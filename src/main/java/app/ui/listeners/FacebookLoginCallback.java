package app.ui.listeners;

import app.network.api.ApiService;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.activities.MainActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * The end of a Facebook login: the server signs in the user the access token stands for. A
 * cancelled or failed login does nothing.
 */
public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final MainActivity activity;

    public FacebookLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        // The token is sent with the session's referrer. TokenPostCallback handles the server's
        // answer on the activity.
        MainApplication.componentRegistry.get(ApiService.class)
                .loginWithFacebook(result.getAccessToken().getToken(), activity.session.referrer)
                .enqueue(new TokenPostCallback(activity));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
