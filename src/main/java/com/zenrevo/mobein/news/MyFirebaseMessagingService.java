/*
 * Turns each incoming Firebase message into a system notification whose text is the message's
 * notification body and whose tap opens Home. The data payload is only checked for numeric values;
 * nothing from it reaches the notification.
 */
package com.zenrevo.mobein.news;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Parses each data value; a non-numeric value is passed over
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            try {
                Integer.parseInt(entry.getValue());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        Intent intent = new Intent(this, Home.class);
        // With CLEAR_TOP, if Home is already in the task, the activities above it are cleared
        // instead of another Home being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT makes this PendingIntent usable a single time.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Vibration pattern starts after a 1000 ms delay, then alternates 1000 ms on and 1000 ms
        // off; the light blinks blue, 3000 ms on and 3000 ms off. Auto cancel removes the
        // notification once tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setContentTitle("MobeInTV News ").setContentText(remoteMessage.getNotification().getBody()).setSmallIcon(R.drawable.logon).setContentIntent(activity).setLights(Color.BLUE, 3000, 3000).setAutoCancel(true).setSound(defaultUri).setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        ((NotificationManager) getSystemService("notification")).notify(100, builder.build());
    }
}
