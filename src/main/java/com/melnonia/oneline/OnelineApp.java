package com.melnonia.oneline;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

/** 应用入口：创建通知频道并完成初始化。 */
public final class OnelineApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // 1) 通知频道
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("reminders", "待办提醒", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("到期的待办提醒");
        nm.createNotificationChannel(channel);
        // 专注两个频道：常驻倒计时 + 完成（完成用高优先级抬头弹出）
        NotificationManager fnm = getSystemService(NotificationManager.class);
        if (fnm != null) {
            NotificationChannel fo = new NotificationChannel("focus_ongoing", "专注倒计时", NotificationManager.IMPORTANCE_LOW);
            fo.setDescription("专注进行中的常驻倒计时");
            // Clearing sound and vibration keeps the frequently updated countdown from alerting
            // the user each time.
            fo.setShowBadge(false); fo.setSound(null, null); fo.enableVibration(false); // 常驻倒计时不发声、不振动
            fnm.createNotificationChannel(fo);
            NotificationChannel fd = new NotificationChannel("focus_done", "专注完成", NotificationManager.IMPORTANCE_HIGH);
            fd.setDescription("一次专注走完时的提醒");
            fd.setShowBadge(true); fnm.createNotificationChannel(fd);
        }
        // 2) 初始化（提醒看门狗所用的 WorkManager）
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, new Configuration.Builder().build());
    }
}
