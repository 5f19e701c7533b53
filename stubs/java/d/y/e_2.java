package d.y;

import androidx.paging.PageKeyedDataSource;

/**
 * Stand-in for the paging DataSource under its leftover obfuscated name: b is invalidate. Paging
 * keeps DataSource's constructor to itself, so this stands on its page-keyed form.
 */
public abstract class e_2<Key, Value> extends PageKeyedDataSource<Key, Value> {
    public void b() {
        invalidate();
    }
}
