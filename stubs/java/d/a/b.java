package d.a;

import androidx.activity.OnBackPressedCallback;

/** Stand-in for androidx.activity's OnBackPressedCallback under its leftover obfuscated name. */
public abstract class b extends OnBackPressedCallback {
    public b(boolean enabled) {
        super(enabled);
    }
}
