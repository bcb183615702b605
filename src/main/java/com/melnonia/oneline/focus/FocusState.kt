/*
 * Holds one saved, in-progress focus session; FocusTimer derives elapsed and remaining time from
 * these fields.
 */
package com.melnonia.oneline.focus

/**
 * 一次进行中的专注，存于 "oneline_focus" 偏好。accumulatedMillis 是此前各段的累计，
 * segmentStartMillis 是当前一段的起点；plannedSeconds 为倒计时长度，正计时（countUp）不用它。
 */
data class FocusState(
    @JvmField val plannedSeconds: Int,
    @JvmField val accumulatedMillis: Long,
    @JvmField val segmentStartMillis: Long,
    @JvmField val paused: Boolean,
    @JvmField val startedAtMillis: Long,
    @JvmField val label: String,
    @JvmField val countUp: Boolean,
) {
    /**
     * Multiplies as Long, so 1500 seconds gives 1_500_000 without Int overflow.
     */
    fun durationMillis(): Long = plannedSeconds * 1000L
}
