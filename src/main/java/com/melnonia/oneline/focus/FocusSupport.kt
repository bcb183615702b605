/*
 * Supplies the single end-of-focus alarm PendingIntent that both scheduling and cancelling use,
 * plus a coroutine exception handler that only logs failures of focus background work.
 */
package com.melnonia.oneline.focus

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.melnonia.oneline.reminder.ReminderScheduler
import kotlinx.coroutines.CoroutineExceptionHandler

/** 专注到点闹钟与后台协程的异常处理。 */
object FocusSupport {
    /** 专注的后台协程出错只记日志，不让应用崩溃。 */
    @JvmStatic
    val exceptionHandler = CoroutineExceptionHandler { _, e -> Log.w("FocusSupport", "focus work failed", e) }

    /** 到点闹钟的 PendingIntent（请求码 9201、FocusAlarmReceiver、完成 action），设置与取消共用。 */
    fun alarmIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(
        context,
        9201,
        Intent(context, FocusAlarmReceiver::class.java).setAction("com.melnonia.oneline.action.FOCUS_DONE"),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )

    /**
     * RTC_WAKEUP takes wall-clock atMillis and wakes the device; since the PendingIntent matches
     * earlier ones, a new call replaces any pending focus alarm.
     */
    @JvmStatic
    fun scheduleAlarm(context: Context, atMillis: Long) {
        // Returns quietly when no AlarmManager is available.
        val am = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val pi = alarmIntent(context)
        // Without the exact-alarm grant the system may delay the alarm a little.
        if (ReminderScheduler.canScheduleExactAlarms(context)) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMillis, pi)
        } else {
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMillis, pi)
        }
    }
}
