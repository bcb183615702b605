/*
 * Disposal result that unregisters the download progress receiver from the given context when the
 * effect ends.
 */
package com.melnonia.oneline.ui.screen

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/** DisposableEffect 结束时注销下载进度接收器。 */
internal class ReceiverDisposable(
    private val scope: DisposableEffectScope,
    private val context: Context,
    private val receiver: DownloadProgressReceiver,
) : DisposableEffectResult {
    override fun dispose() {
        // runCatching swallows any exception from unregistering, such as when the receiver is no
        // longer registered.
        runCatching { context.unregisterReceiver(receiver) }
    }
}
