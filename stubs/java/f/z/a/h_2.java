package f.z.a;

import android.text.Spannable;

import com.otaliastudios.autocomplete.CharPolicy;

/**
 * The autocomplete replacement's CharPolicy under its leftover obfuscated name: f is getQueryRange.
 */
public class h_2 extends CharPolicy {
    public h_2(char character) {
        super(character);
    }

    public static int[] f(Spannable text) {
        return getQueryRange(text);
    }
}
