package com.melnonia.oneline.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.melnonia.oneline.data.AppDatabase
import com.melnonia.oneline.data.model.Todo
import com.melnonia.oneline.util.AppTime
import com.melnonia.oneline.util.SettingsRepo
import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Schedules the reminder alarms of each todo:
 *  - a start reminder at the default reminder time, when the start day differs from the due day
 *  - one advance reminder, chosen by the number of days until the due day:
 *    gap>=30: 7 days before, gap in [7,30): 3 days before, gap in [2,7): 1 day before,
 *    gap==1: the day before with hour argument 12 instead of 21, gap<=0: none
 *  - hasExactTime: a prep reminder 1 hour before the due time
 *  - a reminder at the due time itself
 *  - when enabled, an overdue nag repeating every interval after the end (or due) time
 * A prep slot equal to the advance slot, and a due slot equal to any earlier slot, are skipped.
 */
object ReminderScheduler {

    /**
     * A critical mutex to ensure reminders are rebuilt serially.
     */
    val mutex = Mutex()

    /**
     * A dedicated coroutine scope for reminder maintenance tasks.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    /**
     * Checks if exact alarm scheduling is permitted on the current Android version.
     *
     * @param context The context used to access system services.
     * @return True if exact alarms can be set.
     */
    fun canScheduleExactAlarms(context: Context): Boolean {
        // A missing AlarmManager reports false, so callers fall back to inexact alarms.
        val am = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return false
        // Below Android 12 (API 31) exact alarms need no permission grant, so the answer there is
        // always true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) am.canScheduleExactAlarms() else true
    }

    /**
     * Cancels all reminder types scheduled for a specific todo.
     *
     * @param context The context used to access system services.
     * @param todoId The unique identifier of the target todo.
     */
    fun cancelReminders(context: Context, todoId: Long) {
        // Cancelling needs only a matching PendingIntent; PendingIntent matching ignores extras,
        // so passing leadDays 0 still matches alarms that were built with other lead days.
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager? ?: return
        ReminderKind.values().forEachIndexed { _, k ->
            am.cancel(buildReminderIntent(context, todoId, k.ordinal, 0))
        }
    }

