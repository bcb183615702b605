package com.melnonia.oneline.ui.screen

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.melnonia.oneline.MainActivity
import com.melnonia.oneline.resetDatabase
import com.melnonia.oneline.update.UpdateService
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ReleaseServer

@RunWith(RobolectricTestRunner::class)
class UpdateRowTest {

    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @After fun closeDatabase() {
        resetDatabase()
    }

    @Test fun settingsRowShowsDialogForNewerRelease() {
        File(tmp.root, "example-dev/todo/v1.1.0").run {
            mkdirs()
            resolve("notes.md").writeText("- 新功能")
            resolve("Oneline.apk").writeBytes(byteArrayOf(1))
        }
        val server = ReleaseServer.start(tmp.root.toPath(), 0)
        System.setProperty(UpdateService.API_URL_PROPERTY,
            "http://127.0.0.1:${server.address.port}/repos/example-dev/todo/releases/latest")
        try {
            compose.onNodeWithText("设置").performClick()
            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("检查更新"))
            compose.onNodeWithText("检查更新").performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText("发现新版本").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("当前版本：v1.0.0").assertExists()
            compose.onNodeWithText("最新版本：v1.1.0").assertExists()
            compose.onNodeWithText("下载更新").assertExists()
        } finally {
            server.stop(0)
            System.clearProperty(UpdateService.API_URL_PROPERTY)
        }
    }
}
