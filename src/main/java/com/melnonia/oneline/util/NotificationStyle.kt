package com.melnonia.oneline.util

/**
 * 通知样式：标题模板、完成文案、到期用词。
 */
data class NotificationStyle(
    val titleTemplate: String,
    val done: String,
    val dueWord: String,
)
