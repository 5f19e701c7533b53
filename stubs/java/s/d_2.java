package s;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stand-in for Retrofit's Call under its leftover obfuscated name: the served retrofit2.Call, with
 * enqueue also reachable as E, which reports to an f_2 callback.
 */
public interface d_2<T> extends retrofit2.Call<T> {

    /**
     * Raw, because in the original build ResponseBody and o.k0 were one class, so callers pass an
     * f_2&lt;o.k0&gt; for a Call&lt;ResponseBody&gt;; a0 hands such bodies on as o.k0.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default void E(f_2 callback) {
        d_2<T> call = this;
        enqueue(new Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, Response<T> response) {
                callback.b(call, new a0<>(response));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                callback.a(call, t);
            }
        });
    }
}
