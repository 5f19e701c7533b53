package f.r.a;

import android.content.res.Resources;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

/**
 * Stand-in for the app's helper statics under their leftover obfuscated name: J(resources, dp) is
 * dp in pixels, rounded to nearest; n(url, file, notification) is AppUtils.buildDownloadWork.
 */
public final class a {
    private a() {
    }

    public static int J(Resources resources, int dp) {
        return Math.round(resources.getDisplayMetrics().density * dp);
    }

    public static WorkRequest n(String url, java.io.File output, boolean notification) {
        return app.util.AppUtils.buildDownloadWork(url, output, notification);
    }
}
