/*
 * Starts UpdateDownloadService in the foreground with the APK URL and a file name as extras, and
 * reports the outcome through toasts.
 */
package com.melnonia.oneline.update

import android.content.Context
import android.content.Intent
import android.widget.Toast
import kotlin.text.isBlank

object ApkInstaller {

    fun downloadAndInstall(context: Context, apkUrl: String, version: String) {
        // A blank URL means the release has no APK, so nothing is started.
        if (apkUrl.isBlank()) {
            Toast.makeText(context, "这条版本没有附 APK，请到发布页手动下载", Toast.LENGTH_LONG).show()
            return
        }
        // Version "1.2" gives "Oneline-v1.2.apk", and a blank version gives "Oneline-vupdate.apk".
        val fileName = "Oneline-v${version.ifBlank { "update" }}.apk"
        val intent = Intent(context, UpdateDownloadService::class.java).apply {
            putExtra("extra_apk_url", apkUrl)
            putExtra("extra_apk_name", fileName)
        }
        try {
            context.startForegroundService(intent)
            Toast.makeText(context, "开始下载，完成后会自动打开安装界面", Toast.LENGTH_LONG).show()
        } catch (t: Throwable) {
            Toast.makeText(context, "无法启动下载：${t.message ?: "未知错误"}", Toast.LENGTH_SHORT).show()
        }
    }
}
