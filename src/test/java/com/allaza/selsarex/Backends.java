package com.allaza.selsarex;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import backend.Backend;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in, started once where the app's server_url points. */
public final class Backends {
    private static Backend backend;

    /**
     * Started on the first call and kept for the whole run, so every test shares one backend and
     * its data. The lock stops two first callers from starting two backends.
     */
    public static synchronized Backend get() {
        if (backend == null) {
            Context context = RuntimeEnvironment.getApplication();
            Uri url = Uri.parse(context.getString(R.string.server_url));
            // Listens on the port in server_url, so the app's own requests reach it.
            backend = Backend.start(url.getPort(), context.getString(R.string.server_api_key));
        }
        return backend;
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive on it. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // The sleep gives the network threads time to answer before the looper runs the
            // callbacks they queued.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
