package d.l0.w;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import d.l0.n_2;
import d.l0.r_2;
import d.l0.t;

import java.util.UUID;

/**
 * Stand-in for WorkManagerImpl under its leftover obfuscated name, on the real WorkManager: d
 * getInstance, b enqueue, a beginWith (then b then, a enqueue), e getWorkInfoByIdLiveData whose
 * f observes it with r_2 values.
 */
public final class l_2 {
    public final WorkManager manager;

    public l_2(WorkManager manager) {
        this.manager = manager;
    }

    public static l_2 d(Context context) {
        return new l_2(WorkManager.getInstance(context));
    }

    public void b(t request) {
        manager.enqueue(request.request);
    }

    public Chain a(n_2 first) {
        return new Chain(manager.beginWith((OneTimeWorkRequest) first.request));
    }

    public Info e(UUID id) {
        return new Info(manager, id);
    }

    public static final class Chain {
        public final WorkContinuation continuation;

        public Chain(WorkContinuation continuation) {
            this.continuation = continuation;
        }

        public Chain b(n_2 next) {
            return new Chain(continuation.then((OneTimeWorkRequest) next.request));
        }

        public void a() {
            continuation.enqueue();
        }
    }

    public static final class Info {
        public final WorkManager manager;
        public final UUID id;

        public Info(WorkManager manager, UUID id) {
            this.manager = manager;
            this.id = id;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void f(LifecycleOwner owner, Observer observer) {
            manager.getWorkInfoByIdLiveData(id).observe(owner, info -> {
                if (info != null) {
                    observer.onChanged(new r_2(info));
                }
            });
        }
    }
}
