/*
 * Handles two push events: a new token is saved in the shared preferences, and each data message's
 * K.Message value becomes a notification that opens SplashActivity with the same text as an extra.
 * Every notification uses the same id and the same request code, so a newer message replaces the
 * one still shown.
 */
package com.telnotor.international;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import storage.SharedPreferenceUtil;

import utils.K;

/**
 * Stores each new push token under K.fcmid, where HomeActivity finds it to register the device,
 * and turns a received message into a notification that opens SplashActivity with it.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "messages";

    @Override
    public void onNewToken(String token) {
        // Overwrites any earlier token, so the preferences hold only the latest.
        SharedPreferenceUtil.putValue(K.fcmid, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Read from the data payload only; a message without this key gives null text.
        String message = remoteMessage.getData().get(K.Message);
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra(K.Message, message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and replaces its
        // extra with the newest message; FLAG_IMMUTABLE exists from API 23, so older versions add
        // no flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification needs a channel; creating it again with the same id does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.gold)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(0, builder.build());
    }
}
