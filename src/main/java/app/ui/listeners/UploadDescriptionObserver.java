/*
 * RxJava consumer that copies the text of each after-text-change event into the upload view
 * model's description, storing null when the event carries no editable.
 */
package app.ui.listeners;

import android.text.Editable;

import com.allaza.selsarex.activities.UploadActivity;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

public final class UploadDescriptionObserver implements Consumer {
    public final UploadActivity activity;

    public UploadDescriptionObserver(UploadActivity activity) { this.activity = activity; }

    @Override
    public final void accept(Object value) {
        Editable text = ((TextViewAfterTextChangeEvent) value).getEditable();
        this.activity.viewModel.description = (text != null) ? text.toString() : null;
    }
}
