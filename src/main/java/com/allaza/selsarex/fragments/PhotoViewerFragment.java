/*
 * Shows one image from the "url" argument in a zoomable PhotoView, with the "title" argument in
 * the header. While Glide loads the image, a spinner dialog that can't be cancelled covers the
 * screen; the request listener dismisses it on success or failure, and a failure also shows an
 * error_internet toast.
 */
package com.allaza.selsarex.fragments;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;

import com.app.core.callbacks.PhotoBackClickListener;

public class PhotoViewerFragment extends Fragment {
    public String title;

    public Uri url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws unless the fragment was created with an arguments bundle, so
        // "title" and "url" must be supplied before it is added.
        title = requireArguments().getString("title");
        url = requireArguments().getParcelable("url");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_viewer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.header_back).setOnClickListener(new PhotoBackClickListener(this));
        ((TextView) view.findViewById(R.id.header_title)).setText(title);
        view.findViewById(R.id.header_more).setVisibility(View.GONE);
        PhotoView photoView = view.findViewById(R.id.photo);
        KProgressHUD dialog = new KProgressHUD(requireActivity());
        dialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        dialog.setLabel(getString(R.string.progress_title));
        // With cancelling off, the only way the spinner closes is through one of the listener
        // callbacks below.
        dialog.setCancellable(false);
        dialog.show();
        Glide.with(requireContext())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        dialog.dismiss();
                        Toast.makeText(requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
                        // Returning false lets Glide carry on with its usual failure handling on
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        dialog.dismiss();
                        // Returning false lets Glide set the drawable into photoView; true would
                        // leave the view empty.
                        return false;
                    }
                })
                .into(photoView);
    }
}
