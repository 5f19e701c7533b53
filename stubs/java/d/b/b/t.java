package d.b.b;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for an R8-merged static holder under its leftover obfuscated name; only the member the
 * code calls: e(resolver) is CallbackToFutureAdapter.getFuture(resolver).
 */
public final class t {
    @SuppressWarnings("unchecked")
    public static <T> ListenableFuture<T> e(d.g.a.d_2 resolver) {
        // The completer takes any value; the worker's future carries its Result.
        return (ListenableFuture<T>) CallbackToFutureAdapter.getFuture(resolver);
    }
}
