package com.melnonia.oneline.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.Dispatcher;
import unnamed.DispatcherProvider;
import unnamed.FlowHelper;
import unnamed.HomeworkReminders;
import unnamed.IoDispatcher;
import unnamed.NoRecoveryHandler;
import unnamed.NotificationActionTask;
import unnamed.TransactionRunner;

/**
 * 处理通知里「已完成」按钮、以及各类通知测试按钮的回调。
 */
public final class NotificationActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        // The test path runs synchronously without goAsync. Missing title or message extras get
        // fixed defaults, and the last argument is true only for the complete action.
        boolean isTest = intent.getBooleanExtra("isTest", false);
        if (isTest) {
            Context appContext = context.getApplicationContext();
            String title = intent.getStringExtra("title");
            if (title == null) {
                title = "通知测试（事件）";
            }
            String message = intent.getStringExtra("message");
            if (message == null) {
                message = "该办了";
            }
            HomeworkReminders.notifyReminder(
                    appContext, title, message, intent.getStringExtra("quote"),
                    action.equals("com.example.oneline.action.COMPLETE")
            );
            return;
        }

        long id = intent.getLongExtra("todoId", -1);
        if (id < 0) {
            return;
        }
        // The action, the whole intent and the unfinished PendingResult all go to the task.
        BroadcastReceiver.PendingResult pendingResult = this.goAsync();
        Context appContext = context.getApplicationContext();
        NoRecoveryHandler job = DispatcherProvider.newSupervisor();
        Dispatcher io = CoroutineDispatchers.io;
        CoroutineLauncher.launch(
                FlowHelper.createScope(TransactionRunner.combine(job, IoDispatcher.instance)),
                null, null,
                new NotificationActionTask(appContext, action, id, intent, pendingResult, null), 3);
    }
}
