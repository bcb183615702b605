/*
 * Builds the two update dialogs: one offers a newer release and one reports that the update check
 * failed. Each is stateless: it shows what it is given and passes every user action to the
 * caller's callbacks. In the offer dialog, one flag derived from the update picks both the confirm
 * button's label and its action. Its changelog is rendered line by line as bullets, small headings
 * or plain text.
 */
package com.melnonia.oneline.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonia.oneline.ui.theme.actionContainer
import com.melnonia.oneline.ui.theme.actionContent
import com.melnonia.oneline.ui.theme.placeholderText
import com.melnonia.oneline.ui.theme.secondaryActionContent
import com.melnonia.oneline.update.AppUpdate

/**
 * 发现新版本对话框：
 * - 有 APK 直链：点「下载更新」触发下载
 * - 若无配套 APK：打开发布页
 */
@Composable
fun UpdateAvailableDialog(
    update: AppUpdate,
    currentVersion: String,
    onDismiss: () -> Unit,
    onDownload: () -> Unit,
    onOpenPage: () -> Unit
) {
    val colors = MaterialTheme.colorScheme
    // Whitespace-only URLs count as missing, so only a non-blank apkUrl routes the confirm button
    // to onDownload; otherwise both label and action switch to the release page.
    val hasApk = update.apkUrl.isNotBlank()
    // Tapping outside or pressing back goes to onDismiss, the same callback as the "later" button,
    // so the caller cannot tell the two apart.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = if (hasApk) onDownload else onOpenPage,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.actionContainer,
                    contentColor = colors.actionContent
                )
            ) { Text(if (hasApk) "下载更新" else "打开发布页") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("以后再说", color = colors.secondaryActionContent)
            }
        },
        title = { Text("发现新版本", fontWeight = FontWeight.SemiBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // The version strings are shown with a "v" prefix and are never compared here;
                // deciding that the update is newer is left to the caller.
                Text(
                    "当前版本：v$currentVersion",
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    "最新版本：v${update.version}",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium
                )
                // A blank changelog drops the whole section, including its label, so the dialog
                // shows only the two version lines.
                if (update.changelog.isNotBlank()) {
                    Text(
                        "更新内容",
                        modifier = Modifier.padding(top = 8.dp),
                        color = colors.primary,
                        style = MaterialTheme.typography.labelLarge
                    )
                    // 按行渲染更新日志：列表项加圆点，# 开头的行作为小标题，其余为普通文本
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 220.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Trimming first removes leading and trailing blank lines; lines() splits
                        // on \n, \r\n and \r, so either line-ending style works.
                        val lines = update.changelog.trim().lines()
                        items(lines.size) { index ->
                            val raw = lines[index]
                            val cooked = raw.trim()
                            // Blank lines inside the changelog produce no text.
                            if (cooked.isEmpty()) return@items
                            val withoutHashes = cooked.trimStart('#').trim()
                            // Bold markers are stripped from every kind of line, but leading '#'
                            // only changes lines that start with '#', because trimStart does
                            // nothing on the others.
                            val cleaned = withoutHashes.replace("**", "")
                            when {
                                // Example: "- **Fix** crash" has no hashes, loses "**" to become
                                // "- Fix crash", and then drop(2) removes the marker to give "•
                                // Fix crash".
                                cooked.startsWith("- ") || cooked.startsWith("* ") ->
                                    Text(
                                        "• " + cleaned.drop(2).trim(),
                                        color = colors.onSurfaceVariant,
                                        fontSize = 13.sp
                                    )

                                // Example: "## New" becomes the heading "New"; a bare "#" passes
                                // the empty check but leaves an empty heading.
                                cooked.startsWith("#") ->
                                    Text(
                                        cleaned,
                                        color = colors.onSurface,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )

                                else ->
                                    Text(
                                        cleaned,
                                        color = colors.onSurfaceVariant,
                                        fontSize = 13.sp
                                    )
                            }
                        }
                    }
                }
            }
        },
        shape = MaterialTheme.shapes.extraLarge,
        containerColor = colors.surface
    )
}

/**
 * Shown when the update check fails; it offers no retry, and closing it in any way calls
 * onDismiss.
 */
@Composable
fun UpdateFailedDialog(reason: String, onDismiss: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colors.actionContainer,
                    contentColor = colors.actionContent
                )
            ) { Text("知道了") }
        },
        title = { Text("无法检查更新", fontWeight = FontWeight.SemiBold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The caller's reason is shown verbatim, so any user-facing wording must be built
                // before the call.
                Text(
                    reason,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The hint about GitHub Releases is fixed text and holds no link.
                Text(
                    "也可以直接到 GitHub Releases 手动下载。",
                    color = colors.placeholderText,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        },
        shape = MaterialTheme.shapes.extraLarge,
        containerColor = colors.surface
    )
}
