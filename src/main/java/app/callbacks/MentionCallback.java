package app.callbacks;

import android.text.Editable;

import com.allaza.selsarex.data.models.User;

import com.otaliastudios.autocomplete.AutocompleteCallback;
import com.otaliastudios.autocomplete.CharPolicy;

public class MentionCallback implements AutocompleteCallback {


    /**
     * Returns true only when a range was found and replaced. The cast throws if item is not a User.
     */
    @Override
    public boolean onPopupItemClicked(final Editable editable, final Object item) {
        User user = (User) item;
        // Start and end of the typed query; null when no query range is found, and then nothing is
        // replaced.
        int[] spanOffsets = CharPolicy.getQueryRange(editable);

        // Replace the typed query with the selected user's username.
        if (spanOffsets != null) {
            // Only that span changes; the text around it stays.
            editable.replace(spanOffsets[0], spanOffsets[1], user.username);
            return true;
        }
        return false;
    }

    @Override
    public void onPopupVisibilityChanged(boolean curring) {

    }
}
