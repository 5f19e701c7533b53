package d.j.b;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

/** Stand-in for androidx.core's ImageViewCompat under its leftover obfuscated name. */
public final class f_2 {
    /** setImageTintList */
    public static void N(ImageView view, ColorStateList tint) {
        ImageViewCompat.setImageTintList(view, tint);
    }
}
