package d.l0;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import java.util.UUID;

/**
 * Stand-in for WorkManager's WorkRequest under its leftover obfuscated name: a is its id, and its
 * builder's b.e is the input data that a() hands to the real builder.
 */
public abstract class t {
    public final UUID a;
    public final WorkRequest request;

    public t(WorkRequest request) {
        this.request = request;
        this.a = request.getId();
    }

    public abstract static class a {
        public final Spec b = new Spec();
        public final Class<? extends ListenableWorker> worker;

        public a(Class<? extends ListenableWorker> worker) {
            this.worker = worker;
        }

        public t a() {
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(worker);
            if (b.e != null) {
                builder.setInputData(b.e.data);
            }
            return new n_2(builder.build());
        }
    }

    /** The work spec's input field. */
    public static final class Spec {
        public e_2 e;
    }
}
