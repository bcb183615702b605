package com.melnonia.oneline.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melnonia.oneline.data.AppDatabase
import com.melnonia.oneline.util.SettingsRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val todoId = intent.getLongExtra("todoId", -1)
        val kindOrd = intent.getIntExtra("kind", 0)
        if (todoId < 0) return

        // goAsync keeps the broadcast alive after onReceive returns, so every path, early returns
        // included, must reach finish.
        val pending = goAsync()
        val appContext = context.applicationContext
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                val dao = AppDatabase.get(appContext).todoDao()
                val todo = dao.getById(todoId) ?: return@launch
                if (todo.archived) return@launch
                val style = SettingsRepo.notificationStyle(appContext)
                // An ordinal outside Kind.entries gives null and falls to the generic text.
                val body = when (ReminderEngine.Reminder.Kind.entries.getOrNull(kindOrd)) {
                    ReminderEngine.Reminder.Kind.GRADED -> "提前提醒"
                    ReminderEngine.Reminder.Kind.EXACT_PREP -> "1小时后到期"
                    // Only the due text follows the user's notification style setting.
                    ReminderEngine.Reminder.Kind.DUE -> style.dueWord
                    ReminderEngine.Reminder.Kind.OVERDUE -> "还没完成，别忘了哦"
                    else -> "提醒"
                }
                NotificationHelper.postReminder(appContext, todo.id, todo.title, body)
                // 逾期提醒触发后续排下一次逾期提醒
                if (ReminderEngine.Reminder.Kind.entries.getOrNull(kindOrd) == ReminderEngine.Reminder.Kind.OVERDUE) {
                    // 逾期催促开关关闭时不再续排（本次通知仍已发出）
                    if (ReminderScheduler.overdueNagActive(appContext)) {
                        // Only OVERDUE reminders reschedule themselves, so each overdue
                        // notification chains the next one.
                        ReminderScheduler.reScheduleOverdue(appContext, todo)
                    }
                }
            } finally {
                // Runs even if the database call throws.
                pending.finish()
            }
        }
    }
}
