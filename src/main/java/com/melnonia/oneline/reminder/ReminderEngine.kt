package com.melnonia.oneline.reminder

import com.melnonia.oneline.util.AppTime
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/** 待办分级提醒、逾期周期提醒与重复待办上一次时间计算（纯 JVM，不依赖 Android）。 */
object ReminderEngine {

    const val DAY_MS = 24L * 60 * 60 * 1000

    data class Reminder(
        val fireAtMillis: Long,
        val kind: Kind,
        val message: String,
    ) {
        enum class Kind { GRADED, EXACT_PREP, DUE, OVERDUE }
    }

    fun computeReminders(
        dueAtMillis: Long,
        hasExactTime: Boolean,
        nowMillis: Long = System.currentTimeMillis(),
        zone: ZoneId = AppTime.ZONE,
    ): List<Reminder> {
        // A non-positive due time means no due date, so nothing is scheduled.
        if (dueAtMillis <= 0L) return emptyList()
        val due = ZonedDateTime.ofInstant(Instant.ofEpochMilli(dueAtMillis), zone)
        val now = ZonedDateTime.ofInstant(Instant.ofEpochMilli(nowMillis), zone)
        val dueDate = due.toLocalDate()
        val todayDate = now.toLocalDate()
        // This counts local calendar days, not 24-hour spans. With now at 23:00 and due at 01:00
        // the next day, dayDiff is 1.
        val dayDiff = ChronoUnit.DAYS.between(todayDate, dueDate)

        val result = mutableListOf<Reminder>()

        val graded = gradedReminder(dayDiff, due, now, zone)
        if (graded != null) result += graded

        if (hasExactTime) {
            val exactPrep = exactPrepReminder(due, now, zone)
            if (exactPrep != null) {
                // When the exact-time warning lands on the same instant as the graded one, only
                // the graded one is kept.
                if (graded == null || exactPrep.fireAtMillis != graded.fireAtMillis) {
                    result += exactPrep
                }
            }
        }

        val dueInstant = due.toInstant().toEpochMilli()
        // The due reminder is added only if the due moment is now or later.
        if (dueInstant >= now.toInstant().toEpochMilli()) {
            val dueReminder = Reminder(
                fireAtMillis = dueInstant,
                kind = Reminder.Kind.DUE,
                message = "到时间了：${due.toLocalDate()}",
            )
            // Skipped when an earlier entry already fires at the due instant.
            if (result.none { it.fireAtMillis == dueInstant }) result += dueReminder
        }

        return result.sortedBy { it.fireAtMillis }
    }

    /**
     * 逾期提醒：截止后每 nagIntervalHours 小时提醒一次「未完成」，返回不早于 now 的下一个提醒时间。
     */
    fun nextOverdueReminder(
        dueAtMillis: Long,
        nowMillis: Long = System.currentTimeMillis(),
        nagIntervalHours: Int = 24,
    ): Reminder? {
        if (dueAtMillis <= 0L) return null
        val interval = run {
            // A non-positive interval falls back to 24 hours.
            val h = if (nagIntervalHours <= 0) 24 else nagIntervalHours
            h * 3_600_000L
        }
        val anchor = dueAtMillis + interval
        // The first nag is one interval after due. Example with a 24h interval and now at due+50h:
        // anchor is due+24h, slots = 1 + 26/24 = 2, so fireAt is due+72h.
        val slots = if (anchor < nowMillis) 1L + (nowMillis - anchor) / interval else 0L
        val fireAt = anchor + slots * interval
        return Reminder(
            fireAtMillis = fireAt,
            kind = Reminder.Kind.OVERDUE,
            message = "未完成：已逾期，记得处理",
        )
    }

    fun previousOccurrence(
        dueAtMillis: Long?,
        repeatDays: Int,
        zone: ZoneId = AppTime.ZONE,
    ): Long? {
        // Returns null for a missing or non-positive due time, or a non-positive repeat.
        if (dueAtMillis == null || dueAtMillis <= 0L || repeatDays <= 0) return null
        val due = ZonedDateTime.ofInstant(Instant.ofEpochMilli(dueAtMillis), zone)
        return due.minusDays(repeatDays.toLong()).toInstant().toEpochMilli()
    }

    private fun gradedReminder(
        dayDiff: Long,
        due: ZonedDateTime,
        now: ZonedDateTime,
        zone: ZoneId,
    ): Reminder? = when {
        // Tiers: 30 or more days ahead fires 7 days before at 21:00; 7 to 29 days fires 3 days
        // before; 2 to 6 days fires the evening before; due tomorrow fires today at noon; due
        // today or earlier gets none.
        dayDiff >= 30L -> {
            val target = due.minusDays(7L)
            atDayTime(target, 21, 0, now, zone, Reminder.Kind.GRADED, "提前一周提醒：${due.toLocalDate()}")
        }
        dayDiff >= 7L -> {
            val target = due.minusDays(3L)
            atDayTime(target, 21, 0, now, zone, Reminder.Kind.GRADED, "提前3天提醒：${due.toLocalDate()}")
        }
        dayDiff >= 2L -> {
            val target = due.minusDays(1L)
            atDayTime(target, 21, 0, now, zone, Reminder.Kind.GRADED, "明天到期")
        }
        dayDiff == 1L -> {
            val target = due.minusDays(1L)
            atDayTime(target, 12, 0, now, zone, Reminder.Kind.GRADED, "明天到期，别忘了")
        }
        else -> null
    }

    private fun atDayTime(
        target: ZonedDateTime,
        hour: Int,
        minute: Int,
        now: ZonedDateTime,
        zone: ZoneId,
        kind: Reminder.Kind,
        message: String,
    ): Reminder? {
        val fireAt = ZonedDateTime.of(target.toLocalDate().atTime(hour, minute), zone)
            .toInstant()
            .toEpochMilli()
        if (fireAt < now.toInstant().toEpochMilli()) return null
        return Reminder(fireAt, kind, message)
    }

    private fun exactPrepReminder(
        due: ZonedDateTime,
        now: ZonedDateTime,
        zone: ZoneId,
    ): Reminder? {
        val fireAt = due.minusHours(1L).toInstant().toEpochMilli()
        if (fireAt < now.toInstant().toEpochMilli()) return null
        return Reminder(fireAt, Reminder.Kind.EXACT_PREP, "1小时后到期：${due.toLocalDate()}")
    }
}
