/*
 * When run, passes the token in a retrofit response body to the main activity held by the
 * TokenPostCallback.
 */
package app.ui.listeners;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Token;
import retrofit2.Response;

public final class TokenRunnable implements Runnable {
    public final TokenPostCallback callback;
    public final Response response;

    public TokenRunnable(TokenPostCallback tokenPostCallback, Response response) {
        this.callback = tokenPostCallback;
        this.response = response;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = callback.activity;
        // A response without a body, such as an unsuccessful one, passes null to handleToken.
        mainActivity.handleToken((Token) this.response.body());
    }
}
