package app.activities;

import com.allaza.selsarex.activities.SplashActivity;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;

import f.v.a.g_2;

import s.a0;
import s.d_2;
import s.f_2;

/**
 * Receives the signed-in user's profile at start. The splash goes on with the user, or as a guest
 * when the profile can't be had; a token the server rejects (401) is dropped.
 */
public class ProfileCallback implements f_2<Wrappers.Single<User>> {
    public final SplashActivity activity;

    public ProfileCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(d_2<Wrappers.Single<User>> call, a0<Wrappers.Single<User>> response) {
        int code = response.a.i;
        if (code == 200) {
            activity.loadAdsAndNavigate(response.b.data);
        } else {
            if (code == 401) {
                g_2.i().edit().remove("server_token").apply();
            }
            activity.loadAdsAndNavigate(null);
        }
    }

    @Override
    public void a(d_2<Wrappers.Single<User>> call, Throwable t) {
        activity.loadAdsAndNavigate(null);
    }
}
