package app.ui.listeners;

import android.text.TextUtils;

import com.allaza.selsarex.activities.UploadActivity;

/**
 * Clears the stored location whenever the watched text becomes empty.
 */
public final class UploadEmptyLocationObserver implements h.b.a.e.b {
    public final UploadActivity activity;

    public UploadEmptyLocationObserver(UploadActivity activity) { this.activity = activity; }

    @Override
    public final void a(Object obj) {
        UploadActivity activity = this.activity;
        f.u.a.c.a textChange = (f.u.a.c.a) obj;
        // True for both null and zero-length text. Non-empty text leaves location fields
        // untouched.
        if (TextUtils.isEmpty(textChange.b)) {
            activity.viewModel.locationName = null;
            activity.viewModel.latitude = null;
            activity.viewModel.longitude = null;
        }
    }
}
