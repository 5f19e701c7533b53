package app.main.core.ui;

import android.view.View;

import com.allaza.selsarex.fragments.ProfileFragment;

public final class ChatClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ChatClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startChat();
    }
}
