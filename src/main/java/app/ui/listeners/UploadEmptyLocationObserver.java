/*
 * RxJava consumer for text-change events that clears the upload view model's location name,
 * latitude and longitude once the text is empty.
 */
package app.ui.listeners;

import android.text.TextUtils;

import com.allaza.selsarex.activities.UploadActivity;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

public final class UploadEmptyLocationObserver implements Consumer {
    public final UploadActivity activity;

    public UploadEmptyLocationObserver(UploadActivity activity) { this.activity = activity; }

    @Override
    public final void accept(Object value) {
        TextViewAfterTextChangeEvent textChange = (TextViewAfterTextChangeEvent) value;
        // TextUtils.isEmpty treats null and zero-length text alike; non-empty text leaves the
        // stored location untouched, since nothing here sets it.
        if (TextUtils.isEmpty(textChange.getEditable())) {
            activity.viewModel.locationName = null;
            activity.viewModel.latitude = null;
            activity.viewModel.longitude = null;
        }
    }
}
