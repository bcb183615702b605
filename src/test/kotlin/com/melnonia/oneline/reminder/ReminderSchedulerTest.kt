package com.melnonia.oneline.reminder

import android.app.AlarmManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.melnonia.oneline.util.AppTime
import com.melnonia.oneline.util.SettingsRepo
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPendingIntent

@RunWith(RobolectricTestRunner::class)
class ReminderSchedulerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Captured once per test instance and read again after each scheduling call.
     */
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

    /**
     * Returns the sorted kind extras of all armed alarms, with -1 where the extra is absent.
     */
    private fun kinds() = alarms.scheduledAlarms.map {
        (shadowOf(it.operation) as ShadowPendingIntent).savedIntent.getIntExtra("kind", -1)
    }.sorted()

    @Test
    fun armsPlanAndOverdueNagThenCancels() = runBlocking {
        // Due three days ahead at 10:00 in the app zone.
        val due = ZonedDateTime.now(AppTime.ZONE).plusDays(3).withHour(10).withMinute(0)
        val dueMillis = due.toInstant().toEpochMilli()
        ReminderScheduler.scheduleBlocking(context, 7L, dueMillis, true)
        // 提前一天 21 点、1 小时前、到点、逾期催促
        assertEquals(listOf(0, 1, 2, 3), kinds())
        val dueAlarm = alarms.scheduledAlarms.single {
            (shadowOf(it.operation) as ShadowPendingIntent).savedIntent.getIntExtra("kind", -1) == 2
        }
        assertEquals(dueMillis, dueAlarm.triggerAtTime)
        assertEquals(7L, (shadowOf(dueAlarm.operation) as ShadowPendingIntent).savedIntent.getLongExtra("todoId", -1))

        SettingsRepo.setRemindInAdvance(context, false)
        SettingsRepo.setOverdueNagEnabled(context, false)
        // Rescheduling the same id leaves only the due alarm, so earlier alarms are replaced
        // rather than added to.
        ReminderScheduler.scheduleBlocking(context, 7L, dueMillis, true)
        assertEquals(listOf(2), kinds())

        SettingsRepo.setRemindersEnabled(context, false)
        // With reminders off, scheduling arms nothing.
        ReminderScheduler.scheduleBlocking(context, 7L, dueMillis, true)
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun enginePlanAndOverdueGrid() {
        // Now is fixed at 08:00 on 2026-01-01, and due is 40 days later at 10:00.
        val now = ZonedDateTime.of(2026, 1, 1, 8, 0, 0, 0, AppTime.ZONE)
        val due = now.plusDays(40).withHour(10)
        val plan = ReminderEngine.computeReminders(due.toInstant().toEpochMilli(), true, now.toInstant().toEpochMilli())
        assertEquals(
            listOf(ReminderEngine.Reminder.Kind.GRADED, ReminderEngine.Reminder.Kind.EXACT_PREP, ReminderEngine.Reminder.Kind.DUE),
            plan.map { it.kind },
        )
        // The first graded reminder fires at 21:00, seven days before due.
        assertEquals(due.minusDays(7).withHour(21).toInstant().toEpochMilli(), plan[0].fireAtMillis)
        // 截止后每 24 小时一次，取不早于现在的下一格
        val hour = 3_600_000L
        // Due at 10h, now at 60h, step 24h: the slots at 34h and 58h are before now, so the result
        // is 82h.
        assertEquals(82 * hour, ReminderEngine.nextOverdueReminder(10 * hour, 60 * hour, 24)!!.fireAtMillis)
        // An interval of 0 gives a 24-hour step. Even with now at 0, the first nag comes one step
        // after due, at 34h, not at due itself.
        assertEquals(10 * hour + 24 * hour, ReminderEngine.nextOverdueReminder(10 * hour, 0L, 0)!!.fireAtMillis)
    }
}
