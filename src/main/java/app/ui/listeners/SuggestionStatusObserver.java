/*
 * Shows the suggestions load state in two views. The progress view is visible only while loading.
 * The empty-state text is visible only when loading has stopped and there are no users. The user
 * list is read from the activity's view model at the moment the state changes.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.Observer;

import app.filters.LoadState;

import com.allaza.selsarex.activities.SuggestionsActivity;

import java.util.List;

public final class SuggestionStatusObserver implements Observer<Object> {
    public final SuggestionsActivity activity;
    public final TextView emptyText;
    public final View progressView;

    public SuggestionStatusObserver(SuggestionsActivity suggestionsActivity, TextView textView, View view) {
        this.activity = suggestionsActivity;
        this.emptyText = textView;
        this.progressView = view;
    }

    @Override
    public final void onChanged(Object value) {
        LoadState status = (LoadState) value;
        // The list is read, not observed, so the empty text updates only when the load state
        // emits, not when the users change.
        List list = (List) activity.viewModel.users.getValue();
        LoadState loading = LoadState.LOADING;
        boolean isLoading = status == loading;
        int visibility = View.GONE;
        // The empty text shows only when not loading and the list is null or empty; otherwise it
        // is gone.
        emptyText.setVisibility(isLoading ? View.GONE : (list == null || list.isEmpty()) ? View.VISIBLE : View.GONE);
        // This repeats the isLoading test: any state but LOADING, including null, leaves the
        // progress view GONE.
        if (status == loading) {
            visibility = View.VISIBLE;
        }
        progressView.setVisibility(visibility);
    }
}
