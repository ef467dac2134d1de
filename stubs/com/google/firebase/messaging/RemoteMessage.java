/*
 * Stand-in for Firebase Cloud Messaging's message: the notice's title and body, as the push
 * host put them in the intent's extras "title" and "body".
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Bundle data) {
        notification = new Notification(data.getString("title"), data.getString("body"));
    }

    /**
     * Never null here, unlike Firebase, which gives null for messages without a notification.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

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
