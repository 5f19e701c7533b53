/*
 * Plain holder that keeps one recorder RecordingListener in a final field set once in the
 * constructor.
 */
package app.ui.listeners;

import com.allaza.selsarex.activities.RecorderActivity;

public final class RecorderStateHolder {
    public final RecorderActivity.RecordingListener state;

    public RecorderStateHolder(RecorderActivity.RecordingListener listener) { this.state = listener; }
}
