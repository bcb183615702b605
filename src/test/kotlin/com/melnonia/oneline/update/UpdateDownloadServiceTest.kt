package com.melnonia.oneline.update

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlin.random.Random
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ReleaseServer

@RunWith(RobolectricTestRunner::class)
class UpdateDownloadServiceTest {

    @get:Rule val tmp = TemporaryFolder()

    @Test fun downloadWritesApkSendsProgressAndOpensInstaller() {
        val apk = Random(7).nextBytes(300_000)
        File(tmp.root, "example-dev/todo/v1.2.0").apply { mkdirs() }.resolve("Oneline.apk").writeBytes(apk)
        val server = ReleaseServer.start(tmp.root.toPath(), 0)
        val app = ApplicationProvider.getApplicationContext<Application>()
        try {
            val url = "http://127.0.0.1:${server.address.port}/example-dev/todo/releases/download/v1.2.0/Oneline.apk"
            ApkInstaller.downloadAndInstall(app, url, "1.2.0")
            val service = Robolectric.buildService(UpdateDownloadService::class.java, shadowOf(app).nextStartedService)
                .create().startCommand(0, 1).get()
            val deadline = System.currentTimeMillis() + 10_000
            while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        } finally {
            server.stop(0)
        }

        assertArrayEquals(apk, File(app.cacheDir, "updates/Oneline-v1.2.0.apk").readBytes())
        val progress = shadowOf(app).broadcastIntents.filter { it.action == UpdateDownloadService.ACTION_PROGRESS }
        val percents = progress.map { it.getIntExtra("extra_progress", -1) }
        assertEquals(percents.sorted(), percents)
        assertEquals(100, percents.last())
        assertEquals(listOf(progress.last()), progress.filter { it.getBooleanExtra("extra_done", false) })
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertEquals("content://com.melnonia.oneline.fileprovider/updates/Oneline-v1.2.0.apk", installer.data.toString())
    }
}
