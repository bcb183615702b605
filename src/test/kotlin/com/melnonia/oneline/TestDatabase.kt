package com.melnonia.oneline

import com.melnonia.oneline.data.AppDatabase
import com.melnonia.oneline.reminder.ReminderScheduler
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking

/**
 * The database singleton outlives one Robolectric test's app: after each test, let the scheduler's
 * background jobs finish (so none reopens it with the old app), then close and drop it.
 */
fun resetDatabase() {
    runBlocking { ReminderScheduler.scope.coroutineContext.job.children.forEach { it.join() } }
    AppDatabase.instance?.close()
    AppDatabase.instance = null
}
