package com.melnonia.oneline.reminder

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.melnonia.oneline.MainActivity
import com.melnonia.oneline.R
import com.melnonia.oneline.util.NotificationStyle
import com.melnonia.oneline.util.Quotes
import com.melnonia.oneline.util.SettingsRepo

/** 通知文案与渠道。 */
object NotificationHelper {
    const val CHANNEL_REMINDER = "reminders"

    /**
     * Extra keys and action strings written into the intents built below.
     */
    const val EXTRA_TODO_ID = "todoId"
    const val EXTRA_MESSAGE = "message"
    const val EXTRA_IS_TEST = "isTest"
    const val EXTRA_TITLE = "title"
    const val EXTRA_QUOTE = "quote"
    const val ACTION_COMPLETE = "com.melnonia.oneline.action.COMPLETE"
    const val ACTION_UNDO = "com.melnonia.oneline.action.UNDO"

    fun init(context: Context) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val ch = NotificationChannel(
            CHANNEL_REMINDER, "待办提醒", NotificationManager.IMPORTANCE_HIGH
        ).apply { description = "到期的待办提醒" }
        nm.createNotificationChannel(ch)
    }

    /**
     * Before Android 13 there is no runtime notification permission, so this returns true; from 13
     * on it checks POST_NOTIFICATIONS.
     */
    fun canPostNotifications(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == android.content.pm.PackageManager.PERMISSION_GRANTED
        } else true

    fun postReminder(
        context: Context,
        todoId: Long,
        title: String,
        message: String,
        done: Boolean = false,
        silent: Boolean = false,
    ) {
        // Without permission the reminder is dropped quietly rather than raising an error.
        if (!canPostNotifications(context)) return
        val quote = Quotes.forTodo(context, todoId)
        val body = if (done) DONE_TEXT else quote
        val builder = NotificationCompat.Builder(context, CHANNEL_REMINDER)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(composeTitle(context, title, message, done))
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setContentIntent(openAppIntent(context, todoId, done))
            .setAutoCancel(true)
            .setOnlyAlertOnce(done || silent)
            .addAction(
                R.drawable.ic_notification,
                if (done) "撤回" else "完成",
                actionIntent(
                    context,
                    todoId,
                    if (done) ACTION_UNDO else ACTION_COMPLETE,
                    message,
                )
            )
        // Silent adds setSilent on top of setOnlyAlertOnce, so a repost neither sounds nor
        // vibrates.
        if (silent) builder.setSilent(true)
        try {
            NotificationManagerCompat.from(context).notify(reminderId(todoId), builder.build())
        } catch (_: SecurityException) {
            // 权限被撤销
        }
    }

    fun postTest(
        context: Context,
        title: String,
        message: String,
        quote: String? = null,
        done: Boolean = false,
    ) {
        if (!canPostNotifications(context)) return
        // Body precedence: the done text first, then the quote, then the plain message.
        val body = when {
            done -> DONE_TEXT
            quote != null -> quote
            else -> message
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_REMINDER)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(composeTitle(context, title, message, done))
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setContentIntent(openAppIntent(context, todoId = 0L, done = done))
            .setAutoCancel(true)
            .apply { if (done) setOnlyAlertOnce(true) }
            .addAction(
                R.drawable.ic_notification,
                if (done) "撤回" else "完成",
                testActionIntent(
                    context,
                    if (done) ACTION_UNDO else ACTION_COMPLETE,
                    title,
                    message,
                    quote,
                )
            )
            .build()
        // The fixed test id means each test notification replaces the previous test notification.
        try {
            NotificationManagerCompat.from(context)
                .notify(NOTIFICATION_ID_TEST, notification)
        } catch (_: SecurityException) {
            // 权限被撤销
        }
    }

    /** 构建带样式的通知标题；运行中调用可响应样式设置变更。 */
    fun composeTitle(
        context: Context,
        title: String,
        message: String,
        done: Boolean = false,
    ): String = composeTitle(title, message, done, SettingsRepo.notificationStyle(context))

    /**
     * When done, the title is followed by style.done. Otherwise "{提醒}" in the template is replaced
     * by message and the result is trimmed. Example: title "Pay rent", message "明天到期", template "
     * · {提醒}" gives "Pay rent · 明天到期".
     */
    fun composeTitle(
        title: String,
        message: String,
        done: Boolean,
        style: NotificationStyle,
    ): String = when {
        done -> joinSpace(title, style.done)
        else -> joinSpace(
            title,
            style.titleTemplate.replace("{提醒}", message).trim(),
        )
    }

    /**
     * Inserts the separating space only when both parts are non-empty; two empty parts give an
     * empty string.
     */
    private fun joinSpace(a: String, b: String): String =
        when {
            b.isEmpty() -> a
            a.isEmpty() -> b
            else -> "$a $b"
        }

    fun cancelReminder(context: Context, todoId: Long) {
        NotificationManagerCompat.from(context).cancel(reminderId(todoId))
    }

    private fun reminderId(todoId: Long): Int =
        (REMINDER_ID_OFFSET + (todoId % REMINDER_ID_MOD)).toInt()

    /**
     * Returns false when the service is unavailable or the query throws.
     */
    fun hasActiveReminder(context: Context, todoId: Long): Boolean {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            ?: return false
        return runCatching {
            nm.activeNotifications.any { it.id == reminderId(todoId) }
        }.getOrDefault(false)
    }

    private fun openAppIntent(
        context: Context,
        todoId: Long,
        done: Boolean,
    ): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            action = "com.melnonia.oneline.OPEN_TODO"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(EXTRA_TODO_ID, todoId)
        }
        // FLAG_UPDATE_CURRENT overwrites the extras of a matching PendingIntent. Slots 1 and 2
        // keep the open intents for the pending and done states apart.
        return PendingIntent.getActivity(
            context,
            requestCode(todoId, slot = if (done) 2 else 1),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    private fun actionIntent(
        context: Context,
        todoId: Long,
        action: String,
        message: String,
    ): PendingIntent {
        val intent = Intent(context, NotificationActionReceiver::class.java).apply {
            this.action = action
            putExtra(EXTRA_TODO_ID, todoId)
            putExtra(EXTRA_MESSAGE, message)
        }
        // Slot 3 is used for complete and slot 4 for undo.
        return PendingIntent.getBroadcast(
            context,
            requestCode(todoId, slot = if (action == ACTION_UNDO) 4 else 3),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    private fun requestCode(todoId: Long, slot: Int): Int =
        ((todoId % 100_000L) * 10L + slot).toInt()

    private fun testActionIntent(
        context: Context,
        action: String,
        title: String,
        message: String,
        quote: String?,
    ): PendingIntent {
        val intent = Intent(context, NotificationActionReceiver::class.java).apply {
            this.action = action
            putExtra(EXTRA_IS_TEST, true)
            putExtra(EXTRA_TITLE, title)
            putExtra(EXTRA_MESSAGE, message)
            putExtra(EXTRA_QUOTE, quote)
        }
        val slot = if (action == ACTION_UNDO) 6 else 5
        return PendingIntent.getBroadcast(
            context,
            TEST_COMPLETE_REQUEST_CODE + slot,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    private const val DONE_TEXT = "已完成 · 点「撤回」可恢复"

    private const val NOTIFICATION_ID_TEST = 1001

    /**
     * Offset and modulus for reminderId.
     */
    private const val REMINDER_ID_OFFSET = 200_000L
    private const val REMINDER_ID_MOD = 1_000_000L

    private const val TEST_COMPLETE_REQUEST_CODE = 900_000
}
