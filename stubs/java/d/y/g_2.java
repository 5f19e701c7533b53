package d.y;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;

import java.util.concurrent.Executor;

/**
 * Stand-in for the live paged list that paging's LivePagedListBuilder makes, under its leftover
 * obfuscated name: built from (executor, initial key, source factory, config, notify executor,
 * fetch executor), b is the LiveData of the lists, each wrapped as a j_2.
 */
public final class g_2<Key, Value> {
    public final LiveData<j_2<Value>> b;

    public g_2(Executor executor, Key initialKey, DataSource.Factory<Key, Value> factory, j_2.b config,
               Executor notifyExecutor, Executor fetchExecutor) {
        b = Transformations.map(new LivePagedListBuilder<>(factory, config.config)
                .setInitialLoadKey(initialKey).setFetchExecutor(fetchExecutor).build(), j_2::new);
    }
}
