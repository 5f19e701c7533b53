package app.selsarex.ui.listeners;

import android.content.Intent;
import android.net.Uri;

/** The settings' support phone row: the dialer with the number. */
public final class PhoneClickListener implements f.i.a.d.c_2 {
    public final SettingsFragment fragment;
    public final String phone;

    public PhoneClickListener(SettingsFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void a() {
        fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
