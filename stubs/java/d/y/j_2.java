package d.y;

import androidx.paging.PagedList;

/**
 * Stand-in for the paging PagedList under its leftover obfuscated name, wrapping the served one
 * (whose constructor paging keeps to itself): a is the list. Its b is PagedList.Config, built from
 * (page size, prefetch distance, placeholders, initial load size, max size).
 */
public final class j_2<T> {
    public final PagedList<T> a;

    public j_2(PagedList<T> list) {
        this.a = list;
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
