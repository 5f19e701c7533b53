package app.selsarex.ui.listeners;

import android.content.Intent;
import android.net.Uri;

/** The settings' support email row: a new email to it. */
public final class EmailClickListener implements f.i.a.d.c_2 {
    public final SettingsFragment fragment;
    public final String email;

    public EmailClickListener(SettingsFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void a() {
        fragment.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }
}
