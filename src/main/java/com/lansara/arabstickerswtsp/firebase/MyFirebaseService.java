/*
 * Turns each incoming Firebase message into a system notification that opens SplashActivity. All
 * data entries are copied into the launch intent's extras. The title, body, image URL and icon URL
 * are read from the same map, and both images are downloaded synchronously before the notification
 * is built. On API 26 and above the channel is created first, because the builder posts to that
 * channel id. Every message uses notification id 1, so a new one replaces the one still showing.
 */
package com.lansara.arabstickerswtsp.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.lansara.arabstickerswtsp.splash.SplashActivity;
import com.lansara.wastickerappsmorningevning.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseService extends FirebaseMessagingService {
    public static final String TAG = MyFirebaseService.class.getSimpleName();

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.i(TAG, "onMessageReceived: " + remoteMessage.getNotification());
        Log.i(TAG, "onMessageReceived: " + remoteMessage.getData());
        Intent i = new Intent(this, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A per-message action makes each intent unequal to earlier ones, so the PendingIntent
        // below, which always uses request code 0, is not matched to a previous message's intent.
        i.setAction("actionstring" + System.currentTimeMillis());
        Map<String, String> data = remoteMessage.getData();
        // Every data entry becomes a string extra, so SplashActivity receives keys such as title
        // and body as sent.
        for (String key : data.keySet()) {
            i.putExtra(key, data.get(key));
        }

        final String title = data.get("title");
        final String imageUrl = data.get("imageUrl");
        final String iconUrl = data.get("iconUrl");
        final String bodyText = data.get("body");
        // A missing key gives a null URL, which downloadBitmap turns into a null bitmap rather
        // than an exception.
        final Bitmap bitmap = downloadBitmap(imageUrl);
        final Bitmap bitmapIcon = downloadBitmap(iconUrl);
        final Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // A fixed id means each notification overwrites the previous one instead of stacking.
        final int notificationId = 1;
        Context context = getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating one whose id already exists does
        // not reset the importance, lights or vibration the user may have changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String chId = "my_channel_01";
            String chName = "my_channel";
            NotificationChannel mChannel = new NotificationChannel(chId, chName, importance);
            mChannel.setDescription("This is my channel");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setShowBadge(false);
            manager.createNotificationChannel(mChannel);
        }
        // Must match chId above, or the notification has no channel on API 26 and above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "my_channel_01");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(bodyText);
        builder.setAutoCancel(true);

        builder.setContentTitle(title);
        builder.setContentText(bodyText);
        // Falls back to the launcher icon when iconUrl was absent or its download failed.
        if (bitmapIcon != null) {
            builder.setLargeIcon(bitmapIcon);
        } else {
            builder.setLargeIcon(defaultBitmap);
        }

        // The expanded big-picture layout is used only when the image downloaded and decoded.
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            builder.setStyle(bigPictureStyle);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntent(i);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
        PendingIntent resultIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(resultIntent);
        Notification notification = builder.build();
        manager.notify(notificationId, notification);
    }

    @Override
    public void onNewToken(String s) {
        Log.i(TAG, "onNewToken: " + s);
    }

    /**
     * Returns null for any failure: a null or malformed URL, a connection error, or an HTTP error
     * status (getInputStream throws for these). Data that is not a decodable image also gives
     * null, because decodeStream returns null for it.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
