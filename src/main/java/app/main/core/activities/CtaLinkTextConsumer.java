/*
 * Receives after-text-change events from the call-to-action link field and keeps the view model's
 * ctaLink equal to the field's current text.
 */
package app.main.core.activities;

import android.text.Editable;

import com.allaza.selsarex.activities.UploadActivity;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Copies the edited call-to-action link into the view model.
 */
public final class CtaLinkTextConsumer implements Consumer<TextViewAfterTextChangeEvent> {
    public final UploadActivity activity;

    public CtaLinkTextConsumer(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(TextViewAfterTextChangeEvent event) {
        Editable text = event.getEditable();
        // A null editable leaves ctaLink null. The request builder's text helper treats null and
        // empty alike, and leaves both out of the request.
        activity.viewModel.ctaLink = (text != null) ? text.toString() : null;
    }
}
