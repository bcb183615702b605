/*
 * Renders the settings screen as one LazyColumn split into headed sections. Values the caller owns
 * arrive as parameters and leave only through the matching callbacks, so a switch shows its new
 * state only after the caller recomposes with it. The notification text, keep-alive text and quote
 * editors instead keep their text in remembered state, read once from SettingsRepo and written
 * back on save or restore. A lifecycle observer rereads the exact-alarm grant on every resume and
 * asks for a full reschedule when the grant has just appeared.
 */
package com.melnonia.oneline.ui.screen

import android.app.TimePickerDialog
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.melnonia.oneline.keepalive.KeepAlive
import com.melnonia.oneline.reminder.NotificationHelper
import com.melnonia.oneline.reminder.ReminderScheduler
import com.melnonia.oneline.ui.MainViewModel
import com.melnonia.oneline.ui.screen.ComposableSingletons as Texts
import com.melnonia.oneline.ui.theme.DarkCardStyle
import com.melnonia.oneline.ui.theme.Palette
import com.melnonia.oneline.ui.theme.Palettes
import com.melnonia.oneline.ui.theme.cardDragging
import com.melnonia.oneline.ui.theme.cardPlaceholder
import com.melnonia.oneline.util.Format
import com.melnonia.oneline.util.HomeBoard
import com.melnonia.oneline.util.HomeBucket
import com.melnonia.oneline.util.NotificationStyle
import com.melnonia.oneline.util.Quotes
import com.melnonia.oneline.util.SettingsRepo
import java.time.LocalTime

/**
 * 设置页：提醒 / 通知 / 测试 / 外观 / 列表与待办。
 * MainActivity 交来的设置只经 on…Change 回写（它负责保存与重排提醒）；通知文案、常驻开关与
 * 语录不在 MainActivity 里，直接读写 SettingsRepo。
 */
