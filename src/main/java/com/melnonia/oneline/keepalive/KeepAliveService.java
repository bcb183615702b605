/*
 * Runs a foreground service that keeps an ongoing, quiet notification posted and cannot be bound.
 * onCreate registers the keepalive channel first. Both onCreate and onStartCommand then rebuild
 * the notification from current settings and promote the service under the same id 9001, so each
 * new start replaces the posted notification rather than adding another. The static
 * KeepAlive.serviceRunning flag tracks the lifetime: it is set in onCreate and cleared in
 * onDestroy.
 */
package com.melnonia.oneline.keepalive;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.melnonia.oneline.MainActivity;
import com.melnonia.oneline.R;
import com.melnonia.oneline.util.KeepAliveNotifStyle;
import com.melnonia.oneline.util.SettingsRepo;

public final class KeepAliveService extends Service {

    /**
     * Reads the configured title and text on every call, so a restart picks up edited settings. A
     * blank title such as "" or "  " falls back to the app label.
     */
    public final Notification buildNotification() {
        KeepAliveNotifStyle style = SettingsRepo.INSTANCE.keepAliveNotifStyle(this);
        String appName;
        try {
            // A failure reading the label is caught instead of being thrown, so the notification
            // is still built.
            appName = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
        } catch (Throwable th) {
            // Fall back to a fixed name when the app label cannot be read
            appName = "提醒服务";
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "keepalive");
        builder.setSmallIcon(R.drawable.ic_notification);
        String title = style.getTitle();
        builder.setContentTitle(!kotlin.text.StringsKt.isBlank(title) ? title : appName);
        builder.setContentText(style.getText());
        builder.setOngoing(true);
        builder.setSilent(true);
        builder.setShowWhen(false);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // Tapping the notification brings an existing MainActivity to the top instead of stacking
        // a new one.
        Intent intent = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated builds reuse one PendingIntent.
        // Android 12 and later require an explicit mutability flag.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(activity);
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KeepAlive.serviceRunning = true;
        // The channel must exist before posting, because the builder targets the "keepalive"
        // channel id. Re-creating an existing channel only updates its name and description.
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            NotificationChannel channel = new NotificationChannel("keepalive", "后台常驻", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("保持提醒即时响应，可在设置里关闭");
            channel.setShowBadge(false);
            channel.setSound(null, null);
            channel.enableVibration(false);
            manager.createNotificationChannel(channel);
        }
        // Any failure while building or promoting is swallowed, leaving the service running
        // without foreground status.
        try {
            Notification notification = buildNotification();
            int sdk = Build.VERSION.SDK_INT;
            int type = 0;
            if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                type = ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE;
            }
            ServiceCompat.startForeground(this, 9001, notification, type);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onDestroy() {
        KeepAlive.serviceRunning = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Notification notification = buildNotification();
            int sdk = Build.VERSION.SDK_INT;
            int type;
            if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                type = ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE;
            } else {
                type = 0;
            }
            ServiceCompat.startForeground(this, 9001, notification, type);
        } catch (Throwable ignore) {
        }
        // Returning START_STICKY asks the system to recreate a killed service, which calls
        // onStartCommand again and re-posts the notification.
        return START_STICKY;
    }
}
