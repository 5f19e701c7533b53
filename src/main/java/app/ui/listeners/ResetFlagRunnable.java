/*
 * Clears the main activity's flag field when run; the runnable holds no other state.
 */
package app.ui.listeners;

import com.allaza.selsarex.activities.MainActivity;

public final class ResetFlagRunnable implements Runnable {
    public final MainActivity activity;

    public ResetFlagRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.flag = false;
    }
}