@Composable
fun SettingsPage(
    vm: MainViewModel,
    onOpenExactAlarmSettings: () -> Unit,
    themeMode: Int,
    onThemeModeChange: (Int) -> Unit,
    paletteId: Int,
    onPaletteChange: (Int) -> Unit,
    darkCardStyleId: Int,
    onDarkCardStyleChange: (Int) -> Unit,
    remindersEnabled: Boolean,
    onRemindersEnabledChange: (Boolean) -> Unit,
    remindAtDue: Boolean,
    onRemindAtDueChange: (Boolean) -> Unit,
    remindInAdvance: Boolean,
    onRemindInAdvanceChange: (Boolean) -> Unit,
    overdueNagEnabled: Boolean,
    onOverdueNagEnabledChange: (Boolean) -> Unit,
    overdueIntervalHours: Int,
    onOverdueIntervalHoursChange: (Int) -> Unit,
    homeBoardOrder: List<HomeBoard>,
    onHomeBoardOrderChange: (List<HomeBoard>) -> Unit,
    hiddenBoards: Set<HomeBoard>,
    onHiddenBoardsChange: (Set<HomeBoard>) -> Unit,
    homeBuckets: Set<HomeBucket>,
    onHomeBucketsChange: (Set<HomeBucket>) -> Unit,
    defaultMinuteOfDay: Int,
    onDefaultMinuteOfDayChange: (Int) -> Unit,
    autoRepeatEnabled: Boolean,
    onAutoRepeatEnabledChange: (Boolean) -> Unit,
    onRescheduleAllReminders: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Used for SettingsRepo reads, dialogs, toasts and starting or stopping the keep-alive
    // service.
    val context = LocalContext.current
    // 精确闹钟权限在系统设置里改，回到前台时重读；刚获准就按精确闹钟重排一次
    var exactAllowed by remember { mutableStateOf(ReminderScheduler.canScheduleExactAlarms(context)) }
    // The observer below is created once per lifecycle owner, so it goes through this wrapper to
    // call the latest callback rather than the one from the first composition.
    val reschedule by rememberUpdatedState(onRescheduleAllReminders)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner: a new owner disposes the old effect and registers a fresh observer.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                val now = ReminderScheduler.canScheduleExactAlarms(context)
                // Reschedules only on a change from denied to granted; staying granted across
                // resumes does nothing.
                if (now && !exactAllowed) reschedule()
                // Updated on every resume, so a revoked grant also flips the row text and brings
                // back the warning.
                exactAllowed = now
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
    // Read once on first composition; afterwards only the keep-alive switch below changes it.
    var keepAlive by remember { mutableStateOf(SettingsRepo.keepAliveEnabled(context)) }

    // Every section sits in one scrolling list; header only adds an inset title item between the
    // rows.
    LazyColumn(modifier = modifier.fillMaxSize()) {
        // ===== 提醒 =====
        header(Texts.remindersHeader)
        // The master switch is never disabled; the three switches below take remindersEnabled as
        // enabled, so turning it off greys them out without changing their values.
        item { SwitchRow("开启提醒", "关闭后不再排任何提醒", remindersEnabled, onRemindersEnabledChange) }
        item {
            SwitchRow("到点提醒", "到期时刻弹出通知", remindAtDue, onRemindAtDueChange, remindersEnabled)
        }
        item {
            SwitchRow("提前提醒", "按剩余天数提前提醒，有具体时刻的提前 1 小时", remindInAdvance,
                onRemindInAdvanceChange, remindersEnabled)
        }
        item {
            SwitchRow("逾期提醒", "过期未完成时按间隔再提醒", overdueNagEnabled,
                onOverdueNagEnabledChange, remindersEnabled)
        }
        item {
            // Enabled only when both the master and the overdue switches are on; a stored interval
            // other than 6, 12, 24 or 48 leaves no segment selected.
            OptionRow(
                title = "逾期提醒间隔",
                options = listOf(6, 12, 24, 48).map { it to "$it 小时" },
                selected = overdueIntervalHours,
                onSelect = onOverdueIntervalHoursChange,
                enabled = remindersEnabled && overdueNagEnabled,
            )
        }
        item {
            // Splits minutes of day into hour and minute, so 570 gives 09:30; LocalTime.of throws
            // outside 0 to 1439, so the stored value must stay in that range.
            val time = LocalTime.of(defaultMinuteOfDay / 60, defaultMinuteOfDay % 60)
            ListItem(
                headlineContent = { Text("默认时间") },
                supportingContent = { Text("只写日期的待办按这个时间提醒") },
                trailingContent = { Text(Format.timeLabel(time)) },
                modifier = Modifier.clickable {
                    // The picker uses 24-hour mode and its result is turned back into minutes, so
                    // 14:05 reports 845.
                    TimePickerDialog(context, { _, h, m -> onDefaultMinuteOfDayChange(h * 60 + m) },
                        time.hour, time.minute, true).show()
                },
            )
        }
        // Opens system settings through the caller; the row text updates on the next resume, not
        // on the tap itself.
        item {
            ListItem(
                headlineContent = { Text("精确闹钟") },
                supportingContent = { Text(if (exactAllowed) "已允许" else "去系统设置允许") },
                modifier = Modifier.clickable(onClick = onOpenExactAlarmSettings),
            )
        }
        // The warning row exists only while the grant is missing.
        if (!exactAllowed) item(content = Texts.exactAlarmWarning)

        // ===== 通知 =====
        header(Texts.notificationsHeader)
        item { NotificationTemplateEditor(context) }
        item {
            // The setting is written before the start because startIfEnabled reads it and would
            // return false while it is still off.
            SwitchRow("后台常驻", "保持提醒即时响应", keepAlive, { on ->
                SettingsRepo.setKeepAliveEnabled(context, on)
                if (!on) {
                    // Stopping also clears KeepAlive.serviceRunning and removes the ongoing
                    // notification.
                    KeepAlive.stop(context)
                } else if (!KeepAlive.startIfEnabled(context)) {
                    // 系统拒绝了前台服务：存的值与开关都回到关
                    SettingsRepo.setKeepAliveEnabled(context, false)
                    Toast.makeText(context, "系统拒绝了后台常驻（可稍后重试）", Toast.LENGTH_LONG).show()
                }
                // Rereads the stored value, so the switch ends up off after a refused start and on
                // otherwise.
                keepAlive = SettingsRepo.keepAliveEnabled(context)
            })
        }
        // Receives the current switch value, so saving restarts the service only while keep-alive
        // is on.
        item { KeepAliveNotifEditor(context, keepAlive) }
        // The quote editor writes SettingsRepo directly, with no callback to the caller.
        item { QuotesEditor(context) }

        // ===== 测试 =====
        header(Texts.testsHeader)
        item {
            ListItem(
                headlineContent = Texts.testNotificationTitle,
                supportingContent = Texts.testNotificationSummary,
                trailingContent = Texts.sendLabel,
                modifier = Modifier.clickable {
                    // Uses the saved due word, not unsaved edits in the template editor above, and
                    // a random quote as the body.
                    NotificationHelper.postTest(
                        context,
                        "通知测试（事件）",
                        SettingsRepo.notificationStyle(context).dueWord,
                        Quotes.random(context),
                    )
                },
            )
        }
        item {
            ListItem(
                headlineContent = Texts.testTodoTitle,
                supportingContent = Texts.testTodoSummary,
                trailingContent = Texts.createLabel,
                modifier = Modifier.clickable { vm.addTestInOneMinute() },
            )
        }

        // ===== 外观 =====
        header(Texts.appearanceHeader)
        item {
            Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                Texts.themeModeTitle()
                SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                    val modes = listOf(
                        SettingsRepo.FOLLOW_SYSTEM to "跟随系统",
                        SettingsRepo.LIGHT to "浅色",
                        SettingsRepo.DARK to "深色",
                    )
                    // The index and count give each segment its shape; only the selected mode gets
                    // the check icon.
                    modes.forEachIndexed { i, (mode, label) ->
                        SegmentedButton(
                            selected = themeMode == mode,
                            onClick = { onThemeModeChange(mode) },
                            shape = SegmentedButtonDefaults.itemShape(i, modes.size),
                            icon = if (themeMode == mode) Texts.checkIcon else Texts.noIcon,
                        ) { Text(label) }
                    }
                }
            }
        }
        item { PalettePicker(paletteId, onPaletteChange) }
        item {
            Column(Modifier.padding(vertical = 8.dp)) {
                Text("深色卡片", Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.bodyLarge)
                // Every style is listed, and the one whose id equals darkCardStyleId shows the
                // check.
                DarkCardStyle.all.forEach { style ->
                    ListItem(
                        headlineContent = { Text(style.label) },
                        supportingContent = { Text(style.sub) },
                        trailingContent =
                            if (style.id == darkCardStyleId) Texts.cardStyleCheckIcon else Texts.noIcon,
                        modifier = Modifier.clickable { onDarkCardStyleChange(style.id) },
                    )
                }
            }
        }

        // ===== 列表与待办 =====
        header(Texts.listHeader)
        // Order and visibility are kept apart: hiding a board leaves its place in the order
        // unchanged.
        item { BoardOrderEditor(homeBoardOrder, onHomeBoardOrderChange, hiddenBoards, onHiddenBoardsChange) }
        item {
            Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text("「有日期」分组", style = MaterialTheme.typography.bodyLarge)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Tapping a chip sends a new set with that bucket added or removed; the chip
                    // changes only once the caller passes the set back.
                    HomeBucket.all.forEach { bucket ->
                        val on = bucket in homeBuckets
                        FilterChip(
                            selected = on,
                            onClick = { onHomeBucketsChange(if (on) homeBuckets - bucket else homeBuckets + bucket) },
                            label = { Text(bucket.label) },
                            leadingIcon = if (on) Texts.smallCheckIcon else null,
                        )
                    }
                }
            }
        }
        item {
            SwitchRow("自动重复", "重复待办完成后自动排到下一次", autoRepeatEnabled, onAutoRepeatEnabledChange)
        }
        item { UpdateRow() }
        item(content = Texts.bottomSpacer)
    }
}

