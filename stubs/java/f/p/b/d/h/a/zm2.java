package f.p.b.d.h.a;

import android.os.RemoteException;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' settings manager (a binder into Play services in the SDK) under
 * its short name. Here it is in-process and has no mediation adapters, so initialize
 * completes at once; the calls keep the binder's RemoteException.
 */
public final class zm2 {
    private fo2.a callback;

    /** Sets what is told when start-up is complete. */
    public void C4(fo2.a callback) throws RemoteException {
        this.callback = callback;
    }

    /** Sets the mediation adapter creator; there are no adapters to create. */
    public void r5(va adapterCreator) throws RemoteException {
    }

    /**
     * Calls back at once on the caller's thread; C4 must come first.
     */
    public void initialize() throws RemoteException {
        callback.complete(W1());
    }

    /** Hands over the app id and a wrapped start-up task; nothing here waits on them. */
    public void f4(String appId, IObjectWrapper task) throws RemoteException {
    }

    /** The mediation adapters' states, by adapter name. */
    public Map<String, AdapterStatus> W1() throws RemoteException {
        return Collections.emptyMap();
    }
}
