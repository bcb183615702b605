/*
 * Runs the reminder chain end to end under Robolectric. A PendingIntent is sent the way
 * AlarmManager or the notification shade would send it, and the receivers then update the database
 * and post or replace notifications. The tests read the results from the shadow
 * NotificationManager, the shadow AlarmManager and the DAO. Every send goes through settle(),
 * which waits for goAsync results and for ReminderScheduler's coroutine jobs before idling the
 * main looper again. Boot re-arming and the watchdog worker are driven through sendBootCompleted
 * and a test WorkManager.
 */
package com.melnonia.oneline.reminder

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.melnonia.oneline.data.AppDatabase
import com.melnonia.oneline.data.model.Todo
import com.melnonia.oneline.resetDatabase
import com.melnonia.oneline.sendBootCompleted
import com.melnonia.oneline.util.AppTime
import com.melnonia.oneline.util.SettingsRepo
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.shadows.ShadowBroadcastReceiver

/** 提醒全链路：闹钟 → ReminderReceiver → 通知 → NotificationActionReceiver，开机重排与看门狗。 */
@RunWith(RobolectricTestRunner::class)
class ReminderFlowTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val hour = 3_600_000L
    /**
     * nm and alarms are getters, so each read sees the current shadow state.
     */
    private val nm get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val am get() = app.getSystemService(AlarmManager::class.java)!!
    private val alarms get() = shadowOf(am).scheduledAlarms

    /**
     * Grants the notification permission before each test, because the flows here post
     * notifications.
     */
    @Before fun grant() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @After fun closeDb() {
        resetDatabase()
    }

    private fun add(todo: Todo) = runBlocking { AppDatabase.get(app).todoDao().insert(todo) }
    private fun todo(id: Long) = runBlocking { AppDatabase.get(app).todoDao().getById(id)!! }
    /**
     * Reads an extra from the Intent saved in a PendingIntent's shadow; a null PendingIntent fails
     * at the !! operator.
     */
    private fun PendingIntent?.extra(name: String) = shadowOf(this!!).savedIntent.extras!!.get(name)
    private fun title(n: Notification) = n.extras.getString(Notification.EXTRA_TITLE)!!
    /**
     * Exactly one notification may match the title prefix, and that notification must carry
     * exactly one action.
     */
    private fun action(titlePrefix: String) =
        nm.allNotifications.single { title(it).startsWith(titlePrefix) }.actions.single()

    /** Sends as AlarmManager or the notification shade would, then waits for the goAsync work. */
    private fun send(pi: PendingIntent) = pi.send().also { settle() }

    /**
     * The order of steps matters. Idling delivers the broadcast. Then each receiver that went
     * async is waited on for up to 5 s until its pending result completes. Then
     * ReminderScheduler's child jobs are joined. A final idle runs anything they posted to the
     * main looper.
     */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        for (w in shadowOf(app).registeredReceivers) {
            val r = Shadow.extract<ShadowBroadcastReceiver>(w.broadcastReceiver)
            if (r.wentAsync()) {
                Shadow.extract<ShadowBroadcastPendingResult>(r.originalPendingResult).future.get(5, TimeUnit.SECONDS)
            }
        }
        runBlocking { ReminderScheduler.scope.coroutineContext.job.children.forEach { it.join() } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun dueAlarmPostsReminderWithTitleAndCompleteAction() {
        // Due in two hours. The DUE alarm is picked from the armed set by its kind extra rather
        // than by its position.
        val due = System.currentTimeMillis() + 2 * hour
        val id = add(Todo(title = "交报告", dueAtMillis = due, hasExactTime = true))
        runBlocking { ReminderScheduler.scheduleBlocking(app, id, due, true) }
        send(alarms.single { it.operation.extra("kind") == ReminderKind.DUE.ordinal }.operation!!)
        val n = nm.allNotifications.single()
        assertEquals(NotificationHelper.CHANNEL_REMINDER, n.channelId)
        assertEquals("交报告 🚀🚀该办了⏳⏳", title(n))
        assertEquals("完成", n.actions.single().title)
    }

    @Test fun overdueAlarmRearmsNextNagAtSettingsIntervalUnlessNagIsOff() {
        // With a 2-hour interval and a due time 3 hours ago, the next nag lands on the 2-hour grid
        // counted from due, at the first slot after now: due + 2h is already past, so it is due +
        // 4h, one hour from now.
        SettingsRepo.setOverdueIntervalHours(app, 2)
        val due = System.currentTimeMillis() - 3 * hour
        val id = add(Todo(title = "交报告", dueAtMillis = due))
        val overdue = ReminderScheduler.buildReminderIntent(app, id, ReminderKind.OVERDUE.ordinal, 0)
        send(overdue)
        assertEquals("交报告 🚀🚀还没完成，别忘了哦⏳⏳", title(nm.allNotifications.single()))
        assertEquals(listOf(due + 4 * hour), alarms.map { it.triggerAtTime })

        // Cancels alarms that match this PendingIntent, so the check below sees only what the
        // second delivery arms.
        am.cancel(overdue)
        SettingsRepo.setOverdueNagEnabled(app, false)
        send(overdue)
        assertTrue(alarms.isEmpty())
    }

    @Test fun completeArchivesOrRollsAndUndoRestoresEachTestNotificationTurnsDone() {
        val due = ZonedDateTime.now(AppTime.ZONE).plusDays(1).withHour(9).truncatedTo(ChronoUnit.HOURS)
        val dueMs = due.toInstant().toEpochMilli()
        val once = add(Todo(title = "交报告", dueAtMillis = dueMs))
        val daily = add(Todo(title = "跑步", dueAtMillis = dueMs, repeatDays = 1))
        NotificationHelper.postReminder(app, once, "交报告", "该办了")
        NotificationHelper.postReminder(app, daily, "跑步", "该办了")

        send(action("交报告").actionIntent)
        send(action("跑步").actionIntent)
        assertTrue(todo(once).archived)
        assertFalse(todo(daily).archived)
        assertEquals(due.plusDays(1).toInstant().toEpochMilli(), todo(daily).dueAtMillis)
        // Completing turns the one-off's notification into a done title with a 撤回 action. Tapping
        // that action on both notifications undoes both changes.
        assertEquals("交报告 🎉🎉", title(nm.allNotifications.single { title(it).startsWith("交报告") }))

        assertEquals("撤回", action("交报告").title)
        send(action("交报告").actionIntent)
        send(action("跑步").actionIntent)
        assertFalse(todo(once).archived)
        assertEquals(dueMs, todo(daily).dueAtMillis)
        assertEquals("完成", action("交报告").title)
        assertEquals("交报告 🚀🚀该办了⏳⏳", title(nm.allNotifications.single { title(it).startsWith("交报告") }))

        NotificationHelper.postTest(app, "通知测试", "该办了")
        send(action("通知测试").actionIntent)
        assertEquals("撤回", action("通知测试").title)
    }

    @Test fun alarmOfArchivedOrDeletedTodoPostsNothing() {
        val archived = add(Todo(title = "旧的", dueAtMillis = System.currentTimeMillis(), archived = true))
        for (id in listOf(archived, archived + 1)) {
            send(ReminderScheduler.buildReminderIntent(app, id, ReminderKind.DUE.ordinal, 0))
        }
        assertTrue(nm.allNotifications.isEmpty())
    }

    @Test fun bootRearmsActiveTodosOnlyAndEnqueuesWatchdog() {
        // Workers are queued, not run: a watchdog run would re-arm (cancel, then set) while we look.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor {}.build())
        val due = System.currentTimeMillis() + 48 * hour
        val active = add(Todo(title = "交报告", dueAtMillis = due))
        add(Todo(title = "旧的", dueAtMillis = due, archived = true))
        sendBootCompleted(app)
        assertTrue(alarms.isNotEmpty())
        assertEquals(setOf(active), alarms.map { it.operation.extra("todoId") }.toSet())
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("reminder_watchdog").get().size)
    }

    @Test fun watchdogRepostsMissedReminderOnceAndNotWhenRemindersOff() {
        add(Todo(title = "交报告", dueAtMillis = System.currentTimeMillis() - hour))
        val watchdog = { TestListenableWorkerBuilder<ReminderWatchdogWorker>(app).build().startWork().get() }
        watchdog()
        val posted = nm.allNotifications.single()
        watchdog()
        // assertSame shows that the second run did not repost: the same Notification object is
        // still the only one.
        assertSame(posted, nm.allNotifications.single())

        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // After notifications are cleared and reminders are turned off, the watchdog posts
        // nothing.
        SettingsRepo.setRemindersEnabled(app, false)
        watchdog()
        assertTrue(nm.allNotifications.isEmpty())
    }
}
