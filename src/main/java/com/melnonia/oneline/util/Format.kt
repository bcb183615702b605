/*
 * Turns epoch-millisecond due times and local dates into Chinese display strings, always reading
 * them in the AppTime zone, and decides overdue status; dueDate and timeLabel are shared helpers,
 * and the today and nowMillis defaults can be passed explicitly to fix the clock.
 */
package com.melnonia.oneline.util

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import java.util.Locale

/**
 * 日期 / 时间的排版入口。
 *
 * dueAt 按上海时区读出，按 .toLocalDate / .toLocalTime 取各自所需。
 */
object Format {
    /**
     * Indexed by dayOfWeek.value - 1, since ISO weekdays run Monday=1 to Sunday=7.
     */
    private val WEEKDAYS_CN = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    /** 绝对日期：3月25日 周三 */
    fun date(due: Long): String {
        val d = dueDate(due)
        return String.format(
            Locale.CHINA,
            "%d月%d日 %s",
            d.monthValue,
            d.dayOfMonth,
            WEEKDAYS_CN[d.dayOfWeek.value - 1]
        )
    }

    /**
     * 日期短格式（省略当年年份）：
     * 同年 → 3月25日 周三；跨年 → 2026年 3月25日 周三。
     */
    fun dateShort(d: LocalDate, today: LocalDate = AppTime.today()): String {
        val base = String.format(
            Locale.CHINA,
            "%d月%d日 %s",
            d.monthValue,
            d.dayOfMonth,
            WEEKDAYS_CN[d.dayOfWeek.value - 1]
        )
        return if (d.year != today.year) {
            // The year is added only when it differs from today's: with today in 2025, a 2026 date
            // gets the 2026年 prefix.
            String.format(Locale.CHINA, "%d年 %s", d.year, base)
        } else {
            base
        }
    }

    /** 时间段：整点 "14点"，否则 "14:30"（秒不显示） */
    fun timeLabel(t: LocalTime): String = if (t.minute == 0) {
        "${t.hour}点"
    } else {
        "%d:%02d".format(t.hour, t.minute)
    }

    /** 只到日 "3月25日"。 */
    fun monthDay(d: LocalDate): String = String.format(
        Locale.CHINA,
        "%d月%d日",
        d.monthValue,
        d.dayOfMonth
    )

    /** 取 dueAt 在上海时区的日期部分（精度无关，只看日期）。 */
    fun dueDate(due: Long): LocalDate =
        Instant.ofEpochMilli(due).atZone(AppTime.ZONE).toLocalDate()

    /** 星期+时段："周三 14:30" / "周三 14点"（不带日期）。 */
    fun weekdayTime(due: Long): String {
        // The weekday comes from the zoned time, so a due just after midnight in UTC+8 takes the
        // Shanghai date's weekday.
        val z = Instant.ofEpochMilli(due).atZone(AppTime.ZONE)
        val t = z.toLocalTime()
        return String.format(
            "%s %s",
            WEEKDAYS_CN[z.dayOfWeek.value - 1],
            timeLabel(t)
        )
    }

    /** 时段段："14点" / "14:30" */
    fun time(due: Long): String {
        val t = Instant.ofEpochMilli(due).atZone(AppTime.ZONE).toLocalTime()
        return timeLabel(t)
    }

    /**
     * 统一的"到期串"：一律 月日 + 星期 + 时段，跨年才带年。
     */
    fun dueLine(due: Long, today: LocalDate = AppTime.today()): String {
        val z = Instant.ofEpochMilli(due).atZone(AppTime.ZONE)
        val d = z.toLocalDate()
        val t = z.toLocalTime()
        val parts = mutableListOf<String>()
        // Parts are space-joined, so a due at 14:05 on 25 March 2026 seen from 2025 gives 2026年
        // 3月25日 周三 14:05, and at 13:00 the last part is 13点.
        if (d.year != today.year) parts.add(String.format(Locale.CHINA, "%d年", d.year))
        parts.add(String.format(Locale.CHINA, "%d月%d日", d.monthValue, d.dayOfMonth))
        parts.add(WEEKDAYS_CN[d.dayOfWeek.value - 1])
        parts.add(if (t.minute == 0) "${t.hour}点" else "%d:%02d".format(t.hour, t.minute))
        return parts.joinToString(" ")
    }

    /**
     * 有没有逾期。DATETIME 要看精确时刻（今天还没到 13:00 的不算逾期）；
     * DATE 只比日期（当天永不逾期）。
     */
    fun isOverdue(
        due: Long?,
        today: LocalDate = AppTime.today(),
        nowMillis: Long = AppTime.nowMillis(),
        hasExactTime: Boolean = true,
    ): Boolean {
        // A missing due date is never overdue.
        if (due == null) return false
        return if (!hasExactTime) {
            // Date-only: due yesterday is overdue, due today is not.
            dueDate(due).isBefore(today)
        } else {
            // Exact time: a due equal to the current millisecond already counts as overdue.
            due <= nowMillis
        }
    }
}
