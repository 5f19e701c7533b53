package app.selsarex.ui.listeners;

import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.MainActivity;

/** The settings' terms of use row: the terms of use in the app's reader. */
public final class TermsClickListener implements f.i.a.d.c_2 {
    public final SettingsFragment fragment;

    public TermsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        ((MainActivity) fragment.requireActivity()).openLink(fragment.getString(R.string.link_terms_of_use), fragment.getString(R.string.term_of_use), true);
    }
}
