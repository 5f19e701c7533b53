/*
 * Applies the filter picked in a filter list to the activity's video player preview. Each pick
 * records the FilterType on the activity's view model, builds the matching GPU filter with any
 * fixed strength values, and hands it to the player view.
 */
package app.ui.listeners;

import com.daasuu.gpuv.egl.filter.GlBrightnessFilter;
import com.daasuu.gpuv.egl.filter.GlExposureFilter;
import com.daasuu.gpuv.egl.filter.GlFilter;
import com.daasuu.gpuv.egl.filter.GlGammaFilter;
import com.daasuu.gpuv.egl.filter.GlGrayScaleFilter;
import com.daasuu.gpuv.egl.filter.GlHazeFilter;
import com.daasuu.gpuv.egl.filter.GlInvertFilter;
import com.daasuu.gpuv.egl.filter.GlMonochromeFilter;
import com.daasuu.gpuv.egl.filter.GlPixelationFilter;
import com.daasuu.gpuv.egl.filter.GlPosterizeFilter;
import com.daasuu.gpuv.egl.filter.GlSepiaFilter;
import com.daasuu.gpuv.egl.filter.GlSharpenFilter;
import com.daasuu.gpuv.egl.filter.GlSolarizeFilter;
import com.daasuu.gpuv.egl.filter.GlVignetteFilter;

import com.allaza.selsarex.activities.FilterActivity;

import app.filters.FilterAdapter;
import app.filters.FilterType;

public final class FilterSelectListener implements FilterAdapter.OnFilterSelectedListener {
    public final FilterActivity activity;

    public FilterSelectListener(FilterActivity activity) { this.activity = activity; }

    @Override
    public final void onFilterSelected(FilterType filterType) {
        // Stored before the switch, so the view model holds the latest pick for every type,
        // including those that reach the default case.
        activity.viewModel.selectedFilter = filterType;

        // Only brightness, gamma, haze, pixelation and sharpen get a tuned value here; the others
        // keep whatever their constructors set, and no user input reaches any of these constants.
        switch (filterType) {
            case BRIGHTNESS: {
                // Each pick builds a new filter instance, so the values set here apply only
                // to this selection.
                GlBrightnessFilter filter = new GlBrightnessFilter();
                filter.setBrightness(.2f);
                // Exactly one setGlFilter call is made per pick, so the player holds a single
                // filter; choosing another type swaps it out rather than stacking effects.
                activity.playerView.setGlFilter(filter);
                break;
            }
            case EXPOSURE:
                activity.playerView.setGlFilter(new GlExposureFilter());
                break;
            case GAMMA: {
                GlGammaFilter filter = new GlGammaFilter();
                filter.setGamma(2.0f);
                activity.playerView.setGlFilter(filter);
                break;
            }
            case GRAYSCALE:
                activity.playerView.setGlFilter(new GlGrayScaleFilter());
                break;
            case HAZE: {
                GlHazeFilter filter = new GlHazeFilter();
                filter.setDistance(-.5f);
                activity.playerView.setGlFilter(filter);
                break;
            }
            case INVERT:
                activity.playerView.setGlFilter(new GlInvertFilter());
                break;
            case MONOCHROME:
                activity.playerView.setGlFilter(new GlMonochromeFilter());
                break;
            case PIXELATED: {
                GlPixelationFilter filter = new GlPixelationFilter();
                filter.setPixel(5.0f);
                activity.playerView.setGlFilter(filter);
                break;
            }
            case POSTERIZE:
                activity.playerView.setGlFilter(new GlPosterizeFilter());
                break;
            case SEPIA:
                activity.playerView.setGlFilter(new GlSepiaFilter());
                break;
            case SHARP: {
                GlSharpenFilter filter = new GlSharpenFilter();
                filter.setSharpness(1f);
                activity.playerView.setGlFilter(filter);
                break;
            }
            case SOLARIZE:
                activity.playerView.setGlFilter(new GlSolarizeFilter());
                break;
            case VIGNETTE:
                activity.playerView.setGlFilter(new GlVignetteFilter());
                break;
            // Reached by any FilterType without its own case; a bare GlFilter is set so the
            // previous effect does not stay on the preview.
            default:
                activity.playerView.setGlFilter(new GlFilter());
                break;
        }
    }
}
