package f.r.a;

/**
 * Stand-in for the app's helper statics under their leftover obfuscated name: n(url, file,
 * notification) is AppUtils.buildDownloadWork, as the work request type its caller still uses.
 */
public final class a {
    private a() {
    }

    public static d.l0.t n(String url, java.io.File output, boolean notification) {
        return new d.l0.n_2(app.util.AppUtils.buildDownloadWork(url, output, notification));
    }
}
