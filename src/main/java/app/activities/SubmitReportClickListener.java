/*
 * Sends a report when tapped. It shows a spinner that cannot be dismissed and clears earlier
 * errors, then sends the subject type and id from the launching intent, plus the reason and
 * message from the view model. ReportCallback is given both the activity and the dialog.
 */
package app.activities;

import android.view.View;

import app.network.api.ApiService;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.ReportActivity;

public final class SubmitReportClickListener implements View.OnClickListener {
    public final ReportActivity activity;

    @Override
    public final void onClick(View view) {
        KProgressHUD progressDialog = new KProgressHUD(activity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(activity.getString(R.string.progress_title));
        // The dialog cannot be cancelled, so back or outside taps cannot dismiss it while the
        // request is pending.
        progressDialog.setCancellable(false);
        progressDialog.show();
        // postValue hands the null to the main thread, so old messages clear when the observer
        // runs.
        activity.viewModel.errors.postValue(null);
        // A missing "subject_id" extra falls back to 0.
        MainApplication.componentRegistry.get(ApiService.class).reportSubject(activity.getIntent().getStringExtra("subject_type"), activity.getIntent().getIntExtra("subject_id", 0), activity.viewModel.reason, activity.viewModel.message).enqueue(new ReportCallback(activity, progressDialog));
    }

    public SubmitReportClickListener(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }
}
