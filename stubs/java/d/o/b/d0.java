package d.o.b;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Stand-in for androidx's FragmentTransaction under its leftover obfuscated name, wrapping the
 * served one: h is replace(id, fragment), c is commit().
 */
public class d0 {
    public final FragmentTransaction transaction;

    public d0(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public d0 h(int containerId, Fragment fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    public int c() {
        return transaction.commit();
    }
}
