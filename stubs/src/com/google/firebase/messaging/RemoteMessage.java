// Stand-in for Firebase's RemoteMessage, read from the message Intent's extras: those named
// gcm.notification.* make the notification part, all others the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";
    private final Bundle extras;

    RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : this.extras.keySet()) {
            if (!key.startsWith(NOTIFICATION)) {
                data.put(key, this.extras.getString(key));
            }
        }
        return data;
    }

    /**
     * Never null here; RemoteMessage gives null when there is no notification part.
     */
    public Notification getNotification() {
        return new Notification(this.extras.getString(NOTIFICATION + "body"));
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return this.body;
        }
    }
}
