// Stand-in for Firebase Cloud Messaging: FirebaseMessagingService, a plain android.app.Service. No server
// pushes anything; an intent started at the service is handed on: action
// "com.google.firebase.messaging.NEW_TOKEN" with extra "token" -> onNewToken, action
// "com.google.firebase.messaging.DELETED_MESSAGES" -> onDeletedMessages, any other -> onMessageReceived
// with a RemoteMessage made from the extras.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String ACTION_DELETED_MESSAGES = "com.google.firebase.messaging.DELETED_MESSAGES";

    public void onMessageReceived(@NonNull RemoteMessage message) {}

    public void onDeletedMessages() {}

    public void onNewToken(@NonNull String token) {}

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            if (ACTION_NEW_TOKEN.equals(action)) {
                String token = extras.getString("token");
                if (token != null) onNewToken(token);
            } else if (ACTION_DELETED_MESSAGES.equals(action)) {
                onDeletedMessages();
            } else {
                onMessageReceived(new RemoteMessage(extras));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
