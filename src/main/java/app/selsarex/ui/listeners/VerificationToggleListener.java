/*
 * Mirrors a switch into the verification ViewModel: every toggle, on or off, stores the new
 * checked state in its business flag, so the flag holds the latest choice.
 */
package app.selsarex.ui.listeners;

import android.widget.CompoundButton;

import com.allaza.selsarex.fragments.RequestVerificationFragment;

public final class VerificationToggleListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        this.fragment.viewModel.business = isChecked;
    }

    public VerificationToggleListener(RequestVerificationFragment fragment) {
        this.fragment = fragment;
    }

    public final RequestVerificationFragment fragment;
}
