package com.melnonia.oneline.parser

import java.time.LocalDate
import java.time.LocalTime

/**
 * 一句话解析结果：标题、到期日期与时刻、重复天数、两个过期标记与补充说明（标签）。
 * 有时刻即视为精确时间。
 */
data class ParsedTodo(
    val cleanTitle: String,
    val dueDate: LocalDate?,
    val dueTime: LocalTime?,
    val repeatDays: Int,
    val timeError: Boolean = false,
    val dateError: Boolean = false,
    val detail: String? = null,
) {
    /**
     * Derived, not stored: a copy with dueTime set to null also loses exact time.
     */
    val hasExactTime: Boolean get() = dueTime != null
}
