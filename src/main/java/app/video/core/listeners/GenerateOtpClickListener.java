package app.video.core.listeners;

import android.view.View;

import app.network.api.ApiService;
import app.ui.listeners.EmailLoginCallback;

import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.EmailLoginActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Asks the server to send a one-time password to the email entered; the answer also says whether
 * an account has that email.
 */
public final class GenerateOtpClickListener implements View.OnClickListener {
    public final EmailLoginActivity activity;

    public GenerateOtpClickListener(EmailLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The user cannot dismiss this dialog. It is handed to EmailLoginCallback, which alone
        // holds it after this method returns.
        KProgressHUD progress = new KProgressHUD(activity)
                .setLabel(activity.getString(R.string.progress_title))
                .setCancellable(false)
                .show();
        // The email is read from the view model at the moment of the tap.
        MainApplication.componentRegistry.get(ApiService.class)
                .checkEmailExists(activity.viewModel.email)
                .enqueue(new EmailLoginCallback(activity, progress));
    }
}
