package com.melnonia.oneline

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.melnonia.oneline.data.AppDatabase
import com.melnonia.oneline.reminder.ReminderScheduler
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * The database singleton outlives one Robolectric test's app: after each test, let the scheduler's
 * background jobs finish (so none reopens it with the old app), then close and drop it.
 */
fun resetDatabase() {
    runBlocking { ReminderScheduler.scope.coroutineContext.job.children.forEach { it.join() } }
    AppDatabase.instance?.close()
    AppDatabase.instance = null
}

/** Sends BOOT_COMPLETED as an ordered broadcast and idles until BootReceiver's async work finishes. */
fun sendBootCompleted(context: Context) {
    var done = false
    context.sendOrderedBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED), null, object : BroadcastReceiver() {
        override fun onReceive(c: Context, i: Intent) { done = true }
    }, null, 0, null, null)
    val deadline = System.currentTimeMillis() + 10_000
    while (!done && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(done)
}
