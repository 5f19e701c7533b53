package app.shared.core.trimmer;

import com.allaza.selsarex.activities.TrimmerActivity;

/**
 * What a TrimmerView tells its owner.
 */
public final class TrimmerEvents {
    public interface Listener {
        /**
         * A handle was dragged and let go; start and end are the new range in ms. The trimmer
         * screen, the only listener, takes it as its selection and plays it from its start.
         */
        default void onRangeChanged(int start, int end) {
            // Casts this, so any listener other than TrimmerActivity that keeps this default
            // throws ClassCastException.
            TrimmerActivity activity = (TrimmerActivity) this;
            activity.startPosition = start;
            activity.endPosition = end;
            activity.preparePlayer();
        }
    }
}
