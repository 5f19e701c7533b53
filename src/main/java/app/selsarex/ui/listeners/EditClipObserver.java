/*
 * Observer that fills the edit-clip form from a loaded Clip and copies the same values into the
 * fragment's draft, so the draft starts equal to what the form shows. Each assignment expression
 * stores into the draft and passes the value to the view in one step. Latitude and longitude go
 * only into the draft, since no view shows them.
 */
package app.selsarex.ui.listeners;

import android.widget.Spinner;

import androidx.lifecycle.Observer;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.fragments.EditClipFragment;

import java.util.List;

public final class EditClipObserver implements Observer {
    public final EditClipFragment fragment;
    public final TextInputLayout locationInput;
    public final TextInputLayout descriptionInput;
    public final Spinner languageSpinner;
    /**
     * Language values in spinner order, so an index in this list is a spinner position.
     */
    public final List languages;
    public final SwitchMaterial privateSwitch;
    public final SwitchMaterial commentsSwitch;
    public final SwitchMaterial duetSwitch;
    public final Spinner ctaSpinner;
    public final List ctaLabels;
    public final TextInputLayout ctaLinkInput;

    public EditClipObserver(final EditClipFragment fragment, final TextInputLayout locationInput, final TextInputLayout descriptionInput, final Spinner languageSpinner, final List languages, final SwitchMaterial privateSwitch, final SwitchMaterial commentsSwitch, final SwitchMaterial duetSwitch, final Spinner ctaSpinner, final List ctaLabels, final TextInputLayout ctaLinkInput) {
        this.fragment = fragment;
        this.locationInput = locationInput;
        this.descriptionInput = descriptionInput;
        this.languageSpinner = languageSpinner;
        this.languages = languages;
        this.privateSwitch = privateSwitch;
        this.commentsSwitch = commentsSwitch;
        this.duetSwitch = duetSwitch;
        this.ctaSpinner = ctaSpinner;
        this.ctaLabels = ctaLabels;
        this.ctaLinkInput = ctaLinkInput;
    }

    @Override
    public final void onChanged(final Object t) {
        final Clip clip = (Clip)t;
        locationInput.getEditText().setText(fragment.draft.location = clip.location);
        fragment.draft.latitude = clip.latitude;
        fragment.draft.longitude = clip.longitude;
        descriptionInput.getEditText().setText(fragment.draft.description = clip.description);
        // Spinner positions come from indexOf on the lists given at construction; a value not in
        // the list yields -1.
        languageSpinner.setSelection(languages.indexOf(fragment.draft.language = clip.language));
        privateSwitch.setChecked(fragment.draft.isPrivate = clip._private);
        commentsSwitch.setChecked(fragment.draft.comments = clip.comments);
        duetSwitch.setChecked(fragment.draft.duet = clip.duet);
        ctaSpinner.setSelection(ctaLabels.indexOf(clip.ctaLabel));
        // The call-to-action label is set through setValue rather than a plain field assignment
        // like the other draft values, and this happens after the spinner selection.
        fragment.draft.ctaLabel.setValue(clip.ctaLabel);
        ctaLinkInput.getEditText().setText(fragment.draft.ctaLink = clip.ctaLink);
    }
}