    /**
     * Builds a pending intent for a specific reminder alarm.
     *
     * @param context The context used to access system services.
     * @param todoId The unique identifier of the target todo.
     * @param kind The ordinal value of the reminder type.
     * @param leadDays The number of days before the due date (0 for exact/due).
     * @return A configured PendingIntent.
     */
    fun buildReminderIntent(context: Context, todoId: Long, kind: Int, leadDays: Int): PendingIntent {
        val intent = Intent(context, ReminderReceiver::class.java).apply {
            action = "com.example.oneline.REMINDER"
            putExtra("todoId", todoId)
            putExtra("kind", kind)
            putExtra("leadDays", leadDays)
        }
        val requestCode = (todoId * 10 + kind).toInt()
        // FLAG_UPDATE_CURRENT swaps in the new extras when an intent with the same code already
        // exists, and FLAG_IMMUTABLE keeps receivers from changing it.
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Schedules all necessary reminder alarms for a single todo.
     *
     * @param context The context used to access system services.
     * @param todoId The unique identifier of the target todo.
     * @param dueAtMillis The timestamp for the due date/time.
     * @param hasExactTime Whether the todo has a specific time set.
     * @param startAtMillis Optional timestamp for the start date.
     * @param endAtMillis Optional timestamp for the end date.
     */
    fun scheduleReminders(
        context: Context,
        todoId: Long,
        dueAtMillis: Long,
        hasExactTime: Boolean,
        startAtMillis: Long?,
        endAtMillis: Long?
    ) {
        // Cancelling happens before the settings check, so turning reminders off also clears
        // alarms left from an earlier schedule.
        cancelReminders(context, todoId)

        // If reminders are disabled globally, exit early after cancellation.
        if (!SettingsRepo.remindersEnabled(context)) return

        val defaultTime = SettingsRepo.defaultMinuteOfDay(context)
        val nowMs = System.currentTimeMillis()
        val zone = AppTime.ZONE

        // A due time of zero or less gives an empty plan, but the overdue nag below can still fire
        // from endAtMillis.
        val plan = if (dueAtMillis <= 0L) {
            emptyList()
        } else {
            val due = Instant.ofEpochMilli(dueAtMillis).atZone(zone)
            val now = Instant.ofEpochMilli(nowMs).atZone(zone)
            val dueDate = due.toLocalDate()
            val today = now.toLocalDate()

            // Counts calendar days in the configured zone rather than 24-hour spans, so a due time
            // early tomorrow is gap 1 even if it is only a few hours away; a due date already past
            // gives a negative gap.
            val gap = ChronoUnit.DAYS.between(today, dueDate)
            val nowZoned = ZonedDateTime.ofInstant(Instant.ofEpochMilli(nowMs), zone)
            val out = mutableListOf<ReminderSlot>()

            // Start-date reminder (if set, on another day than the due date and not past).
            // The start reminder needs a positive start that comes before the due time.
            if (startAtMillis != null && startAtMillis > 0L && startAtMillis < dueAtMillis) {
                val startDate = Instant.ofEpochMilli(startAtMillis).atZone(zone).toLocalDate()
                if (startDate != Instant.ofEpochMilli(dueAtMillis).atZone(zone).toLocalDate()) {
                    // The default reminder time is minutes after midnight, clamped to 0..1439; for
                    // example 540 becomes 09:00, and 1500 becomes 23:59.
                    val startMinute = defaultTime.coerceIn(0, 23 * 60 + 59)
                    val startTime = ZonedDateTime.of(startDate.atTime(startMinute / 60, startMinute % 60), zone)
                    val startMillis = startTime.toInstant().toEpochMilli()
                    // A start time already past is dropped, not moved to a later time.
                    if (startMillis >= nowZoned.toInstant().toEpochMilli()) {
                        out.add(ReminderSlot(startMillis, ReminderKind.START, 0))
                    }
                }
            }

            // A single advance reminder, chosen by the gap in days.
            //   gap>=30: -7d    gap 7-29: -3d    gap 2-6: -1d    gap 1: -1d with hour 12
            val advance = when {
                // Example: a due date 40 days away has gap 40, so the slot is seven days before
                // the due day with hour argument 21 and lead days 7.
                gap >= 30 -> AdvanceSlot.slotFor(due.minusDays(7), 21, nowZoned, zone, 7)
                gap >= 7 ->  AdvanceSlot.slotFor(due.minusDays(3), 21, nowZoned, zone, 3)
                gap >= 2 ->  AdvanceSlot.slotFor(due.minusDays(1), 21, nowZoned, zone, 1)
                gap == 1L -> AdvanceSlot.slotFor(due.minusDays(1), 12, nowZoned, zone, 1)
                else -> null
            }
            if (advance != null) out.add(advance)

            // Exact prep nudge (1hr before time-anchored due)
            if (hasExactTime) {
                val prepMillis = due.minusHours(1).toInstant().toEpochMilli()
                val prepSlot = prepMillis.takeIf { it >= nowZoned.toInstant().toEpochMilli() }?.let {
                    ReminderSlot(it, ReminderKind.EXACT_PREP, 0)
                }
                // The prep slot is dropped when it lands on the same instant as the advance slot,
                // so a single alarm covers both.
                if (prepSlot != null && (advance == null || prepSlot.millis != advance.millis)) {
                    out.add(prepSlot)
                }
            }

            // Reminder exactly at the due time, unless a slot already has that time.
            val dueMillis = due.toInstant().toEpochMilli()
            val exactDueSlot: ReminderSlot? =
                if (dueMillis >= nowZoned.toInstant().toEpochMilli()) {
                    ReminderSlot(dueMillis, ReminderKind.DUE, 0)
                } else null
            // The due slot is dropped when any earlier slot already uses its instant.
            if (exactDueSlot != null && out.none { it.millis == exactDueSlot.millis }) {
                out.add(exactDueSlot)
            }

            // The sorted list becomes the plan, with at most one slot per kind.
            out.sortedBy { it.millis }
        }

        // Execute scheduling against the system alarm manager.
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager? ?: return
        // Each toggle defaults to true and the interval to 24 hours when the key was never stored.
        val remindDue = SettingsRepo.remindAtDue(context)
        val remindAdvance = SettingsRepo.remindInAdvance(context)
        val overdueNag = SettingsRepo.overdueNagEnabled(context)
        val overdueIntervalHours = SettingsRepo.overdueIntervalHours(context)

        // Overdue nag: fires every interval after the end (or due) time.
        if (overdueNag) {
            // The nag counts from the end time when one is given, otherwise from the due time.
            val nagFrom = endAtMillis ?: dueAtMillis
            val nagNow = System.currentTimeMillis()
            val slot = if (nagFrom <= 0L) {
                null
            } else {
                // A stored interval of zero or less falls back to 24 hours.
                val intervalMs = (if (overdueIntervalHours > 0) overdueIntervalHours else 24) * 3_600_000L
                val firstNag = nagFrom + intervalMs
                // Skip nags that already passed and land on the next one of the interval grid.
                val missed = if (firstNag >= nagNow) 0L else (nagNow - firstNag) / intervalMs + 1L
                ReminderSlot(missed * intervalMs + firstNag, ReminderKind.OVERDUE, 0)
            }
            if (slot != null) {
                val pi = buildReminderIntent(context, todoId, ReminderKind.OVERDUE.ordinal, 0)
                // The exact path is used only when the permission check passes;
                // setAndAllowWhileIdle lets the system delay the alarm, but both variants wake the
                // device and can fire in Doze.
                if (canScheduleExactAlarms(context)) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, slot.millis, pi)
                } else {
                    am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, slot.millis, pi)
                }
            }
        }

        // The overdue nag was already registered above, so this loop covers only the plan's slots.
        for (item in plan) {
            // DUE and START kinds follow the due toggle, all others the advance toggle.
            val enabled = when (item.kind.ordinal) {
                // Plan slots of kind DUE or START are gated by remind_due, and every other
                // kind by remind_advance.
                ReminderKind.DUE.ordinal, ReminderKind.START.ordinal -> remindDue
                else -> remindAdvance
            }
            if (!enabled) continue
            val pi = buildReminderIntent(context, todoId, item.kind.ordinal, item.leadDays)
            if (canScheduleExactAlarms(context)) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, item.millis, pi)
            } else {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, item.millis, pi)
            }
        }
    }

    /** 为全部进行中的待办补排提醒（后台执行，立即返回）。 */
    fun scheduleAllActive(context: Context) {
        scope.launch { scheduleAllActiveBlocking(context) }
    }

    /**
     * Iterates over all active todos and reschedules their alarms.
     *
     * Individual failures are intentionally swallowed so a bad record cannot stall the
     * rebuild; only a warning is logged per failing record.
     *
     * @param context The context used to access system services and database.
     */
    suspend fun scheduleAllActiveBlocking(context: Context) = mutex.withLock {
        // Runs under the mutex, so a scheduleTodo call waits until the whole rebuild is done.
        val dao = AppDatabase.get(context).todoDao()
        val todos = dao.getActiveAll()
        todos.forEach { todo ->
            val due = todo.dueAtMillis ?: run {
                return@forEach
            }
            runCatching {
                scheduleReminders(context, todo.id, due, todo.hasExactTime, todo.startAtMillis, todo.endAtMillis)
            }.onFailure { t -> Log.w("ReminderScheduler", "skip rebuild for todo ${todo.id}", t) }
        }
    }

    /**
     * Triggers a reschedule for a single todo.
     * 
     * Only clears and sets alarms for the affected todo id.
     *
     * @param context The context used to access system services.
     * @param todoId The target todo's unique identifier.
     * @param dueAtMillis The target timestamp; values <= 0 schedule no due-based reminders.
     * @param hasExactTime Whether the target uses exact time control.
     * @param startAtMillis The target range start, if range-controlled.
     * @param endAtMillis The target range end, if range-controlled.
     */
    suspend fun scheduleTodo(
        context: Context,
        todoId: Long,
        dueAtMillis: Long,
        hasExactTime: Boolean,
        startAtMillis: Long?,
        endAtMillis: Long?
    ) = mutex.withLock {
        // The mutex orders this call after any running rebuild.
        scheduleReminders(context, todoId, dueAtMillis, hasExactTime, startAtMillis, endAtMillis)
    }

    /** 排一条待办的提醒，等排完再返回。 */
    suspend fun scheduleBlocking(context: Context, todoId: Long, dueAtMillis: Long, hasExactTime: Boolean) =
        scheduleTodo(context, todoId, dueAtMillis, hasExactTime, null, null)

    /** 排一条待办的提醒（后台执行，立即返回）。 */
    fun scheduleFor(context: Context, todoId: Long, dueAtMillis: Long, hasExactTime: Boolean) {
        scope.launch { scheduleBlocking(context, todoId, dueAtMillis, hasExactTime) }
    }

    fun cancelForId(context: Context, todoId: Long) = cancelReminders(context, todoId)

    /** 逾期催促是否生效：总开关与逾期开关都开。 */
    fun overdueNagActive(context: Context): Boolean =
        SettingsRepo.remindersEnabled(context) && SettingsRepo.overdueNagEnabled(context)

    /** 逾期提醒响过之后按同一张计划重排：到期前的提醒都已过去，只剩按设置间隔的下一次逾期提醒。 */
    suspend fun reScheduleOverdue(context: Context, todo: Todo) {
        val due = todo.dueAtMillis ?: return
        scheduleTodo(context, todo.id, due, todo.hasExactTime, todo.startAtMillis, todo.endAtMillis)
    }
}
