package app.selsarex.ui.listeners;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

/**
 * Shared, stateless formatter. A value of 3000 shows "500ms" and 2000 shows "-500ms". Locale.US
 * keeps the digits ASCII on any device.
 */
public final class DelayLabelFormatter implements LabelFormatter {

    public static final DelayLabelFormatter INSTANCE = new DelayLabelFormatter();

    @Override
    public final String getFormattedValue(float value) {
        // The slider stores the delay shifted by 2500, so 2500 is shown as 0ms
        return String.format(
            Locale.US,
            "%dms",
            (int) value - 2500
        );
    }
}
