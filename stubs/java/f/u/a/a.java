package f.u.a;

import com.jakewharton.rxbinding4.InitialValueObservable;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * Stand-in for RxBinding 4's InitialValueObservable under its obfuscated name: wraps a served one,
 * its events mapped to T. Subscribing gets the current value first, then the changes;
 * {@code obs.new a_2()} is skipInitialValue(), with the two Observable operators the code chains
 * on it (a = debounce, b = subscribe).
 */
public class a<T> extends Observable<T> {
    public final Observable<T> withInitialValue;
    public final Observable<T> changes;

    public <S> a(InitialValueObservable<S> served, Function<? super S, ? extends T> mapper) {
        this.withInitialValue = served.map(mapper);
        this.changes = served.skipInitialValue().map(mapper);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        withInitialValue.subscribe(observer);
    }

    /** The changes only, without the value the view had when subscribed. */
    public class a_2 extends Observable<T> {
        public final Observable<T> source;

        public a_2() {
            this(changes);
        }

        public a_2(Observable<T> source) {
            this.source = source;
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            source.subscribe(observer);
        }

        /** debounce: an event is passed on, on the main thread, once none followed for the timeout. */
        public a_2 a(long timeout, TimeUnit unit) {
            return new a_2(source.debounce(timeout, unit, AndroidSchedulers.mainThread()));
        }

        /** subscribe(consumer); the returned handle ends the subscription. */
        public Disposable b(Consumer<? super T> consumer) {
            return source.subscribe(consumer);
        }
    }
}
