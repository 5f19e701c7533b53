package app.activities;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.allaza.selsarex.R;
import com.allaza.selsarex.activities.ReportActivity;

import org.json.JSONObject;

/** The answer to a report: closes the screen when sent, shows the field errors of a 422. */
public final class ReportCallback implements s.f_2<o.k0> {
    public final ReportActivity activity;
    public final KProgressHUD progress;

    public ReportCallback(ReportActivity activity, KProgressHUD progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void b(s.d_2<o.k0> call, s.a0<o.k0> response) {
        progress.dismiss();
        if (response.a()) {
            Toast.makeText(activity, R.string.message_report_submitted, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else if (response.a.i == 422) {
            try {
                ReportActivity.parseErrors(activity, new JSONObject(response.c.k()));
            } catch (Exception e) {
                Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(s.d_2<o.k0> call, Throwable t) {
        progress.dismiss();
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
    }
}
