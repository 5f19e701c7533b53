package d.j.b;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

/**
 * Stand-in for the merged holder of androidx statics under its leftover obfuscated name: Z is
 * Transformations.switchMap.
 */
public final class f_2 {
    private f_2() {
    }

    public static <X, Y> LiveData<Y> Z(LiveData<X> source, Function<X, LiveData<Y>> switchMap) {
        return Transformations.switchMap(source, switchMap);
    }
}
