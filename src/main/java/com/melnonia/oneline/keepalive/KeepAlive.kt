package com.melnonia.oneline.keepalive

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.melnonia.oneline.util.SettingsRepo

/** 前台常驻服务的开关：开机与设置页经此启动或停止 [KeepAliveService]。 */
object KeepAlive {
    /** 服务存活期间为 true（onCreate 置位，onDestroy 清除）。 */
    @JvmField
    @Volatile
    var serviceRunning = false

    /** 设置里开着常驻且服务未在运行时启动它；系统拒绝启动时不抛出。 */
    fun startIfEnabled(context: Context) {
        if (!SettingsRepo.keepAliveEnabled(context) || serviceRunning) return
        runCatching { context.startForegroundService(Intent(context, KeepAliveService::class.java)) }
    }

    /** 停止服务并撤下常驻通知 9001；每一步失败都不影响下一步。 */
    fun stop(context: Context) {
        runCatching { context.stopService(Intent(context, KeepAliveService::class.java)) }
        runCatching { context.getSystemService(NotificationManager::class.java)?.cancel(9001) }
        serviceRunning = false
    }
}
