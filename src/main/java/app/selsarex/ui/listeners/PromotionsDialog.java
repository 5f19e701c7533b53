/*
 * Builds a list dialog from the parcelable promotions in the fragment's arguments, with one row
 * per promotion showing its title. Picking a row has the main activity open that promotion's link
 * under its title. Cancel just closes the dialog.
 */
package app.selsarex.ui.listeners;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Promotion;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

/** The promotions new since the user last saw them ("promotions"); a tap opens one's link. */
public class PromotionsDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set. The list is read again each time the
        // dialog is created, after rotation for example, so the arguments must always carry it.
        ArrayList<Promotion> promotions = requireArguments().getParcelableArrayList("promotions");
        String[] titles = new String[promotions.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = promotions.get(i).title;
        }
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.promotions_title)
                .setItems(titles, (dialog, which) -> ((MainActivity) requireActivity())
                        .openLink(promotions.get(which).link, promotions.get(which).title, true))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
