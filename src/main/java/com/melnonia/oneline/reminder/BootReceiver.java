/*
 * Handles device boot, manual clock changes and app updates by handing the work to BootCoroutine
 * on an IO-backed coroutine scope. goAsync keeps the broadcast open, so the work can run past the
 * return of onReceive.
 */
package com.melnonia.oneline.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BootCoroutine;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineLauncher;
import unnamed.Dispatcher;
import unnamed.DispatcherProvider;
import unnamed.FlowHelper;
import unnamed.IoDispatcher;
import unnamed.NoRecoveryHandler;
import unnamed.TransactionRunner;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "android.intent.action.TIME_SET":
                case "android.intent.action.BOOT_COMPLETED":
                case "android.intent.action.MY_PACKAGE_REPLACED":
                    // All three actions take the same path, and only a real boot is flagged, so
                    // the task can tell it apart from a time change or an update.
                    boolean bootCompleted = "android.intent.action.BOOT_COMPLETED".equals(intent.getAction());
                    Context appContext = context.getApplicationContext();
                    // The PendingResult is passed to the task instead of being finished here, so
                    // the broadcast stays pending after onReceive returns.
                    BroadcastReceiver.PendingResult pendingResult = this.goAsync();
                    NoRecoveryHandler job = DispatcherProvider.newSupervisor();
                    Dispatcher io = CoroutineDispatchers.io;
                    CoroutineLauncher.launch(
                            FlowHelper.createScope(TransactionRunner.combine(job, IoDispatcher.instance)),
                            null, null, new BootCoroutine(appContext, bootCompleted, pendingResult, null), 3);
                    return;
                default:
                    return;
            }
        }
    }
}
