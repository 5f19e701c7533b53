/*
 * Keeps the comments screen's empty and loading views in step with a load state emitted as
 * LiveData. On each change it reads the fragment's current comments list and picks both
 * visibilities from the state and that list.
 */
package app.main.core.ui;

import android.view.View;
import androidx.lifecycle.Observer;

import app.filters.LoadState;

import com.allaza.selsarex.fragments.CommentsFragment;

import java.util.List;

public final class CommentsStateObserver implements Observer<Object> {

    @Override
    public final void onChanged(Object value) {

        // A value that is not a LoadState fails this cast with a ClassCastException.
        LoadState state = (LoadState)value;
        List list = fragment.viewModel.comments.getValue();
        // The empty view shows only after loading, for a null or empty list.
        emptyView.setVisibility(value == LoadState.LOADING ? View.GONE : (list != null && !list.isEmpty() ? View.GONE : View.VISIBLE));
        loadingView.setVisibility(value == LoadState.LOADING ? View.VISIBLE : View.GONE);
    }

    public CommentsStateObserver(CommentsFragment fragment, View emptyView, View loadingView) {
        this.fragment = fragment;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    public final CommentsFragment fragment;
    public final View emptyView;
    public final View loadingView;
}
