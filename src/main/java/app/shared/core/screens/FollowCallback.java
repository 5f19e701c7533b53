package app.shared.core.screens;

import com.allaza.selsarex.activities.SuggestionsActivity;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a follow from the suggestions; the row already shows it followed, so nothing is
 * left to do.
 */
public final class FollowCallback implements Callback<ResponseBody> {
    public final SuggestionsActivity activity;

    public FollowCallback(SuggestionsActivity activity) {
        this.activity = activity;
    }

    /**
     * Success and failure are both ignored. FollowClickListener already updated the row before the
     * request was sent.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
