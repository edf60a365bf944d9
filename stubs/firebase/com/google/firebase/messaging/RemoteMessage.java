// STAND-IN for Google's push messaging client (firebase-messaging); see README.md, "Stand-ins".
package com.google.firebase.messaging;

/**
 * STAND-IN for Google's push message type (firebase-messaging): the app only receives it in
 * MessageReceiver.onMessageReceived and reads nothing from it.
 */
public class RemoteMessage {
}
