package com.melnonia.oneline.util

/** 常驻提醒通知的标题与正文。 */
data class KeepAliveNotifStyle(
    val title: String,
    val text: String,
)
