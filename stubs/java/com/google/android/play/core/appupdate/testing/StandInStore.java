package com.google.android.play.core.appupdate.testing;

import android.content.Context;

/**
 * Stand-in for the Play Store, the outside service behind Play Core's in-app updates: the
 * library's own FakeAppUpdateManager, which offers no update unless a test sets
 * availableVersionCode before the app asks; the user's and the store's later steps are the
 * test's calls on it.
 */
public final class StandInStore {
    public static int availableVersionCode;

    private StandInStore() {
    }

    public static FakeAppUpdateManager create(Context context) {
        FakeAppUpdateManager manager = new FakeAppUpdateManager(context);
        if (availableVersionCode > 0) {
            manager.setUpdateAvailable(availableVersionCode);
        }
        return manager;
    }
}
