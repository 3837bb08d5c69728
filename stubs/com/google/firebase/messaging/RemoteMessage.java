// Stand-in for Firebase Cloud Messaging RemoteMessage: a received message with its optional notification part.
package com.google.firebase.messaging;

public class RemoteMessage {
    private final String messageId;
    private final String messageType;
    private final Notification notification;

    /** Test hook: a message as it would arrive (notification may be null for data-only messages). */
    public RemoteMessage(String messageId, String messageType, Notification notification) {
        this.messageId = messageId;
        this.messageType = messageType;
        this.notification = notification;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String icon;

        /** Test hook: the notification part of a message. */
        public Notification(String title, String body, String icon) {
            this.title = title;
            this.body = body;
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }
    }
}
