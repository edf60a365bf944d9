// STAND-IN for Google's push messaging client (firebase-messaging); see README.md, "Stand-ins".
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * STAND-IN for Google's push messaging client (firebase-messaging), whose served builds need
 * AndroidX and Google's servers. It is a plain Android Service with the two callbacks that the
 * app's MessageReceiver overrides; nothing here talks to a push server, so nothing calls them but
 * the app's own code and tests.
 */
public abstract class FirebaseMessagingService extends Service {

    /** Called when the push service issues a new registration token. */
    public void onNewToken(String token) {
    }

    /** Called when a push message arrives. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
