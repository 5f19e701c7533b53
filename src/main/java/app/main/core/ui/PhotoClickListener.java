/*
 * Opens the photo viewer on the profile user's photo, titled with their handle.
 */
package app.main.core.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.allaza.selsarex.R;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.fragments.ProfileFragment;

/** The avatar: shows the user's photo full-screen, when there is one. */
public final class PhotoClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public PhotoClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        User user = fragment.profileViewModel.userData.getValue();
        // Nothing happens until the profile has loaded, or when its photo is null or empty.
        if (user == null || TextUtils.isEmpty(user.photo)) {
            return;
        }
        Bundle args = new Bundle();
        // For username "ana" the viewer's title is "@ana".
        args.putString("title", "@" + user.username);
        // The photo string is parsed into a Uri, as the viewer takes a Parcelable under "url".
        args.putParcelable("url", Uri.parse(user.photo));
        NavHostFragment.findNavController(fragment).navigate(R.id.fragment_photo_viewer, args);
    }
}
