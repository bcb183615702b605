/*
 * Defines reminder kinds and slots, and computes an advance reminder at a fixed hour on a target's
 * day.
 */
package com.melnonia.oneline.reminder

import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * 闹钟种类；前四个的序号与 [ReminderEngine.Reminder.Kind] 相同（ReminderReceiver 按序号取文案），
 * START 为开始日提醒。
 */
enum class ReminderKind { GRADED, EXACT_PREP, DUE, OVERDUE, START }

/** 一个提醒时刻：触发毫秒、种类、提前天数。 */
data class ReminderSlot(val millis: Long, val kind: ReminderKind, val leadDays: Int)

object AdvanceSlot {
    /** 提前提醒：target 当天 hour 点整；已过去则不排。 */
    fun slotFor(target: ZonedDateTime, hour: Int, now: ZonedDateTime, zone: ZoneId, leadDays: Int): ReminderSlot? {
        // Uses target's calendar date at hour:00 in zone; a target at 18:30 with hour 9 gives
        // 09:00 that same day.
        val millis = ZonedDateTime.of(target.toLocalDate().atTime(hour, 0), zone).toInstant().toEpochMilli()
        // The comparison is strict, so a slot exactly at now is still returned.
        if (millis < now.toInstant().toEpochMilli()) return null
        return ReminderSlot(millis, ReminderKind.GRADED, leadDays)
    }
}
