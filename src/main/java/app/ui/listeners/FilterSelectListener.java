package app.ui.listeners;

import com.allaza.selsarex.activities.FilterActivity;

import app.filters.FilterAdapter;
import app.filters.FilterType;

/**
 * Applies a GL filter to the player each time a filter is picked, after recording the choice in
 * the activity state.
 */
public final class FilterSelectListener implements FilterAdapter.OnFilterSelectedListener {
    public final FilterActivity activity;

    public FilterSelectListener(FilterActivity activity) { this.activity = activity; }

    @Override
    public final void onFilterSelected(FilterType filterType) {
        FilterActivity activity = this.activity;
        activity.viewModel.selectedFilter = filterType;

        switch (filterType) {
            case BRIGHTNESS: {
                // Each pick builds a new filter instance, so the field values set here apply only
                // to this selection.
                f.h.a.a.i.a filter = new f.h.a.a.i.a();
                filter.i = .2f;
                activity.playerView.setGlFilter(filter);
                break;
            }
            case EXPOSURE:
                activity.playerView.setGlFilter(new f.h.a.a.i.b());
                break;
            case GAMMA: {
                f.h.a.a.i.d_2 filter = new f.h.a.a.i.d_2();
                filter.i = 2.0f;
                activity.playerView.setGlFilter(filter);
                break;
            }
            case GRAYSCALE:
                activity.playerView.setGlFilter(new f.h.a.a.i.e_2());
                break;
            case HAZE: {
                f.h.a.a.i.f_2 filter = new f.h.a.a.i.f_2();
                filter.j = -.5f;
                activity.playerView.setGlFilter(filter);
                break;
            }
            case INVERT:
                activity.playerView.setGlFilter(new f.h.a.a.i.g_2());
                break;
            case MONOCHROME:
                activity.playerView.setGlFilter(new f.h.a.a.i.i_2());
                break;
            case PIXELATED: {
                f.h.a.a.i.j_2 filter = new f.h.a.a.i.j_2();
                filter.i = 5.0f;
                activity.playerView.setGlFilter(filter);
                break;
            }
            case POSTERIZE:
                activity.playerView.setGlFilter(new f.h.a.a.i.k_2());
                break;
            case SEPIA:
                activity.playerView.setGlFilter(new f.h.a.a.i.l_2());
                break;
            case SHARP: {
                f.h.a.a.i.m_2 filter = new f.h.a.a.i.m_2();
                filter.k = 1f;
                activity.playerView.setGlFilter(filter);
                break;
            }
            case SOLARIZE:
                activity.playerView.setGlFilter(new f.h.a.a.i.n_2());
                break;
            case VIGNETTE:
                activity.playerView.setGlFilter(new f.h.a.a.i.o_2());
                break;
            default:
                activity.playerView.setGlFilter(new f.h.a.a.i.c_2());
                break;
        }
    }
}
