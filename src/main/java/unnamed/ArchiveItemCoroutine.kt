package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun archiveItemCoroutine(
    kind: Int,
    deleted: Boolean,
    itemId: Long,
    target: Any,
) {
    when (kind) {
        0 -> {
            val host = target as FlingHost
            val dispatcher = host.dispatcher
            // When not deleted, the id goes in as the second argument; when deleted, it moves to
            // the first.
            if (!deleted) dispatcher.postFling(0, itemId)
            else dispatcher.postFling(itemId, 0)
        }

        else -> {
            val viewModel = target as TodoViewModel
            val messages = viewModel.messages
            val processingIds = viewModel.processingIds
            try {
                if (deleted) delay(650)
                // If the id was removed from processingIds during the 650 ms wait, the archive is
                // skipped.
                if (processingIds.value.contains(itemId)) {
                    val repository = viewModel.repository
                    if (!repository.archive(itemId)) {
                        messages.show("这条待办已经不在了")
                    }
                    WidgetUpdater.update(viewModel.appContext)
                }
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                val msg = e.message ?: "未知错误"
                messages.show("归档失败：" + msg)
                return
            } finally {
                processingIds.update { it - itemId }
            }
        }
    }
}
