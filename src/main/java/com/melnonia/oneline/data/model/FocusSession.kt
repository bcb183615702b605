/*
 * Holds one focus run's start and end times, planned versus actual seconds, and completion flag.
 */
package com.melnonia.oneline.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "focus_sessions")
data class FocusSession(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val label: String = "",
    val startedAtMillis: Long,
    val endedAtMillis: Long,
    val plannedSeconds: Int,
    val actualSeconds: Int,
    val completed: Boolean,
    val createdAt: Long
)
