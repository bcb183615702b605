/*
 * Shows a settings row that checks for an app update when tapped and shows download progress while
 * a download runs. A tap sets ui to Checking and runs UpdateService.check in the composition's
 * coroutine scope. A result either picks a status line or fills available or failure, and each of
 * those shows its dialog until it is cleared. A broadcast receiver writes the download percent
 * into downloadPercent, and the download itself is handed to ApkInstaller.
 */
package com.melnonia.oneline.ui.screen

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.melnonia.oneline.update.ApkInstaller
import com.melnonia.oneline.update.AppUpdate
import com.melnonia.oneline.update.UpdateCheck
import com.melnonia.oneline.update.UpdateDownloadService
import com.melnonia.oneline.update.UpdateService
import kotlinx.coroutines.launch

/**
 * 设置页「检查更新」一行：点一下检查最新发布，有新版本弹 UpdateAvailableDialog，失败弹
 * UpdateFailedDialog；下载进行中显示百分比（来自 UpdateDownloadService 的进度广播）。
 */
@Composable
fun UpdateRow() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // 当前版本取清单里的 versionName
    val currentVersion = remember {
        // A null versionName becomes "", so the up-to-date line would then read just "v". This is
        // computed once, because remember has no keys.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }
    // Both Available and Failed put this back to Idle, because their outcome is shown by a dialog
    // instead of the status line.
    var ui by remember { mutableStateOf<UpdateUi>(UpdateUi.Idle) }
    var available by remember { mutableStateOf<AppUpdate?>(null) }
    var failure by remember { mutableStateOf<String?>(null) }
    // -1 = 没有下载在进行
    val downloadPercent = remember { mutableIntStateOf(-1) }

    // The receiver is registered only while the row is on screen.
    DisposableEffect(context) {
        // The receiver gets the state holder itself, not its value, so its writes recompose this
        // row.
        val receiver = DownloadProgressReceiver(downloadPercent)
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(UpdateDownloadService.ACTION_PROGRESS),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The returned value is the effect's dispose result, run when the row leaves composition
        // or when context changes and the effect registers again.
        ReceiverDisposable(this, context, receiver)
    }

    // Reading intValue in the composable body makes every percent change recompose the row.
    val percent = downloadPercent.intValue
    ListItem(
        headlineContent = { Text(text = "检查更新") },
        supportingContent = {
            Text(
                text = when {
                    // The branch order matters: a download in progress wins over any check state.
                    // For example, percent 42 with ui UpToDate shows 正在下载 42%.
                    percent >= 0 -> "正在下载 $percent%"
                    ui == UpdateUi.Checking -> "正在检查…"
                    ui == UpdateUi.UpToDate -> "当前已是最新版本（v$currentVersion）"
                    ui == UpdateUi.NoRelease -> "还没有发布任何版本"
                    else -> "从 GitHub Releases 获取最新版本"
                }
            )
        },
        trailingContent = {
            Text(
                text = "检查",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary,
            )
        },
        // A check already running is not started again.
        modifier = Modifier.clickable(enabled = ui != UpdateUi.Checking) {
            // Setting Checking first turns the clickable off on the next recomposition and shows
            // 正在检查….
            ui = UpdateUi.Checking
            // The scope belongs to this composition, so a check still running when the row leaves
            // the screen is cancelled and writes no state.
            scope.launch {
                // UpdateService.check does its network work on the IO dispatcher.
                ui = when (val result = UpdateService.check(currentVersion)) {
                    is UpdateCheck.Available -> UpdateUi.Idle.also { available = result.update }
                    is UpdateCheck.Failed -> UpdateUi.Idle.also { failure = result.reason }
                    UpdateCheck.UpToDate -> UpdateUi.UpToDate
                    UpdateCheck.NoRelease -> UpdateUi.NoRelease
                }
            }
        }
    )

    // Both buttons clear available before acting, so the dialog closes whichever one is used.
    available?.let { update ->
        UpdateAvailableDialog(
            update = update,
            currentVersion = currentVersion,
            onDismiss = { available = null },
            onDownload = {
                available = null
                ApkInstaller.downloadAndInstall(context, update.apkUrl, update.version)
            },
            onOpenPage = {
                available = null
                val page = update.releaseUrl.ifBlank { UpdateService.RELEASES_PAGE }
                // Without a browser there is nothing to open; the dialog just closes.
                runCatching {
                    // A blank releaseUrl falls back to RELEASES_PAGE, so some page is always
                    // tried.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(page)))
                }
            },
        )
    }
    failure?.let { reason ->
        UpdateFailedDialog(reason = reason, onDismiss = { failure = null })
    }
}
