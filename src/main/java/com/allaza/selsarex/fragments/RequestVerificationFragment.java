/*
 * Lets the user pick a document for a verification request, copy it into the app cache and see its
 * type on screen, with the choice kept across re-creation. The browse, business-switch, submit and
 * back actions are handed to listener objects that receive this fragment, while onActivityResult
 * takes the picked document back in. The picked cache file and the business flag live in
 * VerificationState, a view model scoped to this fragment, so onViewCreated can rebuild the label
 * and switch from it. onActivityResult replaces the stored file and updates the label, deleting
 * the previous copy only after the new one exists.
 */
package com.allaza.selsarex.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.allaza.selsarex.R;

import app.media.CacheFiles;
import app.selsarex.ui.listeners.VerificationBackListener;
import app.selsarex.ui.listeners.VerificationBrowseListener;
import app.selsarex.ui.listeners.VerificationSubmitListener;
import app.selsarex.ui.listeners.VerificationToggleListener;

import java.io.File;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

@SuppressLint("LongLogTag")
public class RequestVerificationFragment extends Fragment {

    /**
     * Only pick results that carry this request code are handled in onActivityResult; results with
     * any other code are ignored.
     */
    private static final int MY_REQUEST_CODE = 60604;
    public VerificationState viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_verification, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the state survives configuration changes; it is created
        // here, before onViewCreated reads it.
        viewModel = new ViewModelProvider(this).get(VerificationState.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, a different request code or a missing intent leaves the current
        // selection untouched.
        if (requestCode == MY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            final Uri uri = data.getData();

            if (uri != null) {
                final String mimeType = requireContext().getContentResolver().getType(uri);
                // The extension comes from the MIME type the content resolver reports, not from
                // the document name; e.g. "application/pdf" maps to "pdf".
                final String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                // An unknown or unmapped type gives an empty extension, which falls back to "txt".
                final String extension = TextUtils.isEmpty(ext) ? "txt" : ext;

                // The copy is named with the dot added to the extension; a null result means the
                // copy failed, and the earlier selection is kept.
                final File cacheFile = CacheFiles.copyToCache(requireContext(), uri, "." + extension);
                if (cacheFile == null) {
                    return;
                }

                // The old copy is removed only after the new one exists, so a failed copy never
                // loses the earlier file; the result of delete is ignored.
                if (viewModel.file != null) {
                    //noinspection ResultOfMethodCallIgnored
                    viewModel.file.delete();
                }

                viewModel.file = cacheFile;

                final TextInputLayout fileLayout = getView().findViewById(R.id.file);
                // Locale.US keeps upper-casing the same on every device locale, so "pdf" always
                // shows as "PDF".
                fileLayout.getEditText().setText(getString(R.string.verification_file_selected, extension.toUpperCase(Locale.US)));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View backButton = view.findViewById(R.id.header_back);
        final TextView titleView = view.findViewById(R.id.header_title);
        final View menuButton = view.findViewById(R.id.header_more);

        backButton.setOnClickListener(new VerificationBackListener(this));
        titleView.setText(R.string.verification_label);
        menuButton.setVisibility(View.GONE);

        final TextInputLayout fileLayout = view.findViewById(R.id.file);

        // After re-creation the label is rebuilt from the cached copy's name, whose extension was
        // chosen in onActivityResult.
        final File file = viewModel.file;
        if (file != null) {
            final String path = file.getAbsolutePath();
            final String extension = FilenameUtils.getExtension(path);
            fileLayout.getEditText().setText(getString(R.string.verification_file_selected, extension.toUpperCase(Locale.US)));
        } else {
            fileLayout.getEditText().setText(R.string.verification_file_none);
        }

        final Button browseButton = view.findViewById(R.id.browse);
        browseButton.setOnClickListener(new VerificationBrowseListener(this));

        final SwitchMaterial businessSwitch = view.findViewById(R.id.business);
        // The saved value is set before the listener is attached, so restoring it does not fire
        // VerificationToggleListener.
        businessSwitch.setChecked(viewModel.business);
        businessSwitch.setOnCheckedChangeListener(new VerificationToggleListener(this));

        final Button submitButton = view.findViewById(R.id.submit);
        submitButton.setOnClickListener(new VerificationSubmitListener(this));
    }

    /**
     * Per-screen state: file is the cache copy owned by this screen, or null when nothing was
     * picked, and business mirrors the switch.
     */
    public static class VerificationState extends ViewModel {

        public File file;
        public boolean business;
    }
}