/** 分节标题与列表行的文字对齐。 */
private fun LazyListScope.header(content: @Composable LazyItemScope.() -> Unit) =
    item { Box(Modifier.padding(start = 12.dp)) { content() } }

/**
 * The row carries the toggle, so a tap anywhere flips it and reports the opposite of checked; the
 * Switch has no handler and only shows state, and enabled disables both together.
 */
@Composable
private fun SwitchRow(
    title: String,
    sub: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    // 整行可点，开关只作显示
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = { Text(sub) },
        trailingContent = { Switch(checked = checked, onCheckedChange = null, enabled = enabled) },
        modifier = Modifier.toggleable(checked, enabled, Role.Switch, onValueChange = onCheckedChange),
    )
}

/**
 * Each segment reports its own value through onSelect; its shape depends on its position and
 * options.size, so only the outer ends of the row are rounded.
 */
@Composable
private fun OptionRow(
    title: String,
    options: List<Pair<Int, String>>,
    selected: Int,
    onSelect: (Int) -> Unit,
    enabled: Boolean,
) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(title, style = MaterialTheme.typography.bodyLarge)
        SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth().padding(top = 8.dp)) {
            options.forEachIndexed { i, (value, label) ->
                SegmentedButton(
                    selected = value == selected,
                    onClick = { onSelect(value) },
                    shape = SegmentedButtonDefaults.itemShape(i, options.size),
                    enabled = enabled,
                ) { Text(label) }
            }
        }
    }
}

