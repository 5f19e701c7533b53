package h.b.a.c;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Stand-in for RxJava 3's Disposable under its obfuscated name: wraps the served one.
 */
public final class b implements Disposable {
    public final Disposable disposable;

    public b(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
