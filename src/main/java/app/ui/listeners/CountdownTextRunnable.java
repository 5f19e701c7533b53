/*
 * When run, writes a remaining time into the text view as whole seconds.
 */
package app.ui.listeners;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public final class CountdownTextRunnable implements Runnable {
    public final TextView textView;
    public final long millis;

    public CountdownTextRunnable(TextView textView, long millis) {
        this.textView = textView;
        this.millis = millis;
    }

    @Override
    public final void run() {
        // One is added to the truncated seconds: 2500 ms gives 2 + 1 = 3, and 999 ms shows 1, not
        // 0.
        this.textView.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(this.millis) + 1));
    }
}
