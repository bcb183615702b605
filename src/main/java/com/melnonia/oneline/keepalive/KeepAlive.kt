/*
 * Starts and stops KeepAliveService according to the stored setting, using the serviceRunning flag
 * to skip redundant starts.
 */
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

    /**
     * 设置里开着常驻且服务未在运行时启动它。返回服务是否在运行或已启动：设置关着或系统拒绝启动
     * （不抛出）时为 false。
     */
    fun startIfEnabled(context: Context): Boolean {
        if (!SettingsRepo.keepAliveEnabled(context)) return false
        // Trusts the flag alone, without asking the system.
        if (serviceRunning) return true
        // Success only means the start call did not throw; the service can still fail afterwards.
        return runCatching { context.startForegroundService(Intent(context, KeepAliveService::class.java)) }.isSuccess
    }

    /** 停止服务并撤下常驻通知 9001；每一步失败都不影响下一步。 */
    fun stop(context: Context) {
        runCatching { context.stopService(Intent(context, KeepAliveService::class.java)) }
        runCatching { context.getSystemService(NotificationManager::class.java)?.cancel(9001) }
        // Cleared at once rather than on onDestroy, so an immediate startIfEnabled goes ahead.
        serviceRunning = false
    }
}
