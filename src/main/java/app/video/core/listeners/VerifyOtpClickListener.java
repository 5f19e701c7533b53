/*
 * Starts an email sign-in when tapped. It reads the email, one-time password, name and referrer
 * that the login screen's view model holds at the moment of the tap. It then shows a progress
 * dialog the user cannot cancel and enqueues the login call. EmailLoginTokenCallback is handed
 * both the activity and that dialog.
 */
package app.video.core.listeners;

import android.view.View;

import app.network.api.ApiService;
import app.ui.listeners.EmailLoginTokenCallback;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.EmailLoginActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Signs in with the email and the one-time password entered (and the name, for a new account).
 */
public final class VerifyOtpClickListener implements View.OnClickListener {
    public final EmailLoginActivity activity;

    public VerifyOtpClickListener(EmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EmailLoginActivity.EmailLoginViewModel model = activity.viewModel;
        KProgressHUD progress = new KProgressHUD(activity)
                .setLabel(activity.getString(R.string.progress_title))
                .setCancellable(false)
                .show();
        MainApplication.componentRegistry.get(ApiService.class)
                .loginWithEmail(model.email, model.otp, model.name, model.referrer)
                .enqueue(new EmailLoginTokenCallback(activity, progress));
    }
}
