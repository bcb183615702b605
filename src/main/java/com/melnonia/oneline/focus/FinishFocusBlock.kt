package com.melnonia.oneline.focus

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.melnonia.oneline.MainActivity
import com.melnonia.oneline.R
import com.melnonia.oneline.data.AppDatabase
import com.melnonia.oneline.data.model.FocusSession
import kotlinx.coroutines.CoroutineScope

/** 结束本次专注（完成按钮或到点闹钟），做完后结束广播的 PendingResult。 */
class FinishFocusBlock(
    private val context: Context,
    private val nowMillis: Long,
    private val pending: BroadcastReceiver.PendingResult,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            stopFocusSession(context, nowMillis)
        } finally {
            pending.finish()
        }
    }

    suspend fun stopFocusSession(
        context: Context,
        nowMillis: Long,
    ): Boolean {
        // Takes and clears the state under one lock, so a second finish finds no session.
        val state =
            synchronized(FocusStore) {
                FocusStore.load(context)?.also { FocusStore.clear(context) }
            } ?: return false
        (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.let { alarmManager ->
            runCatching {
                alarmManager.cancel(FocusSupport.alarmIntent(context))
            }
        }
        (context.getSystemService(NotificationManager::class.java))?.let { notificationManager ->
            runCatching { notificationManager.cancel(9101) }
        }
        // The duration is forced to at least one second, so stopping immediately after starting
        // still records a session of 1 second. The row is always marked completed, with nowMillis
        // as its end.
        val elapsedSeconds = FocusTimer.elapsedSeconds(state, nowMillis).coerceAtLeast(1)
        val dao = AppDatabase.get(context).focusSessionDao()
        dao.insert(
            FocusSession(
                label = state.label.trim(),
                startedAtMillis = state.startedAtMillis,
                endedAtMillis = nowMillis,
                plannedSeconds = state.plannedSeconds,
                actualSeconds = elapsedSeconds,
                completed = true,
                createdAt = System.currentTimeMillis(),
            ),
        )
        // The completion notice uses id 9102. The cancel above targets 9101, so it does not remove
        // this notice.
        context.getSystemService(NotificationManager::class.java)?.let { notificationManager ->
            val label = state.label.ifBlank { "专注" }
            // A blank stored label is replaced by the fixed default label, and the body text joins
            // the label and the formatted duration with a middle dot.
            val builder = NotificationCompat.Builder(context, "focus_done")
            builder.setSmallIcon(R.drawable.ic_focus_notification)
            builder.setContentTitle("专注完成")
            val duration = FocusTimer.formatDuration(elapsedSeconds)
            builder.setContentText("$label · $duration")
            builder.setAutoCancel(true)
            builder.setCategory(NotificationCompat.CATEGORY_STATUS)
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
            // Tapping the notice opens MainActivity with the open-focus action. NEW_TASK allows
            // the start from a non-activity context, and CLEAR_TOP reuses an existing instance on
            // the stack.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, MainActivity::class.java)
                        .setAction("com.melnonia.oneline.action.OPEN_FOCUS")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                ),
            )
            val notification = builder.build()
            // Posting failures, such as a missing notification permission, are swallowed, so the
            // method still returns true once the row is stored.
            runCatching { notificationManager.notify(9102, notification) }
        }
        return true
    }
}
