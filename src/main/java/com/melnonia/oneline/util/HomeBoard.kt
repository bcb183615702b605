/*
 * Defines the three home-page boards, each with a stable string id and display label, plus their
 * default order and id lookup.
 */
package com.melnonia.oneline.util

/**
 * 首页「板块」= 纵向盒子（物理顺序 + 显隐）。
 * 逾期:截止早于今天 / 有精确时刻且已过点。有日期:今天及以后。无期:任务无截止日期。
 */
enum class HomeBoard(val id: String, val label: String) {
    OVERDUE("overdue", "逾期"),
    DATED("dated", "有日期"),
    UNDATED("undated", "无期");

    companion object {
        val all: List<HomeBoard> = HomeBoard.entries
        /** 默认物理顺序：逾期 → 有日期 → 无期。 */
        val defaultOrder: List<HomeBoard> = listOf(OVERDUE, DATED, UNDATED)

        /**
         * Exact match; unknown ids give null.
         */
        fun byId(id: String): HomeBoard? = HomeBoard.entries.firstOrNull { it.id == id }
    }
}
