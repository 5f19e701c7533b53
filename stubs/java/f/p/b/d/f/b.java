package f.p.b.d.f;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Play services' ObjectWrapper under its leftover obfuscated name: the constructor is wrap, and
 * the served wrapper it makes is kept in a.
 */
public final class b<T> {
    public final IObjectWrapper a;

    public b(T object) {
        this.a = ObjectWrapper.wrap(object);
    }
}
