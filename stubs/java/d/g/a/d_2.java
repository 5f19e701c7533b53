package d.g.a;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Stand-in for concurrent-futures' CallbackToFutureAdapter.Resolver under its leftover obfuscated
 * name: a(completer) is attachCompleter, handed the served Completer wrapped in d.g.a.b.
 */
public interface d_2 extends CallbackToFutureAdapter.Resolver<Object> {
    Object a(b completer);

    @Override
    default Object attachCompleter(CallbackToFutureAdapter.Completer<Object> completer) {
        return a(new b(completer));
    }
}
