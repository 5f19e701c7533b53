/*
 * Sends the stored FCM token to the backend synchronously on the worker thread. When a positive
 * device id is saved, it updates that device record. Otherwise it registers a new Android device
 * and stores the id from the JSON reply in shared preferences, so later runs take the update path.
 * The work result follows whether the HTTP call succeeded and no exception was thrown.
 */
package com.allaza.selsarex.workers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.network.api.ApiService;
import com.allaza.selsarex.MainApplication;

import com.pixplicity.easyprefs.library.Prefs;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class DeviceTokenWorker extends Worker {
    public DeviceTokenWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {

        String fcmToken = Prefs.getString("fcm_token", null);
        int deviceId = Prefs.getPreferences().getInt("device_id", 0);

        ApiService api = MainApplication.componentRegistry.get(ApiService.class);
        Call<ResponseBody> call;
        // A saved id of 0, which is also the default when none is stored, or anything below it,
        // means no device is registered yet.
        if (deviceId > 0) {
            call = api.updateDevice(deviceId, fcmToken);
        } else {
            call = api.registerDevice("android", "fcm", fcmToken);
        }
        Response<ResponseBody> response = null;
        try {
            response = call.execute();

            // Only a registration reply carries an id to keep, and apply() writes it to
            // preferences asynchronously.
            if (deviceId <= 0 && response.isSuccessful()) {
                JSONObject json = new JSONObject(response.body().string());
                int id = json.getInt("id");

                SharedPreferences.Editor editor = Prefs.getPreferences().edit();
                editor.putInt("device_id", id);
                editor.apply();
            }

        } catch (Exception ignored) {
            response = null;
        }

        // Any exception, including a malformed reply with no id saved, is a failure.
        if (response != null && response.isSuccessful()) {
            return new ListenableWorker.Result.Success();
        } else {
            return new ListenableWorker.Result.Failure();
        }
    }
}
