/*
 * Forwards every PagedList of threads to the threads adapter's submitList, so each new page list,
 * including one after a refresh, replaces what the list shows.
 */
package app.selsarex.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.allaza.selsarex.data.models.Thread;
import com.allaza.selsarex.fragments.ThreadsFragment;

/** Hands each page list of threads to the list's adapter. */
public final class ThreadsListObserver implements Observer<PagedList<Thread>> {
    public final ThreadsFragment.ThreadsAdapter adapter;

    public ThreadsListObserver(ThreadsFragment.ThreadsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(PagedList<Thread> threads) {
        adapter.submitList(threads);
    }
}
