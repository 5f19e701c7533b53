package f.a.a;

import android.content.Context;

/**
 * Stand-in for AdColony's controller under its short name (AdColony is not served):
 * it keeps the options it was configured with (o) and where AdColony's files go (q).
 */
public final class u0 {
    public final i_2 options;
    public final Storage storage;

    public u0(Context context, i_2 options) {
        this.options = options;
        this.storage = new Storage(context.getFilesDir().getAbsolutePath());
    }

    public i_2 o() {
        return options;
    }

    public Storage q() {
        return storage;
    }

    public static final class Storage {
        public final String directory;

        public Storage(String directory) {
            this.directory = directory;
        }

        public String b() {
            return directory;
        }
    }
}
