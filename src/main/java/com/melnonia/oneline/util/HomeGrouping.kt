/*
 * Assigns a due time to a board, then a dated due to a bucket, redirecting to an enabled bucket
 * when its own is switched off, and filters boards by a hidden set.
 */
package com.melnonia.oneline.util

import java.time.DayOfWeek
import java.time.LocalDate

/**
 * 首页分组纯逻辑（两层：板块 + 板内桶）。
 *
 * **逾期判定**：无截止日期不参与逾期；有 dueAt 时依赖**精确时刻**——
 * DATETIME（hasExactTime=true）比 dueAt 与当前墙钟毫秒（today 15:00 的日期+时间在 12:00 不算逾期，
 * 在 16:00 算）；DATE（hasExactTime=false）只按日期（当天永不逾期）。
 */
object HomeGrouping {
    /**
     * dueAt → 板。
     */
    fun boardOf(
        due: Long?,
        today: LocalDate = AppTime.today(),
        nowMillis: Long = AppTime.nowMillis(),
        hasExactTime: Boolean = true,
    ): HomeBoard = when {
        // Order matters: a null due goes to UNDATED before the overdue test, and any remaining
        // non-overdue due is DATED.
        due == null -> HomeBoard.UNDATED
        Format.isOverdue(due, today, nowMillis, hasExactTime) -> HomeBoard.OVERDUE
        else -> HomeBoard.DATED
    }

    /**
     * dueAt → 时间桶（有日期板内使用）。
     * 今日 / 明天 / 后天 / 本周（不超过本周日）/ 下周 / 更晚。
     */
    fun bucketOf(due: Long, today: LocalDate = AppTime.today()): HomeBucket {
        val d = Format.dueDate(due)
        // with(DayOfWeek) stays within today's ISO Monday–Sunday week, so when today is a Sunday
        // this gives the Monday six days earlier.
        val thisWeekMonday = today.with(DayOfWeek.MONDAY)
        val thisWeekSunday = today.with(DayOfWeek.SUNDAY)
        val nextWeekMonday = thisWeekMonday.plusWeeks(1)
        val nextWeekSunday = thisWeekSunday.plusWeeks(1)
        // Branches run in order, so nearer days win: with today a Friday, Sunday becomes DAY_AFTER
        // rather than THIS_WEEK.
        return when {
            d == today -> HomeBucket.TODAY
            d == today.plusDays(1) -> HomeBucket.TOMORROW
            d == today.plusDays(2) -> HomeBucket.DAY_AFTER
            // 本周：不早于本周一、不晚于本周日（周日也算本周）
            !d.isBefore(thisWeekMonday) && !d.isAfter(thisWeekSunday) -> HomeBucket.THIS_WEEK
            // 下周：整周 Mon-Sun
            !d.isBefore(nextWeekMonday) && !d.isAfter(nextWeekSunday) -> HomeBucket.NEXT_WEEK
            else -> HomeBucket.LATER
        }
    }

    /**
     * 自愈归属：原桶未开 → 落到**后续**第一个仍开着的桶（升序扫描枚举序）。
     * 全关（enabled 为空）→ null。
     */
    fun resolveBucket(original: HomeBucket, enabled: Set<HomeBucket>): HomeBucket? {
        if (enabled.isEmpty()) return null
        // Example: enabled {TODAY, LATER} sends TOMORROW to LATER; enabled {TODAY} sends NEXT_WEEK
        // back to TODAY via the fallback below.
        HomeBucket.all.forEach { b ->
            if (b.ordinal >= original.ordinal && b in enabled) return b
        }
        // 之后无开着的桶时，取最后一个开着的
        return HomeBucket.all.lastOrNull { it in enabled }
    }

    /**
     * 可见板：按物理顺序（order）过滤隐藏板；全隐则回退到默认顺序的全部板。
     */
    fun visibleBoards(
        order: List<HomeBoard> = HomeBoard.defaultOrder,
        hidden: Set<HomeBoard> = emptySet(),
    ): List<HomeBoard> {
        val visible = order.filterNot { it in hidden }
        // Boards missing from order are never shown unless every listed board is hidden.
        return if (visible.isEmpty()) HomeBoard.defaultOrder else visible
    }
}