/** 配色色块：柔和一行、鲜艳一行，选中的打勾。 */
@Composable
private fun PalettePicker(paletteId: Int, onPaletteChange: (Int) -> Unit) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Texts.paletteTitle()
        listOf(Palettes.balanced(), Palettes.vivid()).forEach { group ->
            FlowRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Selection goes by palette id, so the check follows paletteId whichever group
                // holds that palette.
                group.forEach { p -> Swatch(p, p.id == paletteId) { onPaletteChange(p.id) } }
            }
        }
    }
}

@Composable
private fun Swatch(p: Palette, selected: Boolean, onClick: () -> Unit) {
    // A 40dp circle filled with the palette's primary colour; the palette name becomes its content
    // description because the swatch shows no text.
    Box(
        modifier = Modifier
            .size(40.dp)
            .background(p.primary, CircleShape)
            .clickable(onClick = onClick)
            .semantics { contentDescription = p.name },
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            // White is provided as the content colour for the check drawn on the coloured fill.
            CompositionLocalProvider(LocalContentColor provides Color.White, content = Texts.checkIcon)
        }
    }
}

/**
 * 板块顺序：长按左侧把手上下拖动（ReorderDragHandler），右侧开关控制显隐。
 */
@Composable
private fun BoardOrderEditor(
    order: List<HomeBoard>,
    onOrderChange: (List<HomeBoard>) -> Unit,
    hidden: Set<HomeBoard>,
    onHiddenChange: (Set<HomeBoard>) -> Unit,
) {
    // 拖动中先改本地顺序，松手才回写
    val orderState = remember(order) { mutableStateOf(order) }
    // Id of the row being dragged, or null when no drag is in progress.
    val draggingId = remember { mutableStateOf<String?>(null) }
    // Vertical pixel offset applied to the dragged row.
    val dragDelta = remember { mutableFloatStateOf(0f) }
    // Snapshot of the order when a drag begins, handed to each handler together with the other
    // drag state.
    val orderAtDragStart = remember { mutableStateOf(order) }
    // Lets the remembered handlers reach the newest onOrderChange.
    val onReorder by rememberUpdatedState(onOrderChange)
    val rowHeight = 56.dp
    // The fixed row height in pixels, so the handler can relate drag offsets to whole rows.
    val rowHeightPx = with(LocalDensity.current) { rowHeight.toPx() }
    Column {
        ListItem(headlineContent = Texts.boardOrderTitle, supportingContent = Texts.boardOrderHint)
        // Rows are drawn from the local order, so they move as soon as the handler changes it
        // during a drag.
        orderState.value.forEach { board ->
            key(board.id) {
                val dragging = draggingId.value == board.id
                // Rebuilt when the local order state is replaced, which happens whenever the
                // parent passes a new order.
                val handler = remember(board, orderState, rowHeightPx) {
                    ReorderDragHandler(board, orderState, draggingId, dragDelta, orderAtDragStart,
                        { onReorder(it) }, rowHeightPx)
                }
                // The dragged row is drawn above its neighbours and shifted by dragDelta in the
                // graphics layer, which moves it without a new layout; every other row stays at
                // offset 0.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(rowHeight)
                        .zIndex(if (dragging) 1f else 0f)
                        .graphicsLayer { translationY = if (dragging) dragDelta.floatValue else 0f }
                        .background(if (dragging) MaterialTheme.colorScheme.cardDragging else Color.Transparent)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only the handle receives drag input; the handler serves as both restart key
                    // and input handler, so a new handler restarts input handling.
                    Icon(
                        Icons.Default.Menu,
                        contentDescription = "拖动${board.label}",
                        modifier = Modifier.pointerInput(handler, handler),
                    )
                    // Switch on means shown: turning it on removes the board from hidden, turning
                    // it off adds it.
                    Row(
                        modifier = Modifier.weight(1f).toggleable(board !in hidden, role = Role.Switch) { on ->
                            onHiddenChange(if (on) hidden - board else hidden + board)
                        },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(board.label, Modifier.weight(1f).padding(start = 16.dp))
                        Switch(checked = board !in hidden, onCheckedChange = null)
                    }
                }
            }
        }
    }
}

/** 编辑块：标题、内容、还原 / 保存；还原即写回默认值。 */
@Composable
private fun EditorCard(
    title: @Composable () -> Unit,
    onRestore: () -> Unit,
    onSave: () -> Unit,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.cardPlaceholder,
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            title()
            content()
            // Restore sits before Save at the end of the row; both act at once, without
            // confirmation.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onRestore, content = Texts.restoreLabel)
                Button(onClick = onSave, content = Texts.saveLabel)
            }
        }
    }
}

