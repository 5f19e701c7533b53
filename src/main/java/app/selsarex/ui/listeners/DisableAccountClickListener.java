/*
 * A tap on the settings row only opens a confirmation. Its positive button hands the fragment to
 * ConfirmDialogClickListener, and cancel just closes the dialog.
 */
package app.selsarex.ui.listeners;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItemOnClickAction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.allaza.selsarex.R;

/** The settings' "disable account" row: asks first, then deletes the account. */
public final class DisableAccountClickListener implements MaterialAboutItemOnClickAction {
    public final SettingsFragment fragment;

    public DisableAccountClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // The dialog is built on the fragment's context, which requireContext demands be attached.
        new MaterialAlertDialogBuilder(fragment.requireContext())
                .setMessage(R.string.disable_account_message)
                .setPositiveButton(R.string.disable_account_label, new ConfirmDialogClickListener(fragment))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
