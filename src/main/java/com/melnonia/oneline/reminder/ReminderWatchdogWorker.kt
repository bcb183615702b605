package com.melnonia.oneline.reminder

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.melnonia.oneline.data.AppDatabase
import com.melnonia.oneline.util.SettingsRepo
import java.util.concurrent.TimeUnit

/**
 * 由 WorkManager 每 12 小时调度一次的兜底任务：一是重新为所有活动待办刷新提醒闹钟；
 * 二是补发“到点却没提醒出来”的通知。
 */
class ReminderWatchdogWorker(
    appContext: Context, params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val ctx = applicationContext
        ReminderScheduler.scheduleAllActiveBlocking(ctx)
        catchUpMissed(ctx)
        return Result.success()
    }

    // 当“到点提醒”开启时补做一轮漏提醒；master 总开关与 remindAtDue 任一关闭都跳过。
    private suspend fun catchUpMissed(ctx: Context) {
        // Both the master switch and the due-time switch must be on, or nothing is reposted.
        if (!SettingsRepo.remindersEnabled(ctx) || !SettingsRepo.remindAtDue(ctx)) return
        val now = System.currentTimeMillis()
        val dueWord = SettingsRepo.notificationStyle(ctx).dueWord
        val dao = AppDatabase.get(ctx).todoDao()
        for (todo in dao.getActiveAll()) {
            val dueAt = todo.dueAtMillis ?: continue
            // 已过期 24 小时内且通知没在系统托盘里挂着 → 补发一次
            if (todo.archived || dueAt > now || now - dueAt > ReminderEngine.DAY_MS) continue
            // Checking the tray first keeps a reminder that is still showing from being posted
            // again on every run.
            if (!NotificationHelper.hasActiveReminder(ctx, todo.id)) {
                NotificationHelper.postReminder(ctx, todo.id, todo.title, dueWord)
            }
        }
    }

    companion object {
        private const val UNIQUE_NAME = "reminder_watchdog"
        fun ensureScheduled(context: Context) {
            // Failed runs are retried with linear backoff starting at 30 minutes.
            val req = PeriodicWorkRequestBuilder<ReminderWatchdogWorker>(12, TimeUnit.HOURS)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.MINUTES)
                .build()
            // runCatching drops any exception from getInstance or enqueueing, so callers never
            // fail because of scheduling.
            runCatching {
                // With KEEP and the fixed unique name, repeated calls leave an existing periodic
                // schedule and its timing unchanged.
                WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
                    UNIQUE_NAME, ExistingPeriodicWorkPolicy.KEEP, req
                )
            }
        }
    }
}
