/*
 * Opens this app's exact-alarm permission screen, or its details page on older Android, from any
 * Context.
 */
package com.melnonia.oneline.keepalive

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** 系统设置入口。 */
object DeviceCompat {
    /** 打开本应用的「闹钟和提醒」（精确闹钟）授权页；Android 12 以下没有此页，打开应用详情。 */
    fun openExactAlarmSettings(context: Context) {
        // Both screens are pointed at this app through its package: URI.
        val uri = Uri.parse("package:${context.packageName}")
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        }
        // NEW_TASK allows the start from a non-activity context; failures such as no matching
        // activity are swallowed.
        runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
