/*
 * Drives the focus timer's notification buttons and done alarm through real PendingIntents. It
 * then checks what ends up in FocusStore, the ongoing notification 9101, the done notification
 * 9102, AlarmManager and the focus_sessions table. start() sets up a run that is already one
 * minute in: it saves a FocusState, posts the notification and, unless paused, arms the alarm.
 * Each test then taps an action or fires the alarm and inspects the results. Finishing runs off
 * the main thread, so awaitDone polls for notification 9102 before the rest is checked.
 */
package com.melnonia.oneline.focus

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.melnonia.oneline.data.AppDatabase
import com.melnonia.oneline.resetDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FocusReceiversTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * These getters fetch the shadow again on every use instead of holding one from construction.
     */
    private val nm get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val am get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @After fun closeDb() {
        resetDatabase()
    }

    /** A 25-minute countdown "读书" started a minute ago, stored, shown and armed as the start code does. */
    private fun start(paused: Boolean = false): FocusState {
        val now = System.currentTimeMillis()
        // The values are a 1500-second duration, 60_000 ms already accumulated (only when paused),
        // and start times set one minute back, so the run is one minute in either way.
        val s = FocusState(1500, if (paused) 60_000L else 0L, now - 60_000, paused, now - 60_000, "读书", false)
        FocusStore.save(app, s)
        FocusNotifier.updateNotification(app, s, now)
        // Arms the alarm at start + 1,500,000 ms, which is the full 25 minutes counted from the
        // run's start.
        if (!paused) FocusSupport.scheduleAlarm(app, s.durationMillis() + s.startedAtMillis)
        return s
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(title: String) {
        // Finds the button on notification 9101 by its label and sends its PendingIntent; idle()
        // then runs the receiver on the main looper.
        nm.getNotification(9101).actions.first { it.title == title }.actionIntent.send()
        idle()
    }

    private fun fireAlarm() {
        // single() also asserts that exactly one alarm is armed.
        am.fireAlarm(am.scheduledAlarms.single())
        idle()
    }

    /** Rows of focus_sessions as (actualSeconds, startedAtMillis, plannedSeconds, completed). */
    private fun sessions(): List<List<Long>> =
        AppDatabase.get(app).openHelper.readableDatabase
            .query("SELECT actualSeconds, startedAtMillis, plannedSeconds, completed FROM focus_sessions").use { c ->
                generateSequence { if (c.moveToNext()) List(4) { c.getLong(it) } else null }.toList()
            }

    /** The finish work runs on Dispatchers.IO; wait for its done notification. */
    private fun awaitDone(): String {
        // Tries up to 250 times with 20 ms sleeps, about 5 seconds in all, idling the main looper
        // between tries. Returns the text of notification 9102 as soon as it appears.
        repeat(250) {
            nm.getNotification(9102)?.let { return it.extras.getString(NotificationCompat.EXTRA_TEXT)!! }
            Thread.sleep(20)
            idle()
        }
        throw AssertionError("no 9102")
    }

    private fun assertFinished(started: FocusState) {
        // The run started one minute ago, so the done text shows 1分钟 after the title.
        assertEquals("读书 · 1分钟", awaitDone())
        val (seconds, startedAt, planned, completed) = sessions().single()
        // The stored actual seconds must cover the minute already run, and no more than the wall
        // time since the start.
        assertTrue(seconds in 60..(System.currentTimeMillis() - started.startedAtMillis) / 1000)
        // Planned seconds stay at 1500, and completed is stored as 1.
        assertEquals(listOf(started.startedAtMillis, 1500L, 1L), listOf(startedAt, planned, completed))
        // A finished run leaves no stored state, no ongoing notification and no armed alarm.
        assertNull(FocusStore.load(app))
        assertNull(nm.getNotification(9101))
        assertTrue(am.scheduledAlarms.isEmpty())
    }

    @Test fun pauseAddsElapsedTimeAndCancelsAlarm() {
        val started = start()
        tap("暂停")
        val s = FocusStore.load(app)!!
        assertTrue(s.paused)
        // Pausing folds the running segment into accumulatedMillis, so the total is at least the
        // minute already run.
        assertTrue(s.accumulatedMillis in 60_000..System.currentTimeMillis() - started.startedAtMillis)
        assertTrue(am.scheduledAlarms.isEmpty())
        assertEquals("继续", nm.getNotification(9101).actions[0].title)
    }

    @Test fun resumeClearsPausedPostsNotificationAndArmsAlarmAtRemaining() {
        val before = System.currentTimeMillis()
        start(paused = true)
        tap("继续")
        val s = FocusStore.load(app)!!
        assertFalse(s.paused)
        assertTrue(s.segmentStartMillis in before..System.currentTimeMillis())
        assertEquals("暂停", nm.getNotification(9101).actions[0].title)
        // Resume arms the alarm for the time left: 1,500,000 − 60,000 accumulated = 1,440,000 ms
        // after the new segment start.
        assertEquals(s.segmentStartMillis + 1_440_000, am.scheduledAlarms.single().triggerAtMs)
    }

    @Test fun finishStoresSessionAndPostsDone() {
        val s = start()
        tap("完成")
        assertFinished(s)
    }

    @Test fun doneAlarmFinishesTheRun() {
        val s = start()
        fireAlarm()
        assertFinished(s)
    }

    @Test fun unknownOrMissingActionAndEmptyStoreChangeNothing() {
        val s = start()
        // An unknown action, an intent with no action and an empty alarm intent must all leave the
        // stored state and the one armed alarm untouched.
        FocusActionReceiver().onReceive(app, Intent("com.example.oneline.action.FOCUS_OTHER"))
        FocusActionReceiver().onReceive(app, Intent())
        FocusAlarmReceiver().onReceive(app, Intent())
        assertEquals(s, FocusStore.load(app))
        assertEquals(1, am.scheduledAlarms.size)

        // With the store empty, every path must do nothing, including the buttons still on the
        // earlier notification. The sleep gives any background finish work time to run before its
        // absence is asserted.
        FocusStore.clear(app)
        FocusActionReceiver().onReceive(app, Intent("com.example.oneline.action.FOCUS_RESUME"))
        tap("暂停")
        tap("完成")
        fireAlarm()
        Thread.sleep(300)
        idle()
        assertNull(FocusStore.load(app))
        assertNull(nm.getNotification(9102))
        // Notification 9101 is still the one start() posted, and it still shows 暂停.
        assertEquals("暂停", nm.getNotification(9101).actions[0].title)
        assertTrue(sessions().isEmpty())
    }
}
