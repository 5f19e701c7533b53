package d.y;

import androidx.paging.PagedList;

import java.util.AbstractList;

/**
 * Stand-in for the paging PagedList under its leftover obfuscated name, wrapping the served one
 * (whose constructor paging keeps to itself), and a list of its items: a is the paged list. Its b is PagedList.Config, built from
 * (page size, prefetch distance, placeholders, initial load size, max size).
 */
public final class j_2<T> extends AbstractList<T> {
    public final PagedList<T> a;

    public j_2(PagedList<T> list) {
        this.a = list;
    }

    @Override
    public T get(int index) {
        return a.get(index);
    }

    @Override
    public int size() {
        return a.size();
    }

    public static final class b {
        public final PagedList.Config config;

        public b(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint, int maxSize) {
            config = new PagedList.Config.Builder().setPageSize(pageSize).setPrefetchDistance(prefetchDistance)
                    .setEnablePlaceholders(enablePlaceholders).setInitialLoadSizeHint(initialLoadSizeHint)
                    .setMaxSize(maxSize).build();
        }
    }
}
