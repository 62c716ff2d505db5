// Stand-in for Firebase Cloud Messaging (not served by any registry here): only what this app calls.
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * A delivered push message, read from the extras it arrives with: "gcm.notification.title" and
 * "gcm.notification.body" make up its notification part.
 */
public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        if (!extras.containsKey("gcm.notification.title") && !extras.containsKey("gcm.notification.body")) return null;
        return new Notification(extras.getString("gcm.notification.title"), extras.getString("gcm.notification.body"));
    }

    public static class Notification {
        private final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
