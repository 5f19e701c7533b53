/*
 * Retrofit callback for posting a token; a successful response is wrapped in a TokenRunnable and
 * posted on the main activity's handler, so it is processed on that handler's thread.
 */
package app.ui.listeners;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Token;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenPostCallback implements Callback<Token> {

    public final MainActivity activity;

    public TokenPostCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        // A null or non-successful response is dropped without any action.
        if (response != null && response.isSuccessful())
            activity.handler.post(new TokenRunnable(this, response));
    }

}
