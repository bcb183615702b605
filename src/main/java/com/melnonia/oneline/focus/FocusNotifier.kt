/*
 * Builds and posts the ongoing focus notification from a FocusState and the current time. While
 * running, the text stays fixed and the system chronometer ticks from a when timestamp computed
 * with FocusTimer; while paused, the frozen time is written into the text once. The two action
 * buttons send broadcasts to FocusActionReceiver, and state.paused chooses between the pause and
 * resume action.
 */
package com.melnonia.oneline.focus

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.melnonia.oneline.R

/** 专注进行中的常驻倒计时通知（id 9101），带 暂停/继续 与 完成 按钮。 */
object FocusNotifier {
    @JvmStatic
    fun updateNotification(context: Context, state: FocusState, nowMillis: Long) {
        // Without a NotificationManager nothing is shown and no error is raised.
        val nm = context.getSystemService(NotificationManager::class.java) ?: return
        // 倒计时显示剩余时间，正计时显示已专注时间。
        val shownMillis =
            if (state.countUp) FocusTimer.elapsedMillis(state, nowMillis) else FocusTimer.remainingMillis(state, nowMillis)
        // setOnlyAlertOnce keeps repeated updates of the same id from alerting again.
        val builder = NotificationCompat.Builder(context, "focus_ongoing")
            .setSmallIcon(R.drawable.ic_focus_notification)
            .setContentTitle(state.label.ifBlank { "专注" })
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .addAction(
                R.drawable.ic_focus_notification,
                if (state.paused) "继续" else "暂停",
                action(context, if (state.paused) "com.example.oneline.action.FOCUS_RESUME" else "com.example.oneline.action.FOCUS_PAUSE"),
            )
            .addAction(R.drawable.ic_focus_notification, "完成", action(context, "com.example.oneline.action.FOCUS_FINISH"))
        // Example for when: a countdown with 300_000 ms left at now 1_000_000 sets 1_300_000, the
        // moment it reaches zero; count-up subtracts, giving the effective start.
        if (state.paused) {
            // Seconds are truncated, so 125_400 ms shows as 02:05.
            builder.setContentText("已暂停 · " + FocusTimer.formatClock((shownMillis / 1000).toInt()))
        } else {
            // 运行中由系统计时器走秒：倒计时到 when 归零，正计时从 when 起算。
            builder.setContentText("专注中")
                .setUsesChronometer(true)
                .setChronometerCountDown(!state.countUp)
                .setShowWhen(true)
                .setWhen(if (state.countUp) nowMillis - shownMillis else nowMillis + shownMillis)
        }
        // Id 9101 is the one the finish path cancels; posting errors are swallowed.
        runCatching { nm.notify(9101, builder.build()) }
    }

    /**
     * All actions share request code 0; their different action strings keep the PendingIntents
     * apart.
     */
    private fun action(context: Context, action: String): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, FocusActionReceiver::class.java).setAction(action),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
}
