/*
 * Checks the messaging service. A new token is stored and later registered by the home screen, and
 * a data message posts a notification that reopens the splash screen carrying the message.
 */
package com.telnotor.international;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import storage.SharedPreferenceUtil;
import utils.K;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppSupport {

    @Test
    public void newTokenIsStoredAndRegisteredByHome() throws Exception {
        // The token is stored at once; it is not registered until the home screen runs.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-push");
        assertEquals("token-push", K.getFCMId());

        home();
        // The newest registration request must carry the pushed token.
        waitFor(() -> K.getIsRegister() && SharedPreferenceUtil.contains(K.AccountStatus));
        List<Map<String, String>> sent = backend.requests("majpluserregistration1");
        assertEquals("token-push", sent.get(sent.size() - 1).get(K.fcmid));
    }

    @Test
    public void messageNotificationOpensSplashWithIt() {
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("app@push").addData(K.Message, "Silver is up").build());

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Starting the saved intent plays the part of tapping the notification; the splash then
        // shows the message in an alert.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());

        start(SplashActivity.class, opened);
        assertEquals("Silver is up", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
