package app.selsarex.ui.listeners;

import java.util.Locale;

/**
 * Shared, stateless formatter. A value of 3000 shows "500ms" and 2000 shows "-500ms". Locale.US
 * keeps the digits ASCII on any device.
 */
public final class DelayLabelFormatter implements f.p.b.e.x.c_2 {

    public static final DelayLabelFormatter INSTANCE = new DelayLabelFormatter();

    @Override
    public final String a(float it) {

        int target = AdjustAudioFragment.DEFAULT_TARGET;
        // The slider stores the delay shifted by 2500, so 2500 is shown as 0ms
        return String.format(
            Locale.US,
            "%dms",
            Integer.valueOf((int) it - 2500)
        );
    }
}
