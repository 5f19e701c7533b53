/*
 * Opens the wallet screen from the own profile by navigating the profile fragment's nav controller
 * to the wallet destination.
 */
package app.main.core.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.allaza.selsarex.R;
import com.allaza.selsarex.fragments.ProfileFragment;

/** The wallet button of the own profile. */
public final class OpenWalletClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public OpenWalletClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // No arguments are passed; the wallet destination gets nothing from the profile.
        NavHostFragment.findNavController(fragment).navigate(R.id.fragment_wallet);
    }
}
