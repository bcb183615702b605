package com.melnonia.oneline.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.Dispatcher;
import unnamed.DispatcherProvider;
import unnamed.FlowHelper;
import unnamed.IoDispatcher;
import unnamed.NoRecoveryHandler;
import unnamed.ReminderTask;
import unnamed.TransactionRunner;

/** 提醒到点触发的广播接收者，在子线程处理。 */
public final class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra("todoId", -1);
        int kind = intent.getIntExtra("kind", 0);
        int leadDays = intent.getIntExtra("leadDays", 0);
        if (id < 0) return;

        // goAsync keeps the broadcast pending, and the PendingResult goes to the task instead of
        // being finished here.
        BroadcastReceiver.PendingResult pendingResult = this.goAsync();
        Context appContext = context.getApplicationContext();

        NoRecoveryHandler job = DispatcherProvider.newSupervisor();
        Dispatcher io = CoroutineDispatchers.io;
        CoroutineLauncher.launch(
                FlowHelper.createScope(TransactionRunner.combine(job, IoDispatcher.instance)),
                null, null, new ReminderTask(appContext, id, kind, leadDays, pendingResult, null), 3
        );
    }
}
