package com.melnonia.oneline.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melnonia.oneline.data.TodoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        // Test intents never touch the repository, and their last argument is true only for the
        // complete action.
        if (intent.getBooleanExtra("isTest", false)) {
            NotificationHelper.postTest(
                context.applicationContext,
                intent.getStringExtra("title") ?: "通知测试（事件）",
                intent.getStringExtra("message") ?: "该办了",
                intent.getStringExtra("quote"),
                action == "com.melnonia.oneline.action.COMPLETE"
            )
            return
        }
        val todoId = intent.getLongExtra("todoId", -1L)
        // A missing id reads as -1, so such intents are dropped before any async work starts.
        if (todoId < 0) return
        val pending = goAsync()
        val appContext = context.applicationContext
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                val repository = TodoRepository(appContext)
                when (action) {
                    "com.melnonia.oneline.action.COMPLETE" -> {
                        val todo = repository.getById(todoId) ?: return@launch
                        if (todo.archived) return@launch
                        repository.completeFromNotification(todoId)
                        NotificationHelper.postReminder(
                            appContext,
                            todoId,
                            todo.title,
                            // Carried on to the 撤回 action, so the restored reminder says it again.
                            intent.getStringExtra("message") ?: "别忘了处理",
                            true
                        )
                    }
                    "com.melnonia.oneline.action.UNDO" -> {
                        // A null result from undo means nothing was restored, so no reminder is
                        // reposted.
                        val todo = repository.undoFromNotification(todoId) ?: return@launch
                        NotificationHelper.postReminder(
                            appContext,
                            todoId,
                            todo.title,
                            intent.getStringExtra("message") ?: "别忘了处理",
                            false,
                            true
                        )
                    }
                }
            } finally {
                // This sits in finally, so the broadcast ends even if the repository throws.
                pending.finish()
            }
        }
    }
}
