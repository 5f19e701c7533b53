/*
 * Opens the activity's gift bottom sheet for the current clip when the user is logged in, wiring
 * its send button to a checkout listener before expanding it; otherwise it asks MainActivity to
 * show the sign-in sheet.
 */
package app.selsarex.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import app.ui.listeners.CheckoutClickListener;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.Clip;

public final class ClipGiftListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

        if (this.fragment.auth.isLoggedIn()) {

            MainActivity activity = (MainActivity)this.fragment.requireActivity();
            Clip clip = this.fragment.clip;
            View sheet = activity.findViewById(R.id.gift_sheet);

            // BottomSheetBehavior.from throws IllegalArgumentException if the sheet is not a
            // CoordinatorLayout child with a bottom sheet behavior.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
            View send = sheet.findViewById(R.id.send);
            // Each click replaces the send listener, so checkout gets the clip from the most
            // recent click here.
            send.setOnClickListener(new CheckoutClickListener(activity, behavior, clip));
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        } else {

            ((MainActivity)this.fragment.requireActivity()).showSignInSheet();
        }
    }

    public ClipGiftListener(ClipDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final ClipDetailFragment fragment;
}
