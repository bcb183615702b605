/*
 * Holds one task; due and start/end times default to null, createdAt takes the clock reading at
 * construction, and completedAt and deletedAt default to null.
 */
package com.melnonia.oneline.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "todos")
data class Todo(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String,
    val detail: String = "",
    val dueAtMillis: Long? = null,
    val startAtMillis: Long? = null,
    val endAtMillis: Long? = null,
    val hasExactTime: Boolean = false,
    val repeatDays: Int = 0,
    val archived: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val completedAt: Long? = null,
    val deletedAt: Long? = null,
    val tag: String = "",
    val source: String = "",
    val externalId: String = ""
)
