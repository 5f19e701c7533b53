/*
 * Maps a chosen filter type to a camera filter and sets it on the recorder's camera view. Types
 * that need parameters build and tune a filter, then reach the single setFilter after the switch.
 * Types without parameters set theirs directly and return. Any type not named falls to default and
 * clears to the no-op filter.
 */
package app.ui.listeners;

import app.effects.EffectFilter;
import app.effects.IntensityFilter;
import app.effects.OffsetFilter;
import app.effects.PresetFilter;
import app.effects.StyleFilter;
import app.filters.FilterAdapter;
import app.filters.FilterType;

import com.allaza.selsarex.activities.RecorderActivity;
import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.filter.Filters;
import com.otaliastudios.cameraview.filters.BrightnessFilter;
import com.otaliastudios.cameraview.filters.GammaFilter;
import com.otaliastudios.cameraview.filters.SharpnessFilter;

public final class FilterSelectionListener implements FilterAdapter.OnFilterSelectedListener {
    public final RecorderActivity activity;

    @Override
    public final void onFilterSelected(FilterType filterType) {
        // Only the cases that break assign this; every other path returns before it is read, which
        // satisfies Java's definite-assignment rule.
        Filter filterWithParams;
        switch (filterType) {
            case BRIGHTNESS:
                // newInstance is declared to return Filter, so the cast is needed to reach the
                // typed setter.
                BrightnessFilter brightness = (BrightnessFilter) Filters.BRIGHTNESS.newInstance();
                brightness.setBrightness(1.2f);
                filterWithParams = brightness;
                break;
            case EXPOSURE:
                // EXPOSURE uses the app's own PresetFilter with its default settings.
                activity.cameraView.setFilter(new PresetFilter());
                return;
            case GAMMA:
                GammaFilter gamma = (GammaFilter) Filters.GAMMA.newInstance();
                gamma.setGamma(2.0f);
                filterWithParams = gamma;
                break;
            case GRAYSCALE:
                activity.cameraView.setFilter(Filters.GRAYSCALE.newInstance());
                return;
            case HAZE:
                // HAZE builds a new OffsetFilter per selection and sets its offset field directly
                // to -0.5.
                OffsetFilter offsetFilter = new OffsetFilter();
                offsetFilter.offset = -0.5f;
                filterWithParams = offsetFilter;
                break;
            case INVERT:
                activity.cameraView.setFilter(Filters.INVERT_COLORS.newInstance());
                return;
            case MONOCHROME:
                // MONOCHROME and SOLARIZE (below) use app-defined filter classes with their own
                // defaults.
                activity.cameraView.setFilter(new StyleFilter());
                return;
            case PIXELATED:
                // PIXELATED gets a fresh IntensityFilter with intensity 5.0, set directly on the
                // field.
                IntensityFilter intensityFilter = new IntensityFilter();
                intensityFilter.intensity = 5.0f;
                filterWithParams = intensityFilter;
                break;
            case POSTERIZE:
                activity.cameraView.setFilter(Filters.POSTERIZE.newInstance());
                return;
            case SEPIA:
                activity.cameraView.setFilter(Filters.SEPIA.newInstance());
                return;
            case SHARP:
                SharpnessFilter sharpness = (SharpnessFilter) Filters.SHARPNESS.newInstance();
                sharpness.setSharpness(0.25f);
                filterWithParams = sharpness;
                break;
            case SOLARIZE:
                activity.cameraView.setFilter(new EffectFilter());
                return;
            case VIGNETTE:
                activity.cameraView.setFilter(Filters.VIGNETTE.newInstance());
                return;
            // Any FilterType not named above leaves the camera unfiltered.
            default:
                activity.cameraView.setFilter(Filters.NONE.newInstance());
                return;
        }
        // Only BRIGHTNESS, GAMMA, HAZE, PIXELATED and SHARP reach this line.
        activity.cameraView.setFilter(filterWithParams);
    }

    public FilterSelectionListener(RecorderActivity recorderActivity) {
        this.activity = recorderActivity;
    }
}
