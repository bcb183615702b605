/*
 * Responds only to the focus-done alarm. It launches SuspendBlock on an IO scope that carries the
 * shared focus exception handler, and holds the broadcast open with goAsync so the completion work
 * can run after onReceive returns.
 */
package com.melnonia.oneline.focus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ContextCombiner;
import unnamed.ContractSupport;
import unnamed.CoroutineLauncher;
import unnamed.DispatcherSet;
import unnamed.EqualityUtil;
import unnamed.FocusSupport;
import unnamed.SuspendBlock;

/** 到点闹钟广播：在后台协程中处理本次专注完成 */
public final class FocusAlarmReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        // Any other action, including null, is ignored.
        if (!EqualityUtil.areEqual(intent.getAction(), "com.example.oneline.action.FOCUS_DONE")) return;
        Context app = context.getApplicationContext();
        // The PendingResult travels into the block, which keeps the broadcast pending until the
        // background work is done.
        final PendingResult pr = goAsync();
        int launchFlags = 3;
        CoroutineLauncher.launch(ContractSupport.createScope(ContextCombiner.plus(FocusSupport.getExceptionHandler(), DispatcherSet.IO)), null, null,
            new SuspendBlock(app, pr, null, 20), launchFlags);
    }
}
