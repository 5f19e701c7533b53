package app.main.core.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.allaza.selsarex.R;
import com.allaza.selsarex.fragments.ProfileFragment;

/** The QR button of the own profile: shows the profile's QR code. */
public final class QrClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public QrClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment must be hosted by a NavHostFragment. Otherwise findNavController throws
        // IllegalStateException.
        NavHostFragment.findNavController(fragment).navigate(R.id.fragment_show_qr);
    }
}
