package app.main.core.activities;

import android.text.Editable;

import com.allaza.selsarex.activities.UploadActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Copies the edited call-to-action link into the view model.
 */
public final class CtaLinkTextConsumer implements Consumer<f.u.a.c.a> {
    public final UploadActivity activity;

    public CtaLinkTextConsumer(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(f.u.a.c.a event) {
        Editable text = event.b;
        activity.viewModel.ctaLink = (text != null) ? text.toString() : null;
    }
}
