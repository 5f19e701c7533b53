package app.activities;

import android.view.View;

import app.network.api.ApiService;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.MainApplication;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.ReportActivity;

/**
 * Sends a report for the subject given in the intent extras.
 */
public final class SubmitReportClickListener implements View.OnClickListener {
    public final ReportActivity activity;

    @Override
    public final void onClick(View view) {
        ReportActivity reportActivity = this.activity;
        KProgressHUD progressDialog = new KProgressHUD(reportActivity);
        progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel(reportActivity.getString(R.string.progress_title));
        // Shows a spinning progress dialog with the progress title before the request starts.
        progressDialog.setCancellable(false);
        progressDialog.show();
        // Sets errors to null before sending.
        reportActivity.viewModel.errors.postValue(null);
        // If an extra is missing, subject_type is null and subject_id is 0. The callback receives
        // the progress dialog.
        MainApplication.componentRegistry.a(ApiService.class).reportSubject(reportActivity.getIntent().getStringExtra("subject_type"), reportActivity.getIntent().getIntExtra("subject_id", 0), reportActivity.viewModel.reason, reportActivity.viewModel.message).enqueue(new ReportCallback(reportActivity, progressDialog));
    }

    public SubmitReportClickListener(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }
}
