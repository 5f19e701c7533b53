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

/**
 * Applies a GL filter to the player each time a filter is picked, after recording the choice in
 * the activity state.
 */
public final class FilterSelectListener implements FilterAdapter.OnFilterSelectedListener {
    public final FilterActivity activity;

    public FilterSelectListener(FilterActivity a) { this.activity = a; }

    @Override
    public final void onFilterSelected(FilterType filterType) {
        FilterActivity a = this.activity;
        a.viewModel.selectedFilter = filterType;

        // Cases follow the declaration order of FilterType
        switch (filterType.ordinal()) {
            case 1: {
                // Each pick builds a new filter instance, so the values set here apply only
                // to this selection.
                GlBrightnessFilter filter = new GlBrightnessFilter();
                filter.setBrightness(.2f);
                a.playerView.setGlFilter(filter);
                break;
            }
            case 2:
                a.playerView.setGlFilter(new GlExposureFilter());
                break;
            case 3: {
                GlGammaFilter filter = new GlGammaFilter();
                filter.setGamma(2.0f);
                a.playerView.setGlFilter(filter);
                break;
            }
            case 4:
                a.playerView.setGlFilter(new GlGrayScaleFilter());
                break;
            case 5: {
                GlHazeFilter filter = new GlHazeFilter();
                filter.setDistance(-.5f);
                a.playerView.setGlFilter(filter);
                break;
            }
            case 6:
                a.playerView.setGlFilter(new GlInvertFilter());
                break;
            case 7:
                a.playerView.setGlFilter(new GlMonochromeFilter());
                break;
            case 8: {
                GlPixelationFilter filter = new GlPixelationFilter();
                filter.setPixel(5.0f);
                a.playerView.setGlFilter(filter);
                break;
            }
            case 9:
                a.playerView.setGlFilter(new GlPosterizeFilter());
                break;
            case 10:
                a.playerView.setGlFilter(new GlSepiaFilter());
                break;
            case 11: {
                GlSharpenFilter filter = new GlSharpenFilter();
                filter.setSharpness(1f);
                a.playerView.setGlFilter(filter);
                break;
            }
            case 12:
                a.playerView.setGlFilter(new GlSolarizeFilter());
                break;
            case 13:
                a.playerView.setGlFilter(new GlVignetteFilter());
                break;
            default:
                a.playerView.setGlFilter(new GlFilter());
                break;
        }
    }
}
