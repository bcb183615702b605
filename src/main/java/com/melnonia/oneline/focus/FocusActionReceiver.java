/*
 * Handles focus pause, resume and finish broadcasts. Pause is delegated to FocusStore. Resume
 * rewrites the stored state, refreshes the notification and reschedules the completion alarm.
 * Finish is moved to an IO coroutine under goAsync so the work can outlive onReceive. A null or
 * unknown action does nothing.
 */
package com.melnonia.oneline.focus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/** 处理专注的暂停 / 恢复 / 完成广播。 */
public final class FocusActionReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        Context app = context.getApplicationContext();
        // One timestamp is shared by every branch, so the stored state, notification and alarm
        // time all agree.
        long now = System.currentTimeMillis();
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case "com.example.oneline.action.FOCUS_PAUSE": {
                FocusStore.pause(app, now);
                break;
            }
            case "com.example.oneline.action.FOCUS_RESUME": {
                FocusState state = FocusStore.load(app);
                if (state == null) break;
                // Only a paused state is copied, with now and paused set to false; a running state
                // is saved and shown unchanged.
                if (state.paused) state = state.copy(state.plannedSeconds, state.accumulatedMillis, now, false, state.startedAtMillis, state.label, state.countUp);
                FocusStore.save(app, state);
                FocusNotifier.updateNotification(app, state, now);
                // The alarm is set at an absolute time of now plus the remaining time. For
                // example, 90000 ms left at time T schedules it for T+90000. A count-up session
                // gets no alarm.
                if (!state.countUp) FocusSupport.scheduleAlarm(app, FocusTimer.remainingMillis(state, now) + now);
                break;
            }
            case "com.example.oneline.action.FOCUS_FINISH": {
                // goAsync keeps the broadcast pending after onReceive returns; the PendingResult
                // is passed into the block so it can be finished when the work completes.
                final PendingResult pendingResult = goAsync();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(FocusSupport.getExceptionHandler().plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new FinishFocusBlock(app, now, pendingResult));
                break;
            }
        }
    }
}
