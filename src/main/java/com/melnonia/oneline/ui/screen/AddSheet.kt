package com.melnonia.oneline.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.melnonia.oneline.parser.ParsedTodo
import com.melnonia.oneline.ui.theme.actionContainer
import com.melnonia.oneline.ui.theme.actionContent
import com.melnonia.oneline.ui.theme.actionDisabledContainer
import com.melnonia.oneline.ui.theme.actionDisabledContent
import com.melnonia.oneline.ui.theme.cardBackground
import com.melnonia.oneline.ui.theme.fieldBorder
import com.melnonia.oneline.ui.theme.fieldSurface
import com.melnonia.oneline.util.Format

/**
 * 一句话输入面板：输入任意文字 → onAdd，或编辑态保存。
 * 输入变化时经 [onPreview] 回传原文，解析结果由 [parses] 渲染成预览。编辑态额外有“重复”开关。
 */
// 标签内文字的水平内边距，也用作标题与标签左对齐的缩进
private val PREVIEW_CHIP_HPAD = 12.dp

/**
 * Only the typed text and the repeat switch live here. Parse results arrive through parses, so
 * they reflect whatever the caller last produced from onPreview.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddSheet(
    onDismiss: () -> Unit,
    onAdd: (text: String, repeat: Boolean) -> Unit,
    onPreview: (String) -> Unit,
    parses: List<ParsedTodo>,
    initialText: String = "",
    editing: Boolean = false,
    // 初始重复天数（>0 即开）
    initialRepeatDays: Int = 0
) {
    // The default sheet state is used. Submitting only calls onAdd, so nothing here hides the
    // sheet or clears the text; closing goes through onDismiss.
    val sheetState = rememberModalBottomSheetState()
    // Because remember is keyed on initialText, a new initialText from the caller replaces
    // whatever was typed. repeatOn is likewise reset when initialRepeatDays changes.
    var text by remember(initialText) { mutableStateOf(initialText) }
    // 编辑态的“重复”开关，初始值取自 initialRepeatDays
    var repeatOn by remember(initialRepeatDays) { mutableStateOf(initialRepeatDays > 0) }

    // 打开时预解析一次，让预览卡立刻出现
    LaunchedEffect(initialText) { onPreview(initialText) }

    // 提交：新建时 repeat 恒为 true，编辑态取开关状态
    val submit = { onAdd(text, if (editing) repeatOn else true) }

    // The preview card and the error message are not computed here; they recompose from the parses
    // list passed in.
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                // 输入框聚焦时预留键盘高度，这里整块 scroll，caret 不会被键盘挡住
                .imePadding()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The same editing flag also chooses the button label and how submit picks the repeat
            // value.
            Text(if (editing) "编辑待办" else "添加待办", style = MaterialTheme.typography.headlineSmall)

            // Every keystroke sends the full current text to onPreview, not just the changed part.
            OutlinedTextField(
                value = text,
                onValueChange = {
                    text = it
                    onPreview(it)
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("例如：明天下午3点开会") },
                shape = MaterialTheme.shapes.extraLarge,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                    unfocusedBorderColor = MaterialTheme.colorScheme.fieldBorder,
                    focusedContainerColor = MaterialTheme.colorScheme.fieldSurface,
                    unfocusedContainerColor = MaterialTheme.colorScheme.fieldSurface
                ),
                // 软键盘右下角显示“完成”，点一次直接提交
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                // 空白时同按钮一样不提交
                keyboardActions = KeyboardActions(onDone = { if (text.isNotBlank()) submit() })
            )

            // 仅编辑态：重复开关（关掉即把重复计划改成“只做一次”）
            if (editing && initialRepeatDays > 0) {
                // The switch appears only when the edit began with a repeat. When editing with
                // initialRepeatDays = 0, repeatOn starts false and no switch is shown, so submit
                // sends repeat = false.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.extraLarge,
                    color = MaterialTheme.colorScheme.fieldSurface
                ) {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                            Text("重复", style = MaterialTheme.typography.bodyLarge)
                            // The subtitle uses the initial repeat days, not the days parsed from
                            // the current text. For example, initialRepeatDays = 7 gives "每周重复".
                            Text(
                                if (repeatOn) "${repeatText(initialRepeatDays)}重复" else "只做一次（关闭重复计划）",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // Turning the switch off changes only the repeat flag passed to onAdd; the
                        // text is unchanged.
                        Switch(checked = repeatOn, onCheckedChange = { repeatOn = it })
                    }
                }
            }

            // 日期/时间过期提示：出现在预览上方。
            val dateError = parses.any { it.dateError }
            // If any parse result has an error, the message shows, even when other results are
            // fine.
            val timeError = parses.any { it.timeError }
            // Date errors take precedence: when both flags are set, only the date message is
            // shown.
            val error = when {
                dateError -> "日期已过，换个未来的日期"
                timeError -> "时间已过，换个未来的时间"
                else -> null
            }
            // The message is informational only. The button's enabled state does not depend on it.
            if (error != null) {
                Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }

            // 预览：所有“识别”到的属性直接罗列在自动识别卡片里。
            if (text.isNotBlank()) {
                // PreviewCard can still render nothing when every parse result is empty after its
                // filter.
                PreviewCard(parses)
            }

            // Blank or whitespace-only text disables the button; this is the same check the Done
            // action uses.
            val enabled = text.isNotBlank()
            Button(
                onClick = { submit() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = enabled,
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.actionContainer,
                    contentColor = MaterialTheme.colorScheme.actionContent,
                    disabledContainerColor = MaterialTheme.colorScheme.actionDisabledContainer,
                    disabledContentColor = MaterialTheme.colorScheme.actionDisabledContent
                )
            ) { Text(if (editing) "保存" else "添加") }
        }
    }
}

/**
 * Maps a repeat interval to a label: 1 → 每天, 7 → 每周, 28 or more → 每月, otherwise for example 3 →
 * 每3天. It is called only with days > 0.
 */
