/*
 * Defines the six time buckets used inside the dated board, with ids, labels and lookup; enum
 * order is the scan order resolveBucket relies on.
 */
package com.melnonia.oneline.util

/**
 * 首页「有日期」板内的分组键（时间桶）。可逐桶开关；默认全开。
 * 顺序固定：今日 / 明天 / 后天 / 本周 / 下周 / 更晚。
 * 无截止日期不在此枚举内，归入「无期」板。
 */
enum class HomeBucket(val id: String, val label: String) {
    TODAY("today", "今日"),
    TOMORROW("tomorrow", "明天"),
    DAY_AFTER("day_after", "后天"),
    THIS_WEEK("this_week", "本周"),
    NEXT_WEEK("next_week", "下周"),
    LATER("later", "更晚");

    companion object {
        val all: List<HomeBucket> = HomeBucket.entries
        /**
         * Every bucket starts enabled.
         */
        val defaultEnabled: Set<HomeBucket> = HomeBucket.all.toSet()

        fun byId(id: String): HomeBucket? = HomeBucket.entries.firstOrNull { it.id == id }
    }
}
