package com.melnonia.oneline.ui.screen

import android.Manifest
import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.work.WorkManager
import com.melnonia.oneline.MainActivity
import com.melnonia.oneline.resetDatabase
import com.melnonia.oneline.util.AppTime
import com.melnonia.oneline.util.Format
import java.time.LocalTime
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class TodoAppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun closeDatabase() {
        resetDatabase()
    }

    private fun openSheet(line: String) {
        rule.onNodeWithContentDescription("添加").performClick()
        rule.onNode(hasSetTextAction()).performTextInput(line)
    }

    private fun add(line: String) {
        openSheet(line)
        rule.onNodeWithText("添加").performClick()
    }

    private fun waitShown(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    private fun page(name: String) = rule.onNode(hasText(name) and hasClickAction()).performClick()

    private fun tomorrowAt15(): String = Format.dueLine(
        ZonedDateTime.of(AppTime.today().plusDays(1), LocalTime.of(15, 0), AppTime.ZONE).toInstant().toEpochMilli()
    )

    @Test
    fun startCreatesChannelsAsksForNotificationsAndSchedulesTheWatchdog() {
        val app = rule.activity.application
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }
        assertTrue(channels.containsAll(listOf("reminders", "focus_ongoing", "focus_done")))
        val asked = shadowOf(rule.activity).lastRequestedPermission.requestedPermissions
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in asked)
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("reminder_watchdog").get().size)
        rule.onNodeWithText("暂无待办，点右下角 + 添加").assertExists()
    }

    @Test
    fun addedLineShowsUnderItsBoardWithDueText() {
        add("明天下午3点 交报告")
        waitShown("交报告")
        rule.onNodeWithText("有日期").assertExists()
        rule.onNodeWithText("明天").assertExists()
        rule.onNodeWithText(tomorrowAt15()).assertExists()
        rule.onNodeWithText("添加待办").assertDoesNotExist()
    }

    @Test
    fun blankLineAndPastDateKeepTheSheetOpen() {
        openSheet("   ")
        rule.onNode(hasSetTextAction()).performImeAction()
        rule.onNodeWithText("添加待办").assertExists()

        rule.onNode(hasSetTextAction()).performTextReplacement("2020年1月1日 交报告")
        rule.onNodeWithText("添加").performClick()
        rule.onNodeWithText("添加待办").assertExists()
        rule.onNodeWithText("日期已过，换个未来的日期").assertExists()
    }

    @Test
    fun circleCompletesToArchiveAndRestoreBringsItBack() {
        add("交报告")
        waitShown("交报告")
        rule.onNodeWithContentDescription("完成").performClick()
        waitShown("暂无待办，点右下角 + 添加")

        page("归档")
        waitShown("交报告")
        rule.onNodeWithText("恢复").performClick()
        waitShown("还没有已归档的待办")
        page("待办")
        waitShown("交报告")
    }

    @Test
    fun swipeArchivesAndArchivePageDeletes() {
        add("交报告")
        waitShown("交报告")
        rule.onNodeWithText("交报告").performTouchInput { swipeRight() }
        waitGone("交报告")

        page("归档")
        waitShown("交报告")
        rule.onNodeWithText("删除").performClick()
        waitShown("还没有已归档的待办")
        page("待办")
        rule.onNodeWithText("交报告").assertDoesNotExist()
    }

    @Test
    fun editingTheTextChangesTheRowAndKeepsItsDue() {
        add("明天下午3点 交报告")
        waitShown("交报告")
        rule.onNodeWithText("交报告").performClick()
        val field = rule.onNode(hasSetTextAction())
        val text = field.fetchSemanticsNode().config[SemanticsProperties.EditableText].text
        field.performTextReplacement(text.replace("交报告", "交周报"))
        rule.onNodeWithText("保存").performClick()

        waitShown("交周报")
        rule.onNodeWithText("交报告").assertDoesNotExist()
        rule.onNodeWithText(tomorrowAt15()).assertExists()
    }
}
