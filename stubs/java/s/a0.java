package s;

import okhttp3.ResponseBody;

/**
 * Stand-in for Retrofit's Response under its leftover obfuscated name, wrapping the served
 * retrofit2.Response: a is the raw response (a.i its code), b the body, c the error body, a()
 * isSuccessful().
 */
public class a0<T> {
    public final RawResponse a;
    public final T b;
    public final o.k0 c;
    public final retrofit2.Response<T> response;

    @SuppressWarnings("unchecked")
    public a0(retrofit2.Response<T> response) {
        this.response = response;
        this.a = new RawResponse(response.code());
        T body = response.body();
        this.b = body instanceof ResponseBody ? (T) new o.k0((ResponseBody) body) : body;
        this.c = response.errorBody() != null ? new o.k0(response.errorBody()) : null;
    }

    public boolean a() {
        return response.isSuccessful();
    }

    /** The raw HTTP response, as far as callers read it: i is its status code. */
    public static final class RawResponse {
        public final int i;

        public RawResponse(int code) {
            this.i = code;
        }
    }
}
