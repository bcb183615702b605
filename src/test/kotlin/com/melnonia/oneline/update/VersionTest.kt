package com.melnonia.oneline.update

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VersionTest {
    @Test
    fun compareRules() {
        assertEquals(0, Version.compare("v1.2", "1.2.0"))
        assertEquals(true, Version.isNewer("1.10.0", "1.9.9"))
        assertEquals(false, Version.isNewer("1.2.3-beta.1", "1.2.3"))
        assertNull(Version.isNewer("latest", "1.0.0"))
    }

    @Test
    fun parseRejectsBadReleaseJson() {
        assertTrue(UpdateService.parse("not json", "1.0.0") is UpdateCheck.Failed)
        assertEquals(UpdateCheck.Failed("发布信息里没有版本号"), UpdateService.parse("{}", "1.0.0"))
        assertTrue(UpdateService.parse("""{"tag_name":"release-x"}""", "1.0.0") is UpdateCheck.Failed)
        val available = UpdateService.parse(
            """{"tag_name":"v1.1.0","body":"修复","assets":[{"browser_download_url":"http://h/a.txt"},{"browser_download_url":"http://h/o.APK"}]}""",
            "1.0.0",
        ) as UpdateCheck.Available
        assertEquals(AppUpdate("1.1.0", "修复", UpdateService.RELEASES_PAGE, "http://h/o.APK"), available.update)
    }
}
