/*
 * Responds only to the focus-done alarm. It launches FinishFocusBlock on an IO scope that carries the
 * shared focus exception handler, and holds the broadcast open with goAsync so the completion work
 * can run after onReceive returns.
 */
package com.melnonia.oneline.focus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/** 到点闹钟广播：在后台协程中处理本次专注完成 */
public final class FocusAlarmReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        // Any other action, including null, is ignored.
        if (!Objects.equals(intent.getAction(), "com.melnonia.oneline.action.FOCUS_DONE")) return;
        Context app = context.getApplicationContext();
        // The PendingResult travels into the block, which keeps the broadcast pending until the
        // background work is done.
        final PendingResult pendingResult = goAsync();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(FocusSupport.getExceptionHandler().plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            new FinishFocusBlock(app, System.currentTimeMillis(), pendingResult));
    }
}
