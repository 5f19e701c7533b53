package app.activities;

import com.allaza.selsarex.activities.SplashActivity;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;

import com.pixplicity.easyprefs.library.Prefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the signed-in user's profile at start. The splash goes on with the user, or as a guest
 * when the profile can't be had; a token the server rejects (401) is dropped.
 */
public class ProfileCallback implements Callback<Wrappers.Single<User>> {
    public final SplashActivity activity;

    public ProfileCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
        int code = response.code();
        // Only a 200 counts as a profile; any other code, even another 2xx, goes on as a guest.
        if (code == 200) {
            activity.loadAdsAndNavigate(response.body().data);
        } else {
            // Only a 401 clears the stored token; other errors, such as a 500, keep it for the
            // next start.
            if (code == 401) {
                Prefs.getPreferences().edit().remove("server_token").apply();
            }
            activity.loadAdsAndNavigate(null);
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
        // A network failure keeps the token too.
        activity.loadAdsAndNavigate(null);
    }
}
