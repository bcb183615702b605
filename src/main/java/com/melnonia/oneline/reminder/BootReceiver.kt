/*
 * Re-arms reminders after a boot, a clock change or an app update. onReceive filters the broadcast
 * and decides whether keep-alive restarts. rebuild then does the work on an IO coroutine while
 * goAsync keeps the broadcast open.
 */
package com.melnonia.oneline.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melnonia.oneline.keepalive.KeepAlive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Only a boot restarts keep-alive, and any other action returns without work.
        val shouldRestartKeepAlive = when (intent.action) {
            Intent.ACTION_TIME_CHANGED -> false
            Intent.ACTION_BOOT_COMPLETED -> true
            Intent.ACTION_MY_PACKAGE_REPLACED -> false
            else -> return
        }
        rebuild(context, shouldRestartKeepAlive)
    }

    private fun rebuild(context: Context, restartKeepAlive: Boolean) {
        val appContext = context.applicationContext
        val pending = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                ReminderScheduler.scheduleAllActiveBlocking(appContext)
                ReminderWatchdogWorker.ensureScheduled(appContext)
                if (restartKeepAlive) KeepAlive.startIfEnabled(appContext)
            } finally {
                // This sits in finally, so the held broadcast is released even if a step throws.
                pending.finish()
            }
        }
    }
}
