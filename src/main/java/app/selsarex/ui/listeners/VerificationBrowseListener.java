package app.selsarex.ui.listeners;

import android.view.View;

import com.allaza.selsarex.fragments.RequestVerificationFragment;

import app.util.AppUtils;

/** The verification form's browse button: picks the document (an image or a PDF). */
public final class VerificationBrowseListener implements View.OnClickListener {
    /** RequestVerificationFragment's (private) request code. */
    private static final int REQUEST_CODE = 60604;

    public final RequestVerificationFragment fragment;

    public VerificationBrowseListener(RequestVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's onActivityResult recognises the pick by this code, so the two values must
        // stay equal. The MIME list limits picks to images and PDFs.
        fragment.startActivityForResult(AppUtils.createFilePickerIntent(fragment.requireContext(),
                new String[]{"image/*", "application/pdf"}), REQUEST_CODE);
    }
}
