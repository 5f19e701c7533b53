package app.selsarex.ui.listeners;

import com.allaza.selsarex.fragments.FollowersFragment;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for calls with a ResponseBody body: onResponse gets the response and onFailure the Throwable.
 */
public class FollowersCallback implements Callback<ResponseBody> {

    public FollowersCallback(final FollowersFragment fragment) {
    }

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        if (response != null) {
            final int code = response.code();
        }
    }

    @Override
    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
    }
}
