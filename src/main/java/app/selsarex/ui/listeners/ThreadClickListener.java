/*
 * Click handler for a thread row that opens the conversation by posting a ThreadOpenEvent, built
 * from the row's thread, on MainActivity's event bus.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Thread;
import com.allaza.selsarex.fragments.ThreadsFragment;

import app.main.core.ThreadOpenEvent;

/** A thread row: opens the conversation, titled with the other user's @username. */
public final class ThreadClickListener implements View.OnClickListener {
    public final ThreadsFragment.ThreadsAdapter adapter;
    public final Thread thread;

    public ThreadClickListener(ThreadsFragment.ThreadsAdapter adapter, Thread thread) {
        this.adapter = adapter;
        this.thread = thread;
    }

    /**
     * The title is "@" plus the thread user's username, the thread id names the conversation, and
     * the third event argument is left null.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) adapter.fragment.requireActivity()).eventBus().post(new ThreadOpenEvent("@" + thread.user.username, thread.id, null));
    }
}