/** 通知模板：标题模板（含 {提醒}）、到点用词、完成语，附预览。 */
@Composable
private fun NotificationTemplateEditor(context: Context) {
    // Read once when the editor first composes; later changes made elsewhere do not refresh the
    // fields.
    val saved = remember { SettingsRepo.notificationStyle(context) }
    // Edits stay local until Save or Restore writes them.
    var template by remember { mutableStateOf(saved.titleTemplate) }
    var dueWord by remember { mutableStateOf(saved.dueWord) }
    var done by remember { mutableStateOf(saved.done) }
    // Restore resets the fields and also stores the defaults at once, through the same two calls
    // Save uses.
    EditorCard(
        title = Texts.notificationTemplateTitle,
        onRestore = {
            template = SettingsRepo.DEFAULT_NOTIF_TEMPLATE
            dueWord = SettingsRepo.DEFAULT_NOTIF_DUE_WORD
            done = SettingsRepo.DEFAULT_NOTIF_DONE
            SettingsRepo.saveNotificationTitle(context, template, done)
            SettingsRepo.setNotifDueWord(context, dueWord)
        },
        onSave = {
            SettingsRepo.saveNotificationTitle(context, template, done)
            SettingsRepo.setNotifDueWord(context, dueWord)
        },
    ) {
        OutlinedTextField(template, { template = it }, Modifier.fillMaxWidth(), singleLine = true,
            label = { Text("标题模板（${SettingsRepo.NOTIF_REMINDER_TOKEN} 处填入提醒）") })
        OutlinedTextField(dueWord, { dueWord = it }, Modifier.fillMaxWidth(), singleLine = true,
            label = { Text("到点用词") })
        OutlinedTextField(done, { done = it }, Modifier.fillMaxWidth(), singleLine = true,
            label = { Text("完成语") })
        // The preview uses the unsaved field values, so it changes while the user types.
        val style = NotificationStyle(template, done, dueWord)
        // Shows the sample title twice, first with the flag false and then with it true.
        Text(
            NotificationHelper.composeTitle("交报告", dueWord, false, style) + "\n" +
                NotificationHelper.composeTitle("交报告", dueWord, true, style),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** 常驻通知的标题 / 正文；开着常驻时保存后重启服务，通知按新文案重建。 */
@Composable
private fun KeepAliveNotifEditor(context: Context, running: Boolean) {
    val saved = remember { SettingsRepo.keepAliveNotifStyle(context) }
    var title by remember { mutableStateOf(saved.title) }
    var text by remember { mutableStateOf(saved.text) }
    // Not remembered, so each composition builds it afresh with the current title, text and
    // running values.
    val save = {
        SettingsRepo.saveKeepAliveNotif(context, title, text)
        if (running) {
            // stop clears serviceRunning first, so startIfEnabled does not skip the start; it
            // still needs the setting on.
            KeepAlive.stop(context)
            KeepAlive.startIfEnabled(context)
        }
    }
    EditorCard(
        title = Texts.keepAliveTextTitle,
        onRestore = {
            title = SettingsRepo.DEFAULT_KEEPALIVE_TITLE
            text = SettingsRepo.DEFAULT_KEEPALIVE_TEXT
            save()
        },
        onSave = save,
    ) {
        OutlinedTextField(title, { title = it }, Modifier.fillMaxWidth(), singleLine = true,
            label = Texts.titleLabel)
        OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth(), singleLine = true,
            label = Texts.bodyLabel)
    }
}

/** 提醒文案：每行一句；还原即清除自定义，回到内置语录。 */
@Composable
private fun QuotesEditor(context: Context) {
    // Shows the custom quotes when set, otherwise the built-in ones, one per line.
    var text by remember {
        mutableStateOf((SettingsRepo.customQuotes(context) ?: Quotes.defaults).joinToString("\n"))
    }
    // Restore stores an empty list and shows the built-in quotes; Save splits the text on line
    // breaks and passes every line, blank ones and a trailing empty line included, to
    // setCustomQuotes.
    EditorCard(
        title = Texts.quotesTitle,
        onRestore = {
            SettingsRepo.setCustomQuotes(context, emptyList())
            text = Quotes.defaults.joinToString("\n")
        },
        onSave = { SettingsRepo.setCustomQuotes(context, text.lines()) },
    ) {
        // Grows from three to eight visible lines, then scrolls.
        OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth(), minLines = 3, maxLines = 8,
            label = { Text("每行一句，通知正文从中选取") })
    }
}
