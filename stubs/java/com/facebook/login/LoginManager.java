package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager (see com.facebook.CallbackManager): a login opens
 * the stand-in login screen for a result under the SDK's request code, and its result goes to the
 * registered callback. No session is kept, so logging out has nothing to drop.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
    }

    /**
     * Ignores the request code; any result but OK with data ends in onCancel, never onError.
     */
    public boolean onActivityResult(int resultCode, Intent data) {
        if (callback != null) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(FacebookActivity.EXTRA_TOKEN))));
            } else {
                callback.onCancel();
            }
        }
        return true;
    }
}
