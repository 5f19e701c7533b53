package h.b.a.e;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Stand-in for RxJava 3's Consumer under its obfuscated name: a is accept.
 */
public interface b<T> extends Consumer<T> {
    void a(T t);

    @Override
    default void accept(T t) {
        a(t);
    }
}
