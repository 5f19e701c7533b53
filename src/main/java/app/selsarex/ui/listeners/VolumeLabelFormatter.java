package app.selsarex.ui.listeners;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

/**
 * Shared, stateless formatter: the volume slider holds a percentage, so 80 shows "80%".
 */
public final class VolumeLabelFormatter implements LabelFormatter {

    public static final VolumeLabelFormatter INSTANCE = new VolumeLabelFormatter();

    @Override
    public final String getFormattedValue(float value) {
        // The cast truncates toward zero, so 79.9 shows "79%". Locale.US keeps ASCII digits in
        // every locale.
        return String.format(Locale.US, "%d%%", (int) value);
    }
}
