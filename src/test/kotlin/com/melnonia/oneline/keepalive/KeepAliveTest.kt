/*
 * Covers the keep-alive foreground service. It checks whether BOOT_COMPLETED starts the service,
 * what its foreground notification shows, how KeepAlive.startIfEnabled reports a refused start,
 * how stop removes it, and the intent for the exact-alarm settings screen. Settings go through
 * SettingsRepo. KeepAlive.serviceRunning is a static flag that the tests set directly, so tearDown
 * clears it and resets the database after each test.
 */
package com.melnonia.oneline.keepalive

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.melnonia.oneline.resetDatabase
import com.melnonia.oneline.sendBootCompleted
import com.melnonia.oneline.util.SettingsRepo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeepAliveTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        // The flag outlives a single test; left set to true, it would stop a later boot test from
        // starting the service.
        KeepAlive.serviceRunning = false
        resetDatabase()
    }

    @Test
    fun bootStartsServiceWithConfiguredNotification_blankTitleFallsBackToLabel() {
        SettingsRepo.setKeepAliveEnabled(app, true)
        SettingsRepo.saveKeepAliveNotif(app, "待办守护", "提醒随时在线")
        // With the setting on, boot leads to a start request for KeepAliveService.
        sendBootCompleted(app)
        val started = shadowOf(app).nextStartedService
        assertEquals(KeepAliveService::class.java.name, started.component?.className)

        // Builds the service from that start intent and delivers start id 1. Its foreground
        // notification uses id 9001 and shows the saved title and text.
        val controller = Robolectric.buildService(KeepAliveService::class.java, started).create().startCommand(0, 1)
        val shadow = shadowOf(controller.get())
        assertEquals(9001, shadow.lastForegroundNotificationId)
        assertEquals("待办守护", shadow.lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("提醒随时在线", shadow.lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))

        // A title of only spaces falls back to the app label on the next start command, so the
        // settings are read again on each start.
        SettingsRepo.saveKeepAliveNotif(app, "  ", "提醒随时在线")
        controller.startCommand(0, 2)
        assertEquals("Oneline", shadow.lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun bootStartsNothingWhenDisabledOrAlreadyRunning() {
        // The setting is off by default, so boot starts nothing. With the setting on but the flag
        // saying the service already runs, boot again starts nothing.
        sendBootCompleted(app)
        assertNull(shadowOf(app).nextStartedService)
        SettingsRepo.setKeepAliveEnabled(app, true)
        KeepAlive.serviceRunning = true
        sendBootCompleted(app)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun startReportsRefusalAndRunningService() {
        // This context's startForegroundService always throws. startIfEnabled returns false both
        // while the setting is off and when the start is refused, and returns true once
        // serviceRunning is set.
        val refusing = object : ContextWrapper(app) {
            override fun startForegroundService(service: Intent): ComponentName = throw IllegalStateException("refused")
        }
        assertFalse(KeepAlive.startIfEnabled(refusing))
        SettingsRepo.setKeepAliveEnabled(app, true)
        assertFalse(KeepAlive.startIfEnabled(refusing))
        KeepAlive.serviceRunning = true
        assertTrue(KeepAlive.startIfEnabled(refusing))
    }

    @Test
    fun stopStopsServiceAndRemovesNotification() {
        SettingsRepo.setKeepAliveEnabled(app, true)
        // create() alone posts the one keep-alive notification.
        Robolectric.buildService(KeepAliveService::class.java).create()
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals(1, nm.size())

        SettingsRepo.setKeepAliveEnabled(app, false)
        // stop asks to stop the service and removes notification 9001.
        KeepAlive.stop(app)
        assertEquals(KeepAliveService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertNull(nm.getNotification(9001))
    }

    @Test
    fun openExactAlarmSettingsOpensThisAppsExactAlarmScreen() {
        // The started intent carries this app's package URI, so the exact-alarm screen opens for
        // this app.
        DeviceCompat.openExactAlarmSettings(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, intent.action)
        assertEquals(Uri.parse("package:com.melnonia.oneline"), intent.data)
    }
}
