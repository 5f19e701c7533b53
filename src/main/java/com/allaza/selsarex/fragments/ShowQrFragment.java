/*
 * Shows the current user's photo, name and @username with a QR code that encodes a profile link
 * built from the server_url string. The user comes from the activity-scoped MainViewModel and is
 * read once when the view is created. The link is rendered by AwesomeQrRenderer into a 1024-pixel
 * bitmap that fills the image view, and the back button is handled by ShowQrBackListener.
 */
package com.allaza.selsarex.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.data.models.User;

import com.github.sumimakito.awesomeqr.AwesomeQrRenderer;
import com.github.sumimakito.awesomeqr.RenderResult;
import com.github.sumimakito.awesomeqr.option.RenderOption;
import com.github.sumimakito.awesomeqr.option.color.Color;

import app.selsarex.ui.listeners.ShowQrBackListener;

public class ShowQrFragment extends Fragment {

    public MainActivity.MainViewModel activityViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_show_qr, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity scope gives this screen the same user object that MainActivity holds.
        activityViewModel = new ViewModelProvider(requireActivity()).get(MainActivity.MainViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View backButton = view.findViewById(R.id.header_back);
        final TextView titleView = view.findViewById(R.id.header_title);
        final View menuButton = view.findViewById(R.id.header_more);

        backButton.setOnClickListener(new ShowQrBackListener(this));
        titleView.setText(R.string.qr_label);
        menuButton.setVisibility(View.GONE);

        // Read once: later changes to the LiveData do not refresh this screen until the view is
        // created again.
        final User user = activityViewModel.user.getValue();

        final SimpleDraweeView photoView = view.findViewById(R.id.photo);

        // A null or empty photo shows a fixed drawable; otherwise the photo URI is loaded into the
        // drawee view.
        if (TextUtils.isEmpty(user.photo)) {
            photoView.setActualImageResource(2131231675);
        } else {
            photoView.setImageURI(user.photo);
        }

        final TextView nameView = view.findViewById(R.id.name);
        nameView.setText(user.name);

        final TextView usernameView = view.findViewById(R.id.username);
        // For username "user1" the text is "@user1".
        usernameView.setText(new StringBuilder().append('@').append(user.username).toString());

        // path() replaces any path already in server_url instead of appending. For user id 42 the
        // query becomes "?user=42&package=com.allaza.selsarex".
        final Uri uri = Uri.parse(getString(R.string.server_url))
                .buildUpon()
                .path("links/users")
                .appendQueryParameter("user", user.id + "")
                .appendQueryParameter("package", "com.allaza.selsarex")
                .build();

        // The QR content is the full link string, rendered as a 1024-pixel square with pattern
        // scale 1.0 and the given light, dark and background colours.
        final RenderOption renderOptions = new RenderOption();
        final Color colors = new Color();
        colors.light = -1;
        colors.dark = -16777216;
        colors.background = -1;
        renderOptions.color = colors;
        renderOptions.content = uri.toString();
        renderOptions.patternScale = 1.0F;
        renderOptions.size = 1024;

        // Stays null if render throws, which the check below relies on.
        RenderResult qrCode = null;
        try {
            qrCode = AwesomeQrRenderer.render(renderOptions);
        } catch (Exception e) {
            // the image stays empty when rendering fails
        }

        if (qrCode != null) {
            final ImageView imageView = view.findViewById(R.id.image);
            imageView.setImageBitmap(qrCode.getBitmap());
        }
    }
}
