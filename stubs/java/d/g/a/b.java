package d.g.a;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer under its leftover obfuscated
 * name: wraps the served (final) Completer and maps the called members onto it.
 */
public final class b {
    public final CallbackToFutureAdapter.Completer<Object> completer;

    public b(CallbackToFutureAdapter.Completer<Object> completer) {
        this.completer = completer;
    }

    /** set(value) */
    public boolean a(Object value) {
        return completer.set(value);
    }

    /** setCancelled() */
    public boolean b() {
        return completer.setCancelled();
    }

    /** setException(t) */
    public boolean d(Throwable t) {
        return completer.setException(t);
    }
}
