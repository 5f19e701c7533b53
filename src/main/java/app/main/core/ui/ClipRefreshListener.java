package app.main.core.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allaza.selsarex.fragments.ClipGridFragment;

import app.main.core.data.ClipPageSource;

/** Pull to refresh on the grid: the current source is dropped, so the clips load again. */
public final class ClipRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ClipGridFragment fragment;

    public ClipRefreshListener(ClipGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ClipPageSource source = fragment.viewModel.dataSource.sources.getValue();
        // Before the first source exists there is nothing to invalidate, so the refresh does
        // nothing.
        if (source != null) {
            source.invalidate();
        }
    }
}
