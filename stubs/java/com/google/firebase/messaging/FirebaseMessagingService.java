// Stand-in for the messaging service: hands messages and tokens to subclasses on a background thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        // Every RECEIVE intent reaches onMessageReceived, while Firebase shows notification
        // messages itself when the app is in the background.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            final RemoteMessage message = new RemoteMessage(intent.getExtras());
            executor.execute(() -> onMessageReceived(message));
        } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            final String token = intent.getStringExtra("token");
            executor.execute(() -> onNewToken(token));
        }
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
