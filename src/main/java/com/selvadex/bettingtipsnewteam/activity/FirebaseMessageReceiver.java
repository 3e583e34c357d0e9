/*
 * Handles Firebase Cloud Messaging callbacks for the app. A refreshed token is saved through
 * SNS_Helpers under the GCM token preference key, where GCMRegistrationIntentService later reads
 * it back to register with SNS. Each incoming data message first sets vipUser from the VIP
 * purchase state in the default shared preferences, then logs every data entry. Its "message"
 * value is posted as a notification through sendNotification only when the user has not bought
 * VIP. showNotification builds a titled notification on a separate channel with its own
 * notification id.
 */
package com.selvadex.bettingtipsnewteam.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selvadex.bettingtipsnewteam.R;

import java.util.Map;

public class FirebaseMessageReceiver extends FirebaseMessagingService {
    SharedPreferences prefs;
    /**
     * Follows the stored VIP state on each push. It starts false for each new service instance.
     */
    boolean vipUser=false;
    @Override
    public void onNewToken(String token) {
        Utils.logMessage("Refreshed token: " + token,null);
        // Saved under TYPE_GCMTOKEN_TO_SAVE_PREF, the same key GCMRegistrationIntentService passes
        // to retrieveEndpointArnOrToken, so a later registration uses this token.
        SNS_Helpers.storeEndpointArnOrToken(this,Constants.TYPE_GCMTOKEN_TO_SAVE_PREF,token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        //Check if the VIP has bought or not the app
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int vipState;
        // If no preferences object comes back, vipUser keeps whatever value the last push on this
        // instance left in it.
        if (prefs!=null) {
            // With nothing stored, the state reads as FIRST_TIME_READ (0). Only VIP_BOUGHT (148)
            // makes the user VIP, so 0 and VIP_NOT_BOUGHT (-5) both count as non-VIP.
            vipState = prefs.getInt(Constants.PrefNames.VIP_BOUGHT_PREF_NAME,Constants.Buy_Vip_States.FIRST_TIME_READ);
            if (vipState==Constants.Buy_Vip_States.VIP_BOUGHT) {
                vipUser = true;
            }
            else {
                vipUser = false;
            }
        }
        // Only the data payload is read here. A push with no "message" key in its data shows
        // nothing, even for non-VIP users.
        Map<String, String> msgMap = remoteMessage.getData();
        for(Map.Entry<String,String> entry : msgMap.entrySet()){
            Utils.logMessage("Key: " + entry.getKey() + ", Value: " + entry.getValue(),null);
        }
        if (!vipUser) {
            //prevent users having bought the app from receiving the push below:
            if (msgMap.get("message") != null) {
                Utils.logMessage("Notification msg: " + msgMap.get("message"), null);
                sendNotification(msgMap.get("message"));
            }
        }
    }


    public void showNotification(String title, String message) {
        // Pass the intent to switch to the MainActivity
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, intent, PendingIntent.FLAG_ONE_SHOT
        );
        // Create a notification builder
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getApplicationContext(),
                        "notification_channel")
                        .setSmallIcon(R.drawable.notif_logo)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setOnlyAlertOnce(true)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(message);

        NotificationManager manager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);


        // Notification channels exist from Android O on. Creating a channel again with the same id
        // does not reset the settings the user chose for it.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("notification_channel", "web_app", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        // Fixed id 0, so each call replaces the notification this method last posted. It is a
        // separate id from the 1 used by sendNotification.
        manager.notify(0, builder.build());
    }



    private void sendNotification(String messageBody) {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = null;
            // FLAG_IMMUTABLE exists only from API 23 (M), hence the version branch.
            // FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces its extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(this, 0 /*Request code*/, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            } else {
                pendingIntent = PendingIntent.getActivity(this, 0 /*Request code*/, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            //Setting up Notification channels for android O and above
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // This id must equal the one given to the builder below, or Android O and later
                // have no channel to post it on.
                NotificationChannel notificationChannel = new NotificationChannel("my_channel_id_01","My Notifications", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("Channel description");
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,"my_channel_id_01");
            // BigTextStyle lets a long tip message expand past the single line that setContentText
            // shows.
            notificationBuilder.setAutoCancel(true).setSmallIcon(R.drawable.notif_logo).setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentText(messageBody)
                    .setContentIntent(pendingIntent)
                    .setSound(defaultSoundUri);
            // Fixed id 1, so a new push replaces the previous one instead of stacking.
            notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());
        } catch (Exception error) {
            // Any failure while building or posting is only logged, and that push then shows no
            // notification.
            Utils.logMessage("Exception: " + error.getMessage(), null);
        }
    }
}
