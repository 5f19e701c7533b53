package app.ui.listeners;

import app.effects.EffectFilter;
import app.effects.IntensityFilter;
import app.effects.OffsetFilter;
import app.effects.PresetFilter;
import app.effects.StyleFilter;
import app.filters.FilterAdapter;
import app.filters.FilterType;

import com.allaza.selsarex.activities.RecorderActivity;

/**
 * Maps each FilterType to a configured camera filter when the user picks one.
 */
public final class FilterSelectionListener implements FilterAdapter.OnFilterSelectedListener {
    public final RecorderActivity activity;

    @Override
    public final void onFilterSelected(FilterType filterType) {
        f.z.b.v.a filterWithParams;
        RecorderActivity recorderActivity = this.activity;
        // Switches on ordinal(), so reordering or inserting FilterType constants silently changes
        // which filter each constant gets.
        switch (filterType.ordinal()) {
            // Cases that need a parameter set it here and break to the shared setFilter below; the
            // others apply their filter and return at once.
            case 1:
                // The cast must match the type the factory returns, or a ClassCastException is
                // thrown.
                f.z.b.w.c_2 brightness = (f.z.b.w.c_2) f.z.b.v.c_2.BRIGHTNESS.newInstance();
                // Brightness is set to 1.2.
                brightness.e = 1.2f;
                filterWithParams = brightness;
                break;
            case 2:
                recorderActivity.cameraView.setFilter(new PresetFilter());
                return;
            case 3:
                f.z.b.w.i_2 gamma = (f.z.b.w.i_2) f.z.b.v.c_2.GAMMA.newInstance();
                // Gamma is set to 2.0.
                gamma.e = 2.0f;
                filterWithParams = gamma;
                break;
            case 4:
                recorderActivity.cameraView.setFilter(f.z.b.v.c_2.GRAYSCALE.newInstance());
                return;
            case 5:
                OffsetFilter offsetFilter = new OffsetFilter();
                // A negative offset of -0.5.
                offsetFilter.offset = -0.5f;
                filterWithParams = offsetFilter;
                break;
            case 6:
                recorderActivity.cameraView.setFilter(f.z.b.v.c_2.INVERT_COLORS.newInstance());
                return;
            case 7:
                recorderActivity.cameraView.setFilter(new StyleFilter());
                return;
            case 8:
                IntensityFilter intensityFilter = new IntensityFilter();
                // Intensity is set to 5.0.
                intensityFilter.intensity = 5.0f;
                filterWithParams = intensityFilter;
                break;
            case 9:
                recorderActivity.cameraView.setFilter(f.z.b.v.c_2.POSTERIZE.newInstance());
                return;
            case 10:
                recorderActivity.cameraView.setFilter(f.z.b.v.c_2.SEPIA.newInstance());
                return;
            case 11:
                f.z.b.w.r_2 sharpness = (f.z.b.w.r_2) f.z.b.v.c_2.SHARPNESS.newInstance();
                // Sharpness is set to 0.25.
                sharpness.e = 0.25f;
                filterWithParams = sharpness;
                break;
            case 12:
                recorderActivity.cameraView.setFilter(new EffectFilter());
                return;
            case 13:
                recorderActivity.cameraView.setFilter(f.z.b.v.c_2.VIGNETTE.newInstance());
                return;
            // Ordinal 0 and any ordinal not listed, including constants added later, fall back to
            // no filter.
            default:
                recorderActivity.cameraView.setFilter(f.z.b.v.c_2.NONE.newInstance());
                return;
        }
        recorderActivity.cameraView.setFilter(filterWithParams);
    }

    public FilterSelectionListener(RecorderActivity recorderActivity) {
        this.activity = recorderActivity;
    }
}
