/*
 * When run, passes the token in a retrofit response body to the main activity held by the
 * TokenUpdateCallback.
 */
package app.ui.listeners;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Token;
import retrofit2.Response;

public final class LoginTokenRunnable implements Runnable {
    public final TokenUpdateCallback callback;
    public final Response response;

    public LoginTokenRunnable(TokenUpdateCallback tokenUpdateCallback, Response response) {
        this.callback = tokenUpdateCallback;
        this.response = response;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = callback.activity;
        // For an unsuccessful response Retrofit's body() is null, so handleToken may receive null.
        mainActivity.handleToken((Token) this.response.body());
    }
}
