package f.p.d.r;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * Stand-in for FirebaseDynamicLinks under its short name (c() getInstance, b(intent)
 * getDynamicLink), since its service is retired: the link is read from the intent itself, the data
 * Uri of a VIEW intent, else there is none (a null result, as the service gives for no link). The
 * listener given to c is called on the main thread.
 */
public class c_2 {
    public static final c_2 INSTANCE = new c_2();

    public static c_2 c() {
        return INSTANCE;
    }

    public LinkTask b(Intent intent) {
        Uri link = Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getData() : null;
        return new LinkTask(Tasks.forResult(link != null ? new Link(link) : null));
    }

    /** The look-up's task; c adds a completion listener. */
    public static final class LinkTask {
        public final Task<PendingDynamicLinkData> task;

        public LinkTask(Task<PendingDynamicLinkData> task) {
            this.task = task;
        }

        public Task<PendingDynamicLinkData> c(OnCompleteListener<PendingDynamicLinkData> listener) {
            return task.addOnCompleteListener(listener);
        }
    }

    /** A resolved link: getLink() gives it back. */
    public static final class Link extends PendingDynamicLinkData {
        public Link(Uri link) {
            super(link.toString(), 0, 0L, null);
        }
    }
}
