/*
 * Counts page-scroll events and, once the count reaches the settings interval, resets it and posts
 * the advance task to the fragment's handler with a 250 ms delay.
 */
package app.selsarex.ui.listeners;

import com.allaza.selsarex.fragments.PlayerSliderFragment;
import com.jakewharton.rxbinding4.viewpager2.PageScrollEvent;

import io.reactivex.rxjava3.functions.Consumer;

public final class AutoAdvanceListener implements Consumer {

    @Override
    public final void accept(Object value) {

        int position = ((PageScrollEvent)value).getPosition();
        // Post-increment compares the old count, so with interval 3 the events see 0, 1, 2, 3 and
        // only the fourth posts: one advance every interval+1 events, or every event for interval
        // 0.
        if (fragment.state.tick++ >= fragment.viewModel.settings.getInterval()) {
            fragment.state.tick = 0;
            fragment.handler.postDelayed(advanceTask, 250L);
        }

    }

    public AutoAdvanceListener(PlayerSliderFragment fragment, Runnable advanceTask) {
        this.fragment = fragment;
        this.advanceTask = advanceTask;
    }

    public final PlayerSliderFragment fragment;
    public final Runnable advanceTask;
}
