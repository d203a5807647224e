/*
 * Builds and posts app notifications and cancels them by id. showNotification is the entry point:
 * it creates the PendingIntent, stores the NotificationManager in a field and creates the channel
 * on Android O and later. It then posts either a big-picture notification, when an image
 * downloads, or a big-text one. Both show methods read that stored manager, so they depend on
 * showNotification having run first. Afterwards it may play the default sound and sets the app
 * badge to the unread message count.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.norraren.main.R;
import com.norraren.main.model.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class NotificationHelper {
    /**
     * Supplies resources, system services and the ringtone for every method.
     */
    public Context context;
    /**
     * Null until showNotification assigns it.
     */
    public NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    // Returns false when a foreground process belongs to this app.
    public static boolean isAppInBackground(Context context) {
        // For example, with one foreground process whose package list contains this package, the
        // result becomes false. If no foreground process lists it, the result stays true.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean inBackground = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String packageName : runningAppProcessInfo.pkgList) {
                        if (packageName.equals(context.getPackageName())) {
                            inBackground = false;
                        }
                    }
                }
            }
        } else {
            // On older releases, the decision rests only on the package of the top activity in the
            // most recent task.
            inBackground = false;
            if (!activityManager.getRunningTasks(1).get(0).topActivity.getPackageName().equals(context.getPackageName())) {
                inBackground = true;
            }
        }
        return inBackground;
    }

    // An id of 0 cancels all notifications.
    public static void cancelNotification(Context context, int notificationId) {
        // Failures while cancelling are swallowed, so callers never see an exception.
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationId != 0) {
                notificationManager.cancel(notificationId);
            } else {
                notificationManager.cancelAll();
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Fetches the URL over HTTP and decodes the body into a bitmap. It returns null on an
     * IOException, and BitmapFactory also returns null for data it cannot decode. The stream is
     * closed before the connection is disconnected, even when decoding throws.
     */
    public final Bitmap downloadBitmap(String url) {
        try {
            try {
                URLConnection connection = new URL(url).openConnection();
                TraceHelper.trace(connection);
                // The cast assumes an HTTP or HTTPS URL. Any other scheme fails with a
                // ClassCastException here.
                HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                try {
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.connect();
                    InputStream inputStream = TraceHelper.getInputStream(httpURLConnection);
                    try {
                        return BitmapFactory.decodeStream(inputStream);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                } finally {
                    httpURLConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Plays the system default notification sound. Any failure, such as a missing ringtone, is
     * ignored.
     */
    public final void playNotificationSound() {
        try {
            Uri defaultUri = Settings.System.DEFAULT_NOTIFICATION_URI;
            RingtoneManager.getRingtone(this.context, defaultUri).play();
        } catch (Exception exc) {
        }
    }

    /**
     * Chooses the first drawable only when smallIcon is true on Android N or later. Large icons
     * always pass false, so they get the second drawable.
     */
    public final int getNotificationIcon(boolean smallIcon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && smallIcon) {
            return R.drawable.ic_kwsp_newtrans;
        }
        return R.drawable.ic_epf_notification_icon_white;
    }

    public final void showBigPictureNotification(Bitmap bitmap, NotificationCompat.Builder builder, String title, String message, String subtitle, PendingIntent pendingIntent, int notificationId) {
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        style.setBigContentTitle(title);
        // The message is parsed as HTML and reduced to plain text for the summary line.
        style.setSummaryText(Html.fromHtml(message).toString());
        style.bigPicture(bitmap);
        builder.setTicker(title);
        builder.setWhen(0L);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(style);
        // This later setWhen replaces the zero set above, so the shown time is the moment of
        // posting.
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(getNotificationIcon(true));
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), getNotificationIcon(false)));
        builder.setContentText(message);
        // Using the id as the group key gives each id its own group, with this notification as its
        // summary.
        builder.setGroup(String.valueOf(notificationId));
        builder.setGroupSummary(true);
        Notification notification = builder.build();
        // Posting with an id that is already shown replaces that notification.
        this.notificationManager.notify(notificationId, notification);
    }

    public final void showBigTextNotification(NotificationCompat.Builder builder, String title, String message, String subtitle, PendingIntent pendingIntent, int notificationId) {
        builder.setTicker(title);
        builder.setWhen(0L);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        // The expanded body is the HTML-stripped message, while the collapsed content text below
        // keeps the raw string.
        style.bigText(Html.fromHtml(message).toString());
        builder.setStyle(style);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(getNotificationIcon(true));
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), getNotificationIcon(false)));
        builder.setContentText(message);
        // The number shown with the notification is the current unread message count.
        builder.setNumber(Message.unreadMessageCount());
        builder.setGroup(String.valueOf(notificationId));
        builder.setGroupSummary(true);
        Notification notification = builder.build();
        this.notificationManager.notify(notificationId, notification);
    }

    public void showNotification(String title, String message, String subtitle, Intent intent, String imageUrl, int notificationId, String sound) {
        // An empty or null message posts nothing and leaves the manager field unchanged.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // The notification id doubles as the request code, so each id gets its own PendingIntent.
        // FLAG_CANCEL_CURRENT drops any earlier one with the same id, so the intent's latest
        // extras take effect.
        PendingIntent activity = PendingIntent.getActivity(this.context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("iAkaun", "iAkaun", 2);
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        // The builder uses the same channel id that was just registered.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "iAkaun");
        if (!TextUtils.isEmpty(imageUrl)) {
            // The image is used only when it is longer than four characters and matches the
            // web-URL pattern. Otherwise, or when the download yields no bitmap, a big-text
            // notification is posted instead.
            if (imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                Bitmap bitmap = downloadBitmap(imageUrl);
                if (bitmap != null) {
                    showBigPictureNotification(bitmap, builder, title, message, subtitle, activity, notificationId);
                } else {
                    showBigTextNotification(builder, title, message, subtitle, activity, notificationId);
                }
            } else {
                showBigTextNotification(builder, title, message, subtitle, activity, notificationId);
            }
        } else {
            showBigTextNotification(builder, title, message, subtitle, activity, notificationId);
        }
        // The value of sound is not read; any non-empty string plays the default sound.
        if (sound != null && !sound.isEmpty()) {
            playNotificationSound();
        }
        AppSessionManager.setBadgeCount(Message.unreadMessageCount());
    }
}
