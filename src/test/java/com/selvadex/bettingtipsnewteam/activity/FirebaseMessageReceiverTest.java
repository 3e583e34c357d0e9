/*
 * Calls FirebaseMessageReceiver directly with a data push carrying a message entry, once with no
 * VIP state stored and once with a value stored, and with a new token. Results are checked through
 * the notification manager and the preferences.
 */
package com.selvadex.bettingtipsnewteam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageReceiverTest {

    final FirebaseMessageReceiver receiver = Robolectric.buildService(FirebaseMessageReceiver.class).create().get();
    /**
     * The text travels in the data payload under the key message, not as a notification payload.
     */
    final RemoteMessage push = new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", "Today's tips are in").build();

    NotificationManager notifications() {
        return (NotificationManager) receiver.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void nonVipUserGetsTheMessageAsNotificationOne() {
        receiver.onMessageReceived(push);

        // The notification is posted under id 1, with the pushed text as its content text.
        Notification posted = shadowOf(notifications()).getNotification(1);
        assertEquals("Today's tips are in", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void vipUserGetsNoNotification() {
        // With 148 stored under the VIP preference, the receiver posts nothing.
        PreferenceManager.getDefaultSharedPreferences(receiver).edit().putInt(Constants.PrefNames.VIP_BOUGHT_PREF_NAME, 148).commit();

        receiver.onMessageReceived(push);

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsStored() {
        receiver.onNewToken("token-1");

        // Tokens go to the preferences file MyPrefsFile under GCMToken, not to the default
        // preferences the VIP state uses.
        assertEquals("token-1", receiver.getSharedPreferences("MyPrefsFile", 0).getString("GCMToken", null));
    }
}
