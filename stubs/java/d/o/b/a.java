package d.o.b;

import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for androidx's BackStackRecord under its leftover obfuscated name: new a(fm) is
 * fm.beginTransaction().
 */
public class a extends d0 {
    public a(FragmentManager manager) {
        super(manager.beginTransaction());
    }
}
