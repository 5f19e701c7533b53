package d.l0;

import androidx.work.WorkInfo;

/** Stand-in for WorkManager's WorkInfo under its leftover obfuscated name: b is its state. */
public final class r_2 {
    public enum a {
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
    }

    public final a b;
    public final WorkInfo info;

    public r_2(WorkInfo info) {
        this.info = info;
        this.b = a.valueOf(info.getState().name());
    }
}
