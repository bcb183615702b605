package com.melnonia.oneline.update

import com.sun.net.httpserver.HttpServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ReleaseServer

/** UpdateService.check against stubs/ReleaseServer on a free local port. */
@RunWith(RobolectricTestRunner::class)
class UpdateServiceTest {

    @get:Rule val tmp = TemporaryFolder()
    private lateinit var server: HttpServer
    private val base get() = "http://127.0.0.1:${server.address.port}"
    private val repo get() = File(tmp.root, "example-dev/todo")

    @Before fun startServer() {
        server = ReleaseServer.start(tmp.root.toPath(), 0)
        System.setProperty(UpdateService.API_URL_PROPERTY, "$base/repos/example-dev/todo/releases/latest")
    }

    @After fun stopServer() {
        server.stop(0)
        System.clearProperty(UpdateService.API_URL_PROPERTY)
    }

    private fun release(tag: String, notes: String = "") = File(repo, tag).run {
        mkdirs()
        resolve("notes.md").writeText(notes)
        resolve("Oneline.apk").writeBytes(byteArrayOf(1, 2, 3))
    }

    @Test fun newerReleaseIsAvailableWithApkAndNotes() = runBlocking {
        release("v1.0.0")
        release("v1.2.0", "- 修复提醒")
        val update = (UpdateService.check("1.0.0") as UpdateCheck.Available).update
        assertEquals("1.2.0", update.version)
        assertEquals("- 修复提醒", update.changelog)
        assertEquals("$base/example-dev/todo/releases/tag/v1.2.0", update.releaseUrl)
        assertEquals("$base/example-dev/todo/releases/download/v1.2.0/Oneline.apk", update.apkUrl)
    }

    @Test fun noReleaseThenSameVersion() = runBlocking {
        assertEquals(UpdateCheck.NoRelease, UpdateService.check("1.0.0"))
        release("v1.0.0")
        assertEquals(UpdateCheck.UpToDate, UpdateService.check("1.0.0"))
    }

    @Test fun serverErrorFailsWithHttpCode() = runBlocking {
        release("v1.0.0")
        File(repo, "latest-draft").mkdirs() // a tag folder that is no version: the server answers 500
        assertEquals(UpdateCheck.Failed("服务器返回 HTTP 500"), UpdateService.check("1.0.0"))
    }
}
