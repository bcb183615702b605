package com.melnonia.oneline.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melnonia.oneline.ui.MainViewModel
import com.melnonia.oneline.util.HomeBoard
import com.melnonia.oneline.util.HomeBucket

/** 设置页（占位，设置项由设置页的工作补上）。 */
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
    Column(modifier = modifier) { Text("设置") }
}
