/*
 * Turns incoming Firebase messages into device notifications. onMessageReceived takes the
 * notification body, and sendMyNotification posts it with a fixed title, a tap action that opens
 * Splash, and a three-second vibration. On Android O and later it builds a platform notification
 * on a high-importance channel and always posts it under id 1, so each new message replaces the
 * last one. On older versions it uses the compat builder with a custom sound and a time-based id,
 * so the messages stack.
 */
package com.jallavel.com.FCM_Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.jallavel.com.Activity.Splash;
import com.jallavel.com.R;
import com.jallavel.com.Util.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    Utils utils;
    Vibrator vibe;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){

        // Both helpers are created anew on every message; vibe has to be set here because
        // sendMyNotification uses it.
        utils=new Utils(getApplicationContext());
        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Only the notification payload is read; a data-only message has no notification part
        // (getNotification() returns null) and posts nothing.
        if (remoteMessage.getNotification() != null) sendMyNotification(remoteMessage.getNotification().getBody());

    }

    private void sendMyNotification(String message){

        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to volume index 10; flags of 0 show no volume panel and play no
        // feedback sound.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);

        Intent intent = new Intent(this, Splash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be fired only once, and
        // every notification builds it with the same request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            // Calling createNotificationChannel with an existing id does not add a second channel,
            // so repeating it on each message still leaves one channel.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Jallavel", NotificationManager.IMPORTANCE_HIGH);

            Notification notification = new Notification.Builder(getApplicationContext())
                    .setContentTitle("Jallavel")
                    .setContentText(message)
                    .setSmallIcon(R.drawable.d_store_logo) // Must be set in order for the notification to appear.
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();

            notificationBuilder.setVibrate( new long[] { 1000, 1000, 1000, 1000,1000 } );
            // Vibrates directly for 3000 ms, apart from any vibration the notification itself
            // carries.
            vibe.vibrate(3000);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationManager.notify(1, notification);

        }else {

            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {

                notificationBuilder.setSmallIcon(R.drawable.d_store_logo)
                        .setContentTitle("Jallavel")
                        .setContentText(message).setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                        .setAutoCancel(true)
                        .setSound(Uri.parse("android.resource://"+this.getPackageName()+"/" +R.raw.bell_sound))

                        .setContentIntent(pendingIntent);

                // In a vibrate pattern the first value is the wait before starting, and the values
                // after it alternate between on and off: wait 1 s, buzz 1 s, pause 1 s, buzz 1 s,
                // pause 1 s.
                notificationBuilder.setVibrate( new long[] { 1000, 1000, 1000, 1000,1000 } );
                vibe.vibrate(3000);
            }else {

                notificationBuilder.setSmallIcon(R.drawable.d_store_logo)
                        .setContentTitle("Jallavel")
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(Uri.parse("android.resource://"+this.getPackageName()+"/" +R.raw.bell_sound))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setContentIntent(pendingIntent);
                notificationBuilder.setVibrate( new long[] { 1000, 1000, 1000, 1000,1000 } );
                vibe.vibrate(3000);
            }

            notificationBuilder.setVibrate( new long[] { 1000, 1000, 1000, 1000,1000 } );

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Casting the millisecond clock to int keeps only its low 32 bits, which still gives
            // different ids to messages that arrive at least a millisecond apart (within about 49
            // days), so older notifications are not replaced.
            notificationManager.notify((int)System.currentTimeMillis(), notificationBuilder.build());
        }
    }
}
