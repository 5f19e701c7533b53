package app.selsarex.ui.listeners;

import android.net.Uri;
import android.text.TextUtils;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;
import com.allaza.selsarex.fragments.ScanQrFragment;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

/**
 * A scanned code: a profile link as ShowQrFragment draws it (server_url's host, path
 * links/users, query user=ID) opens that profile; other codes are ignored.
 */
public final class ScanResultListener implements DecodeCallback {
    public final ScanQrFragment fragment;

    public ScanResultListener(ScanQrFragment fragment) {
        this.fragment = fragment;
    }

    /** Runs on the decoder's thread, so the link is handled on the main thread. */
    @Override
    public void onDecoded(Result result) {
        // The post may run after the fragment was removed, which is why open checks isAdded first.
        fragment.mainHandler.post(() -> open(Uri.parse(result.getText())));
    }

    private void open(Uri link) {
        // A removed fragment would make getString and requireActivity throw. An opaque link such
        // as mailto: has no query, and getQueryParameter throws on it.
        if (!fragment.isAdded() || !link.isHierarchical()) {
            return;
        }
        Uri server = Uri.parse(fragment.getString(R.string.server_url));
        String user = link.getQueryParameter("user");
        // isDigitsOnly is true for an empty string, so the emptiness check is what rejects user=.
        if (TextUtils.equals(link.getAuthority(), server.getAuthority()) && "/links/users".equals(link.getPath())
                && !TextUtils.isEmpty(user) && TextUtils.isDigitsOnly(user)) {
            ((MainActivity) fragment.requireActivity()).openProfile(Integer.parseInt(user));
        }
    }
}
