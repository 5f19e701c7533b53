package d.l0;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

/** Stand-in for WorkManager's OneTimeWorkRequest under its leftover obfuscated name. */
public final class n_2 extends t {
    public n_2(OneTimeWorkRequest request) {
        super(request);
    }

    public static final class a extends t.a {
        public a(Class<? extends ListenableWorker> worker) {
            super(worker);
        }
    }
}
