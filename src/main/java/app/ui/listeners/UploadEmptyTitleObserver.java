package app.ui.listeners;

import android.text.TextUtils;

import com.allaza.selsarex.activities.UploadActivity;

/**
 * Clears the stored location whenever the watched text becomes empty.
 */
public final class UploadEmptyTitleObserver implements h.b.a.e.b {
    public final UploadActivity activity;

    public UploadEmptyTitleObserver(UploadActivity a) { this.activity = a; }

    @Override
    public final void a(Object obj) {
        UploadActivity a = this.activity;
        f.u.a.c.a textChange = (f.u.a.c.a) obj;
        // True for both null and zero-length text. Non-empty text leaves location fields
        // untouched.
        if (TextUtils.isEmpty(textChange.b)) {
            a.viewModel.locationName = null;
            a.viewModel.latitude = null;
            a.viewModel.longitude = null;
        }
    }
}
