package app.main.core.activities;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The call-to-action link only means something with a label: the link field is enabled while a
 * label is chosen, and cleared and disabled when the label is the empty "none" code.
 */
public final class CtaLabelObserver implements Observer<String> {
    public final TextInputLayout ctaLink;

    public CtaLabelObserver(TextInputLayout ctaLink) {
        this.ctaLink = ctaLink;
    }

    @Override
    public final void onChanged(String label) {
        // Null counts as empty, so an unset label also disables the field.
        boolean labelled = !TextUtils.isEmpty(label);
        if (!labelled) {
            // Clearing first means a link typed earlier is not kept once the label goes back to
            // none.
            ctaLink.getEditText().setText(null);
        }
        ctaLink.setEnabled(labelled);
    }
}
