package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service, which no registry here serves: there is no push
 * connection, so nothing calls it by itself; onNewToken gets the token it is handed, and
 * onMessageReceived the push it is handed.
 */
public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A new push token for this device. */
    public void onNewToken(String token) {
    }

    /** A push for this device. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
