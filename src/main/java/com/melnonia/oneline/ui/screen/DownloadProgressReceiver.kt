/*
 * Broadcast receiver that writes download progress into a Compose int state, clamping the percent
 * to 0–100 and storing -1 once the done flag is set.
 */
package com.melnonia.oneline.ui.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableIntState

/** 接收下载进度广播（百分比）并写入 State；完成时写入 -1。 */
internal class DownloadProgressReceiver(
    private val downloadPercent: MutableIntState,
) : BroadcastReceiver() {
    override fun onReceive(receiverContext: Context, intent: Intent) {
        // A missing progress extra defaults to -1, which becomes 0 unless done is set.
        val percent = intent.getIntExtra("extra_progress", -1)
        val done = intent.getBooleanExtra("extra_done", false)
        downloadPercent.intValue = if (done) -1 else percent.coerceIn(0, 100)
    }
}
