package s;

/**
 * Stand-in for Retrofit's Callback under its leftover obfuscated name: b is onResponse, a is
 * onFailure.
 */
public interface f_2<T> {
    void b(d_2<T> call, a0<T> response);

    void a(d_2<T> call, Throwable t);
}
