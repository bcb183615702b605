/*
 * Fixes every date and time read to the Asia/Shanghai zone, while nowMillis gives zone-free epoch
 * milliseconds.
 */
package com.melnonia.oneline.util

import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

object AppTime {
    val ZONE: ZoneId = ZoneId.of("Asia/Shanghai")

    fun today(): LocalDate = LocalDate.now(ZONE)

    fun now(): LocalTime = LocalTime.now(ZONE)

    /** 当前墙钟毫秒（System.currentTimeMillis）。 */
    fun nowMillis(): Long = System.currentTimeMillis()
}
