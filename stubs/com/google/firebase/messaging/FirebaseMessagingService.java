/*
 * Stand-in for Firebase Cloud Messaging's service base class. The registry serves only the
 * AndroidX builds of firebase-messaging, which this support-library app cannot take; the push
 * server's part is to start the service and hand it a token or a RemoteMessage.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
