// Stand-in for the support library's NotificationCompat.Builder: hands on to the platform Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * The Builder offers only these setters, each passed straight to a platform Notification.Builder,
 * while the support Builder has many more, such as setPriority and setStyle.
 */
public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            this.builder = new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            this.builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.builder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            this.builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            this.builder.setContentIntent(intent);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setLights(int argb, int onMs, int offMs) {
            this.builder.setLights(argb, onMs, offMs);
            return this;
        }

        public Builder setSound(Uri sound) {
            this.builder.setSound(sound);
            return this;
        }

        public Builder setVibrate(long[] pattern) {
            this.builder.setVibrate(pattern);
            return this;
        }

        public Notification build() {
            return this.builder.build();
        }
    }
}
