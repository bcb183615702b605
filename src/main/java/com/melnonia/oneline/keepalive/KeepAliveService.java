/*
 * Runs a foreground service that keeps an ongoing, quiet notification posted and cannot be bound.
 * onCreate registers the keepalive channel first. Both onCreate and onStartCommand then rebuild
 * the notification from current settings and promote the service under the same id 9001, so each
 * new start replaces the posted notification rather than adding another. The static
 * ComposeHelper.serviceRunning flag tracks the lifetime: it is set in onCreate and cleared in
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

import com.melnonia.oneline.MainActivity;
import com.melnonia.oneline.R;

import unnamed.ComposeHelper;
import unnamed.Failure;
import unnamed.ForegroundCompat;
import unnamed.NotificationBuilder;
import unnamed.NotificationText;
import unnamed.OnelineSettings;
import unnamed.StringUtils;

public final class KeepAliveService extends Service {

    /**
     * Reads the configured title and text on every call, so a restart picks up edited settings. A
     * blank title such as "" or "  " falls back to the app label.
     */
    public final Notification buildNotification() {
        NotificationText cfg = OnelineSettings.getKeepaliveNotif(this);
        Object label;
        try {
            // A failure reading the label is kept as a Failure value instead of being thrown, so
            // the notification is still built.
            label = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
        } catch (Throwable th) {
            label = new Failure(th);
        }
        // Fall back to a fixed name when the app label cannot be read
        String appName = (String) (label instanceof Failure ? "提醒服务" : label);
        NotificationBuilder builder = new NotificationBuilder(this, "keepalive");
        builder.notification.icon = R.drawable.ic_notification;
        String title = cfg.title;
        builder.contentTitle = NotificationBuilder.safeText(!StringUtils.isBlank(title) ? title : appName);
        builder.contentText = NotificationBuilder.safeText(cfg.text);
        builder.setFlag(2, true);
        builder.silent = true;
        builder.showWhen = false;
        builder.priority = -1;
        builder.category = "service";
        builder.visibility = 1;
        // Tapping the notification brings an existing MainActivity to the top instead of stacking
        // a new one.
        Intent intent = new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated builds reuse one PendingIntent.
        // Android 12 and later require an explicit mutability flag.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.contentIntent = activity;
        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ComposeHelper.serviceRunning = true;
        // The channel must exist before posting, because the builder targets the "keepalive"
        // channel id. Re-creating an existing channel only updates its name and description.
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            NotificationChannel channel = new NotificationChannel("keepalive", "后台常驻", 2);
            channel.setDescription("保持提醒即时响应，可在设置里关闭");
            channel.setShowBadge(false);
            channel.setSound(null, null);
            channel.enableVibration(false);
            manager.createNotificationChannel(channel);
        }
        // Any failure while building or promoting is swallowed, leaving the service running
        // without foreground status.
        try {
            Notification n = buildNotification();
            int sdk = Build.VERSION.SDK_INT;
            int type = 0;
            if (sdk >= 34) {
                type = ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE;
            }
            if (sdk >= 34) {
                ForegroundCompat.startForegroundApi34(this, 9001, n, type);
                return;
            }
            if (sdk >= 29) {
                ForegroundCompat.startForegroundLegacy(this, 9001, n, type);
                return;
            }
            startForeground(9001, n);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onDestroy() {
        ComposeHelper.serviceRunning = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Notification n = buildNotification();
            int sdk = Build.VERSION.SDK_INT;
            int type;
            if (sdk >= 34) {
                type = ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE;
            } else {
                type = 0;
            }
            if (sdk >= 34) {
                ForegroundCompat.startForegroundApi34(this, 9001, n, type);
            } else if (sdk >= 29) {
                ForegroundCompat.startForegroundLegacy(this, 9001, n, type);
            } else {
                startForeground(9001, n);
            }
        } catch (Throwable ignore) {
        }
        // Returning 1 (START_STICKY) asks the system to recreate a killed service, which calls
        // onStartCommand again and re-posts the notification.
        return 1;
    }
}
