/*
 * Reacts to a redemption-mode choice on the edit-profile form. When its button becomes checked it
 * clears the ViewModel's redemption mode and switches the address field's hint to the redemption
 * address label.
 */
package app.selsarex.ui.listeners;

import android.widget.CompoundButton;

import com.google.android.material.textfield.TextInputLayout;
import com.allaza.selsarex.R;
import com.allaza.selsarex.fragments.EditProfileFragment;

public final class RedemptionModeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so the hint and mode stay as the last checked button left them.
        if (isChecked) {
            this.fragment.viewModel.redemptionMode = null;
            this.addressLayout.setHint(R.string.redemption_address_label);
        }
    }

    public RedemptionModeListener(
            EditProfileFragment fragment,
            TextInputLayout addressLayout
    ) {
        this.fragment = fragment;
        this.addressLayout = addressLayout;
    }

    public final EditProfileFragment fragment;
    public final TextInputLayout addressLayout;
}
