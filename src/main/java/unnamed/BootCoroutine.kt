/*
 * Restores app state after boot, re-arms schedule and wake alarms from the stored schedule, and
 * restarts the keep-alive service when allowed, always finishing pendingResult at the end.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melnonia.oneline.keepalive.KeepAliveService

internal suspend fun bootCoroutine(
    context: Context,
    keepAliveEnabled: Boolean,
    pendingResult: BroadcastReceiver.PendingResult,
) {
    try {
        BootInitializer.initialize(context)
        runBootWork(context, keepAliveEnabled)
    } finally {
        // Kept in finally so the broadcast is released even if initialization or the boot work
        // throws.
        pendingResult.finish()
    }
}

private fun runBootWork(context: Context, keepAliveEnabled: Boolean) {
    AppBootstrap.restore(context)

    val now = System.currentTimeMillis()
    val schedule = ScheduleStore.current(context)

    if (schedule != null) {
        if (schedule.isDone) {
            ScheduleAlarms.scheduleFor(context, schedule, now)
        } else {
            val nextStart = ScheduleTimes.millisUntilStart(schedule, now)

            // An ongoing schedule only gets its alarms, and an overdue start wakes now; a future
            // start, for example 60000 ms away, wakes at now + 60000 and also gets its alarms.
            when {
                schedule.isOngoing -> {
                    ScheduleAlarms.scheduleFor(context, schedule, now)
                }

                nextStart <= 0L -> {
                    WakeAlarms.setAt(context, now)
                }

                else -> {
                    WakeAlarms.setAt(context, nextStart + now)
                    ScheduleAlarms.scheduleFor(context, schedule, now)
                }
            }
        }
    }

    // 恢复前台保活服务
    if (keepAliveEnabled) {
        val prefs = context.getSharedPreferences("oneline_settings", Context.MODE_PRIVATE)
        // The stored preference defaults to on, and the service starts only when it is not already
        // running.
        val keepAlive = prefs.getBoolean("keep_alive", true)
        if (keepAlive && !AppBootstrap.keepAliveRunning) {
            val serviceIntent = Intent(context, KeepAliveService::class.java)
            // A failed start is swallowed so the rest of the boot work still completes.
            runCatching {
                context.startForegroundService(serviceIntent)
            }
        }
    }
}
