package com.melnonia.oneline.ui.screen

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings as AndroidSettings
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.melnonia.oneline.MainActivity
import com.melnonia.oneline.data.AppDatabase
import com.melnonia.oneline.data.TodoRepository
import com.melnonia.oneline.data.model.Todo
import com.melnonia.oneline.keepalive.KeepAliveService
import com.melnonia.oneline.parser.Parser
import com.melnonia.oneline.resetDatabase
import com.melnonia.oneline.util.HomeBoard
import com.melnonia.oneline.util.Quotes
import com.melnonia.oneline.util.SettingsRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager

/**
 * NATIVE graphics mode makes view.draw render real pixels, which the theme test counts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsPageTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun closeDb() {
        resetDatabase()
    }

    private fun openSettings() {
        // Matches only a clickable node with the text 设置.
        rule.onNode(hasText("设置") and hasClickAction()).performClick()
    }

    private fun scrollTo(matcher: SemanticsMatcher) {
        // Scrolls the single scrollable container until a node matching the given matcher is
        // shown.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(matcher)
    }

    private fun clickRow(text: String) {
        scrollTo(hasText(text))
        rule.onNodeWithText(text).performClick()
    }

    /** 保存 / 还原 inside the editor card titled [title]. */
    private fun editorButton(title: String, button: String) =
        rule.onNode(hasText(button) and hasParent(hasAnyChild(hasText(title))))

    /**
     * Draws the whole decor view into an ARGB bitmap and returns its pixels row by row.
     */
    private fun pixels(): IntArray {
        val view = rule.activity.window.decorView
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        return IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
    }

    @Test
    fun themeModeAndPaletteRedrawAndSurviveRecreation() {
        openSettings()
        clickRow("深色")
        scrollTo(hasText("配色"))
        rule.onNodeWithContentDescription("电光蓝").performClick()
        // Recreating the activity checks that both choices are read back from settings rather than
        // kept only in the old activity.
        rule.activityRule.scenario.recreate()
        rule.waitForIdle()

        assertEquals(SettingsRepo.DARK, SettingsRepo.getThemeMode(app))
        assertEquals(103, SettingsRepo.paletteId(app))
        // Scrolls back to the top, where the reminder switch is on screen for the colour check.
        rule.onNode(hasScrollToNodeAction()).performScrollToIndex(0)
        rule.waitForIdle()
        val px = pixels()
        // 深色底，且开着的提醒开关轨道用电光蓝的主色
        val dark = px.count { android.graphics.Color.luminance(it) < 0.1f }
        assertTrue("dark pixels $dark of ${px.size}", dark > px.size / 2)
        assertTrue(px.count { it == 0xFF2979FF.toInt() } > 500)
    }

    @Test
    fun reminderSwitchCancelsThenRearmsAlarms() {
        runBlocking { TodoRepository(app).addFromParsed(Parser().parse("明天下午3点 交报告")) }
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // The alarms appear asynchronously after the add, so the test waits for them.
        rule.waitUntil(5_000) { alarms.scheduledAlarms.isNotEmpty() }
        openSettings()

        rule.onNodeWithText("开启提醒").performClick()
        rule.waitUntil(5_000) { alarms.scheduledAlarms.isEmpty() }
        assertFalse(SettingsRepo.remindersEnabled(app))
        rule.onNodeWithText("开启提醒").performClick()
        rule.waitUntil(5_000) { alarms.scheduledAlarms.isNotEmpty() }
    }

    @Test
    fun exactAlarmRowOpensSettingsAndWarningLeavesOnceAllowed() {
        val warning = hasText("未获得精确闹钟权限", substring = true)
        openSettings()
        clickRow("精确闹钟")
        // Drains every activity started by the click, because the settings intent need not be the
        // first one started.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.action }.toList()
        assertTrue(started.toString(), AndroidSettings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM in started)
        rule.onNode(warning).assertExists()

        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Moving to STARTED and back to RESUMED makes the page check the permission again, so the
        // warning disappears.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        rule.onNode(warning).assertDoesNotExist()
    }

    @Test
    fun boardOrderAndVisibilityChangeHomeList() {
        runBlocking {
            val repo = TodoRepository(app)
            repo.addFromParsed(Parser().parse("明天下午3点 交报告"))
            repo.addFromParsed(Parser().parse("买牛奶"))
            val day = 86_400_000L
            AppDatabase.get(app).todoDao().insert(Todo(title = "过期的", dueAtMillis = System.currentTimeMillis() - day))
        }
        openSettings()
        scrollTo(hasContentDescription("拖动无期"))
        // 长按「无期」的把手，往上拖两行
        rule.onNodeWithContentDescription("拖动无期").performTouchInput {
            // Holding for 1 s starts the long-press drag; four moves of the handle's own height
            // then carry it upward.
            down(center)
            advanceEventTime(1_000)
            repeat(4) { moveBy(Offset(0f, -height.toFloat())) }
            up()
        }
        rule.waitForIdle()
        // The drag saves UNDATED first in the board order; clicking the 逾期 row then hides that
        // board.
        assertEquals(HomeBoard.UNDATED, SettingsRepo.homeBoardOrder(app).first())
        clickRow("逾期")

        rule.onNode(hasText("待办") and hasClickAction()).performClick()
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("买牛奶")).fetchSemanticsNodes().isNotEmpty() }
        val top = { t: String -> rule.onNodeWithText(t).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("无期") < top("有日期"))
        rule.onNodeWithText("过期的").assertDoesNotExist()
        assertEquals(setOf(HomeBoard.OVERDUE), SettingsRepo.hiddenBoards(app))
    }

    @Test
    fun customQuotesSaveThenRestoreDefaults() {
        openSettings()
        scrollTo(hasText("提醒文案"))
        rule.onNode(hasText(Quotes.defaults[0], substring = true) and hasParent(hasAnyChild(hasText("提醒文案"))))
            .performTextReplacement("坚持就是胜利\n\n 不过些许风霜罢了 ")
        editorButton("提醒文案", "保存").performClick()
        assertEquals(listOf("坚持就是胜利", "不过些许风霜罢了"), SettingsRepo.customQuotes(app))

        // 还原 clears the custom list to null, and the editor shows the defaults, one per line.
        editorButton("提醒文案", "还原").performClick()
        assertNull(SettingsRepo.customQuotes(app))
        rule.onNodeWithText(Quotes.defaults.joinToString("\n")).assertExists()
    }

    @Test
    fun keepAliveSwitchStartsAndStopsService() {
        openSettings()
        // Each click flips the setting and starts or stops KeepAliveService to match.
        clickRow("后台常驻")
        assertEquals(KeepAliveService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(SettingsRepo.keepAliveEnabled(app))
        clickRow("后台常驻")
        assertEquals(KeepAliveService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(SettingsRepo.keepAliveEnabled(app))
    }

    @Test
    fun testToolsPostNotificationAndCreateDueInOneMinute() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        openSettings()
        // The test notification's title starts with the test prefix, and the notification carries
        // a single 完成 action.
        clickRow("发送测试通知")
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertTrue(posted.extras.getString("android.title")!!.startsWith("通知测试（事件）"))
        assertEquals("完成", posted.actions.single().title.toString())

        val before = System.currentTimeMillis()
        clickRow("新建测试待办")
        val dao = AppDatabase.get(app).todoDao()
        // The row appears asynchronously, so the DAO is polled until it shows up.
        rule.waitUntil(5_000) { runBlocking { dao.getActiveAll() }.isNotEmpty() }
        val due = runBlocking { dao.getActiveAll() }.single().dueAtMillis!!
        assertTrue(due - before in 1..60_000)
        assertEquals(0L, due % 60_000)
    }
}
