package com.melnonia.oneline.update

/** 远端发布的最新版本信息。 */
data class AppUpdate(
    val version: String,      // 版本号
    val changelog: String,    // 发布说明
    val releaseUrl: String,   // Release 页面地址（无 APK 时兜底手动下载）
    val apkUrl: String,       // APK 直链；为空表示这条 Release 没附 APK
)
