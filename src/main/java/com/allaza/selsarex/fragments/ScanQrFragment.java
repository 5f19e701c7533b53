/*
 * Shows a camera preview that decodes QR codes, first making sure the camera permission is held.
 * The CodeScanner is built in onViewCreated with ScanResultListener as its decode callback,
 * started in onResume when the permission is held and released in onPause, so the camera is used
 * only while the fragment is resumed. When the permission is missing, EasyPermissions asks for it
 * and calls startScanner after a grant through the matching request code. mainHandler is a public
 * handler bound to the main looper.
 */
package com.allaza.selsarex.fragments;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.allaza.selsarex.R;

import app.selsarex.ui.listeners.ScanBackListener;
import app.selsarex.ui.listeners.ScanResultListener;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ScanQrFragment extends Fragment {

    private static final int SCAN_REQUEST_CODE = 60611;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public CodeScanner scanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_qr, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View backButton = view.findViewById(R.id.header_back);
        final TextView titleView = view.findViewById(R.id.header_title);
        final View menuButton = view.findViewById(R.id.header_more);

        backButton.setOnClickListener(new ScanBackListener(this));
        titleView.setText(R.string.scan_label);
        menuButton.setVisibility(View.GONE);

        final CodeScannerView scannerView = view.findViewById(R.id.scanner);
        final CodeScanner codeScanner = new CodeScanner(requireActivity(), scannerView);
        scanner = codeScanner;

        // Register the result callback, also on the decoder when the scanner is already initialized.
        final ScanResultListener callback = new ScanResultListener(this);
        codeScanner.setDecodeCallback(callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passing results to EasyPermissions lets it run the annotated method for a matching code;
        // without this a grant would not start the preview until the next onResume.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // Checked on every resume, because the permission can be revoked while the fragment is
        // paused.
        if (EasyPermissions.hasPermissions(requireContext(), permissions)) {
            startScanner();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_rationale_scan), SCAN_REQUEST_CODE, permissions);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with startPreview in onResume, so the camera is freed every time the fragment
        // leaves the foreground.
        scanner.releaseResources();
    }

    /**
     * Runs directly from onResume, or from EasyPermissions after a grant carrying
     * SCAN_REQUEST_CODE.
     */
    @AfterPermissionGranted(SCAN_REQUEST_CODE)
    private void startScanner() {
        scanner.startPreview();
    }
}
