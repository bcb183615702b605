/*
 * Groups independent suspend helpers in one companion object. They import a JSON backup into
 * BackupData, refresh a widget while completing a broadcast's pending result, and sync table
 * observer triggers under two locks. They also start a worker, first moving expedited work to the
 * foreground on older platforms, and fold several constraint flows into one status for a listener.
 * They share no state; each works only on the objects passed in.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.net.Uri
import android.os.Build
import com.melnonia.oneline.data.model.FocusSession
import com.melnonia.oneline.data.model.Todo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class WorkerTask {
    companion object {

        suspend fun importBackup(context: Context, uri: Uri): BackupData {
            // ── 解析文件 ──────────────────────────────────────────
            val text = withContext(Dispatchers.IO) {
                // If the stream cannot be opened, the null falls through to orEmpty, and the JSON
                // parse below then rejects it as not a backup.
                context.contentResolver.openInputStream(uri)
                    ?.bufferedReader()?.use { it.readText() }
                    .orEmpty()
            }
            // Any parse failure is rethrown as IllegalArgumentException, so callers only need to
            // handle that type.
            val root = try {
                JSONObject(text)
            } catch (_: Exception) {
                throw IllegalArgumentException("这不是有效的备份文件（不是 JSON）")
            }

            val format = root.optString("format", "")
            val version = root.optInt("version", -1)

            // Only version 1 is accepted. A missing version reads as -1 and a missing format as
            // empty, so both are rejected here.
            if (format != "oneline-backup" || version !in 1..1) {
                throw IllegalArgumentException("备份格式或版本不兼容（读到 format=$format / version=$version）")
            }

            // ── 反序列化待办 ──────────────────────────────────────
            val todosArr = root.optJSONArray("todos") ?: JSONArray()
            val todos = mutableListOf<Todo>()
            for (i in 0 until todosArr.length()) {
                // Entries that are not JSON objects are skipped rather than failing the whole
                // import.
                val o = todosArr.optJSONObject(i) ?: continue
                val title = o.optString("title", "")
                if (title.isBlank()) continue
                todos.add(
                    Todo(
                        o.optLong("id", 0L),
                        title,
                        o.optString("detail", ""),
                        o.optLongOrNull("dueAtMillis"),
                        o.optLongOrNull("startAtMillis"),
                        o.optLongOrNull("endAtMillis"),
                        o.optBoolean("hasExactTime", false),
                        o.optInt("repeatDays", 0),
                        o.optBoolean("archived", false),
                        o.optLong("createdAt", System.currentTimeMillis()),
                        o.optLongOrNull("completedAt"),
                        o.optLongOrNull("deletedAt"),
                        o.optString("tag", ""),
                    )
                )
            }

            // ── 反序列化专注记录 ──────────────────────────────────
            val sessionsArr = root.optJSONArray("focusSessions") ?: JSONArray()
            val sessions = mutableListOf<FocusSession>()
            for (i in 0 until sessionsArr.length()) {
                val o = sessionsArr.optJSONObject(i) ?: continue
                val actual = o.optInt("actualSeconds", 0)
                val start = o.optLong("startedAtMillis", 0L)
                // A session is kept only with positive actualSeconds and startedAtMillis. With
                // start=1000 and actual=60, a missing endedAtMillis becomes 1000+60*1000=61000.
                if (actual > 0 && start > 0) {
                    sessions.add(
                        FocusSession(
                            o.optLong("id", 0L),
                            o.optString("label", ""),
                            start,
                            o.optLong("endedAtMillis", start + actual * 1000L),
                            o.optInt("plannedSeconds", 0),
                            actual,
                            o.optBoolean("completed", false),
                            o.optLong("createdAt", start),
                        )
                    )
                }
            }

            // Settings and focus settings are each given a different SettingKeyPolicy key filter.
            return BackupData(
                root.optLong("exportedAtMillis", 0L),
                todos,
                sessions,
                root.optJSONObject("settings").optSettings(SettingKeyPolicy::importableSetting),
                root.optJSONObject("focusSettings").optSettings(SettingKeyPolicy::exportableFocusKey),
            )
        }

        suspend fun refreshWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, pending: BroadcastReceiver.PendingResult) {
            try {
                TodoWidgetUpdater.updateWidget(context, appWidgetManager, appWidgetId)
            } finally {
                // Called in finally so the broadcast's pending result is completed even when the
                // widget update throws.
                pending.finish()
            }
        }

        suspend fun syncTableTriggers(tracker: TableTracker, connection: DbConnection) {
            // Does nothing while the connection already has an open transaction.
            if (connection.inTransaction()) return
            val states = tracker.tableStates
            val syncLock = states.syncLock
            // syncLock serializes whole syncs. The inner lock guards only the snapshot below, so
            // the database transaction runs without holding it.
            syncLock.lock()
            try {
                states.isSyncing = true
                // 取出自上次同步以来各表观察状态的变化，无变化时为 null
                val ops: Array<TableOp?>?
                val lock = states.lock
                lock.lock()
                try {
                    if (states.needsSync) {
                        // Cleared before the snapshot, so a change made after the inner lock is
                        // released sets it again for the next sync.
                        states.needsSync = false
                        val count = states.observerCounts.size
                        val result = arrayOfNulls<TableOp>(count)
                        var changed = false
                        for (i in 0 until count) {
                            val observed = states.observerCounts[i] > 0L
                            // A table's op is ADD when its count goes from 0 to positive and
                            // REMOVE when it drops to 0. It is NO_OP otherwise. observedStates is
                            // updated now, before the ops are applied.
                            val op = if (observed != states.observedStates[i]) {
                                states.observedStates[i] = observed
                                changed = true
                                if (observed) TableOp.ADD else TableOp.REMOVE
                            } else {
                                TableOp.NO_OP
                            }
                            result[i] = op
                        }
                        // Null when no table changed, which skips the transaction entirely.
                        ops = if (changed) result else null
                    } else {
                        ops = null
                    }
                } finally {
                    lock.unlock()
                }
                try {
                    if (ops != null && ops.isNotEmpty()) {
                        connection.withTransaction(TransactionKind.IMMEDIATE) {
                            tracker.applyTableOps(connection, ops)
                        }
                    }
                } finally {
                    // Reset even if applying the ops throws.
                    states.isSyncing = false
                }
            } finally {
                syncLock.unlock()
            }
        }

        suspend fun startWork(runner: WorkRunner, worker: WorkerInstance, foregroundUpdater: ForegroundUpdater): Any? {
            val spec = runner.workSpec
            val context = runner.appContext
            val taskExecutor = runner.taskExecutor
            // Below API 31, expedited work is moved to the foreground on the main-thread executor
            // before the worker starts.
            if (spec.expedited && Build.VERSION.SDK_INT < 31) {
                withContext(taskExecutor.mainThreadExecutor.asCoroutineDispatcher()) {
                    foregroundUpdater.moveToForeground(context, spec, worker)
                }
            }
            WorkLogger.get().debug(WORKER_TAG, "Starting work for " + spec.workerClassName)
            val future = worker.startWork()
            // Returns whatever awaitWork yields for the worker's future.
            return awaitWork(future, worker)
        }

        suspend fun listenForConstraints(tracker: ConstraintsTracker, spec: WorkEntry, listener: ConstraintsListener) {
            val flows = tracker.controllers
                .filter { it.appliesTo(spec) }
                .map { it.track(spec.constraints) }
            // The combined status is the first non-Met status across the applicable controllers,
            // otherwise Met. distinctUntilChanged ensures the listener hears only actual
            // transitions.
            combine(flows) { states -> states.firstOrNull { it != ConstraintStatus.Met } ?: ConstraintStatus.Met }
                .distinctUntilChanged()
                .collect { state -> listener.onConstraintsChanged(spec, state) }
        }
    }
}
