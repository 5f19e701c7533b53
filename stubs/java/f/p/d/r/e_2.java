package f.p.d.r;

import android.net.Uri;

/**
 * Stand-in for Firebase Dynamic Links' ShortDynamicLink under its short name, since
 * the link-shortening service is retired: the "short" link is the app's own link as it is. a0()
 * is getShortLink().
 */
public final class e_2 {
    public final Uri link;

    public e_2(Uri link) {
        this.link = link;
    }

    public Uri a0() {
        return link;
    }
}
