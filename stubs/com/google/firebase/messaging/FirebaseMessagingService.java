/*
 * Stand-in for Firebase Cloud Messaging's service, which no registry here serves.
 * Whoever plays the push host starts the service with a com.google.firebase.MESSAGING_EVENT
 * intent whose extras "title" and "body" hold the notice; it is handed on to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onMessageReceived(new RemoteMessage(intent.getExtras()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
