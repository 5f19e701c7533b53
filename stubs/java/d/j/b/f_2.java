package d.j.b;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.arch.core.util.Function;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

/**
 * Stand-in for the merged holder of androidx statics under its leftover obfuscated name: N is
 * ImageViewCompat.setImageTintList, Z Transformations.switchMap.
 */
public final class f_2 {
    /** setImageTintList */
    public static void N(ImageView view, ColorStateList tint) {
        ImageViewCompat.setImageTintList(view, tint);
    }

    public static <X, Y> LiveData<Y> Z(LiveData<X> source, Function<X, LiveData<Y>> switchMap) {
        return Transformations.switchMap(source, switchMap);
    }
}