private fun repeatText(days: Int): String = when {
    days == 1 -> "每天"
    days == 7 -> "每周"
    days >= 28 -> "每月"
    else -> "每${days}天"
}

@Composable
private fun PreviewCard(parses: List<ParsedTodo>) {
    // 过滤空项：没有任何信息的条目不当成任务展示
    val items = parses.filter {
        // A result with a blank title is still kept if it has a date, time or repeat. That is why
        // PreviewItem needs its placeholder title.
        it.dueDate != null || it.dueTime != null || it.repeatDays > 0 || it.cleanTitle.isNotBlank()
    }
    // Returning early avoids drawing an empty card when every result was filtered out.
    if (items.isEmpty()) return
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.extraLarge,
        color = MaterialTheme.colorScheme.cardBackground
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            if (items.size > 1) {
                Text(
                    "将创建 ${items.size} 条待办",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelLarge
                )
            }
            // The divider goes before every item except the first, so dividers only separate
            // items.
            items.forEachIndexed { i, p ->
                if (i > 0) HorizontalDivider(
                    color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
                )
                PreviewItem(p)
            }
        }
    }
}

// 单条预览：属性标签（日期/时间/重复）横向一行；下面是事件内容（标题 + 补充）
@Composable
private fun PreviewItem(p: ParsedTodo) {
    // Chips come only from the date, time and repeat fields. This flag also sets the title's
    // indent.
    val hasChips = p.dueDate != null || p.dueTime != null || p.repeatDays > 0
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        if (hasChips) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Each chip appears only when its field is non-null, in the order date, time, then
                // repeat.
                p.dueDate?.let { InfoChip(Format.dateShort(it)) }
                p.dueTime?.let { InfoChip(Format.timeLabel(it)) }
                when {
                    // Unlike repeatText, there is no monthly case here, so 30 shows as 每30天. A
                    // repeatDays value of 0 or less shows no repeat chip.
                    p.repeatDays == 1 -> InfoChip("每天")
                    p.repeatDays == 7 -> InfoChip("每周")
                    p.repeatDays >= 1 -> InfoChip("每${p.repeatDays}天")
                }
            }
        }
        // 事件内容：标题 + 可选备注，跟随标签左边界（无标签时贴边）
        val startPad = if (hasChips) PREVIEW_CHIP_HPAD else 0.dp
        // Because of PreviewCard's filter, the placeholder text can only appear alongside at least
        // one chip.
        Text(
            p.cleanTitle.ifBlank { "（没有事件内容）" },
            modifier = Modifier.padding(start = startPad),
            style = MaterialTheme.typography.titleMedium
        )
        // A null detail adds no line. It uses the same start indent as the title.
        p.detail?.let {
            Text(
                it,
                modifier = Modifier.padding(start = startPad),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
private fun InfoChip(text: String) {
    // RoundedCornerShape(50) is a percentage, so the chip's ends are fully rounded whatever its
    // size.
    Surface(
        shape = RoundedCornerShape(50),
        color = MaterialTheme.colorScheme.secondaryContainer,
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer
    ) {
        // This horizontal padding equals the title's startPad, so the title starts where the first
        // chip's text starts.
        Text(
            text,
            modifier = Modifier.padding(horizontal = PREVIEW_CHIP_HPAD, vertical = 6.dp),
            style = MaterialTheme.typography.labelLarge
        )
    }
}
