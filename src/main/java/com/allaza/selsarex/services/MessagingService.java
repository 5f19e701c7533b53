package com.allaza.selsarex.services;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.allaza.selsarex.workers.DeviceTokenWorker;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives this device's push token: keeps it as fcm_token and has DeviceTokenWorker register the
 * device with it, or update the registration once there is one.
 */
public class MessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        f.v.a.g_2.v("fcm_token", token);
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(DeviceTokenWorker.class));
    }
}
