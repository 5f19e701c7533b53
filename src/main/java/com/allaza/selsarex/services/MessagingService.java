package com.allaza.selsarex.services;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.allaza.selsarex.workers.DeviceTokenWorker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pixplicity.easyprefs.library.Prefs;

import app.events.MessageEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Receives this device's push token: keeps it as fcm_token and has DeviceTokenWorker register the
 * device with it, or update the registration once there is one. A push about a new message names
 * its thread ("thread" in its data), and is posted as a MessageEvent to the screens showing it.
 */
public class MessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        // Saved before the work is queued so DeviceTokenWorker reads the new token.
        Prefs.putString("fcm_token", token);
        // Queued with WorkManager, so it still runs once this service is gone.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(DeviceTokenWorker.class));
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Pushes without a "thread" entry post nothing.
        String thread = message.getData().get("thread");
        if (thread != null) {
            // "thread" must be a decimal integer.
            EventBus.getDefault().post(new MessageEvent(Integer.parseInt(thread)));
        }
    }
}
