/*
 * Posts a fixed "come back to play" notification each time its broadcast arrives, with no check of
 * game state. On Android 8.0 and later it first creates notification channel "1" with high
 * importance. The notification opens AppActivity, cancels itself when tapped and plays the default
 * sound. It uses the same notification ID as LifeRegressionReceiver, so either one replaces the
 * other's notification.
 */
package com.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belvatix.candy.AppActivity;
import com.belvatix.candy.R;

public class PollingService extends BroadcastReceiver {

    /**
     * Not read by this receiver.
     */
    public static int MAX_LIFE = 6;//常量：最大生命
    public static int NOTIFICATION_ID = 1;//常量：通知ID

    public PollingService() {
    }

    @Override
    public void onReceive(Context oContext, Intent oIntent) {
        System.out.println("RepetitionService onReceive");
        NotificationManager nm = (NotificationManager) oContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            // From Android 8.0 a notification must name an existing channel. Calling
            // createNotificationChannel again with the same ID does not add a duplicate channel.
            NotificationChannel channel = new NotificationChannel("1","channel_name",NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            System.out.println("RepetitionService onReceive 2222222222");
            Intent intent = new Intent(oContext, AppActivity.class);
            // Request code 0 and flags 0. A tap launches AppActivity.
            PendingIntent pi = PendingIntent.getActivity(oContext, 0, intent, 0);

            // The builder is constructed with channel "default", but setChannelId("1") replaces
            // it, so the notification goes to the channel created above.
            Notification n = new NotificationCompat.Builder(oContext, "default")
                    .setChannelId("1")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker("Candy Cat: come back to play")
                    .setContentTitle("come back to play")
                    .setContentText("come back to play")
                    .setContentIntent(pi)
                    .build();

            // FLAG_AUTO_CANCEL removes the notification on tap, and DEFAULT_SOUND adds the default
            // sound.
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            n.defaults |= Notification.DEFAULT_SOUND;

            // ID 1 replaces any notification LifeRegressionReceiver posted with the same ID.
            nm.notify(NOTIFICATION_ID, n);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            System.out.println("RepetitionService onReceive 333333333333");
            Intent intent = new Intent(oContext, AppActivity.class);
            PendingIntent pi = PendingIntent.getActivity(oContext, 0, intent, 0);

            Notification n = new NotificationCompat.Builder(oContext,"default")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setChannelId("1")
                    .setTicker("Candy Cat: come back to play")
                    .setContentTitle("come back to play")
                    .setContentText("come back to play")
                    .setContentIntent(pi)
                    .build();

            n.flags |= Notification.FLAG_AUTO_CANCEL;
            n.defaults |= Notification.DEFAULT_SOUND;
            nm.notify(NOTIFICATION_ID, n);
        }
    }
}
