/*
 * Retrofit callback for a clip request with a raw response body: a non-null response has its HTTP
 * status code read, and onFailure takes no action.
 */
package app.selsarex.ui.listeners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClipCallback implements Callback<ResponseBody> {

    @Override
    public void onResponse(@NonNull Call<ResponseBody> call, @Nullable Response<ResponseBody> response) {

        if (response != null) {

            int code = response.code();
        }
    }

    public ClipCallback(ClipDetailFragment listener) {
    }
    @Override
    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable throwable) {
    }
}
