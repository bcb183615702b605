package com.melnonia.oneline.update

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.ReleaseServer

@RunWith(RobolectricTestRunner::class)
class UpdateDownloadServiceTest {

    @get:Rule val tmp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server by lazy { ReleaseServer.start(tmp.root.toPath(), 0) }
    private val apk get() = File(app.cacheDir, "updates/Oneline-v1.2.0.apk")

    @After fun stopServer() = server.stop(0)

    /** Starts the download as the update dialog does and runs the service until it stops itself. */
    private fun download(path: String): List<Intent> {
        ApkInstaller.downloadAndInstall(app, "http://127.0.0.1:${server.address.port}/$path", "1.2.0")
        val service = Robolectric.buildService(UpdateDownloadService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        val deadline = System.currentTimeMillis() + 10_000
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return shadowOf(app).broadcastIntents.filter { it.action == UpdateDownloadService.ACTION_PROGRESS }
    }

    @Test fun downloadWritesApkSendsProgressAndOpensInstaller() {
        val bytes = Random(7).nextBytes(300_000)
        File(tmp.root, "example-dev/todo/v1.2.0").apply { mkdirs() }.resolve("Oneline.apk").writeBytes(bytes)
        val progress = download("example-dev/todo/releases/download/v1.2.0/Oneline.apk")

        assertArrayEquals(bytes, apk.readBytes())
        val percents = progress.map { it.getIntExtra("extra_progress", -1) }
        assertEquals(percents.sorted(), percents)
        assertEquals(100, percents.last())
        assertEquals(listOf(progress.last()), progress.filter { it.getBooleanExtra("extra_done", false) })
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertEquals("content://com.melnonia.oneline.fileprovider/updates/Oneline-v1.2.0.apk", installer.data.toString())
    }

    @Test fun failedDownloadSaysSoAndStops() {
        val progress = download("example-dev/todo/releases/download/v1.2.0/Oneline.apk")

        assertEquals("下载失败：服务器返回 HTTP 404", ShadowToast.getTextOfLatestToast())
        assertFalse(apk.exists())
        assertEquals(true, progress.single().getBooleanExtra("extra_done", false))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
