package com.melnonia.oneline

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.melnonia.oneline.keepalive.DeviceCompat
import com.melnonia.oneline.reminder.ReminderScheduler
import com.melnonia.oneline.reminder.ReminderWatchdogWorker
import com.melnonia.oneline.ui.MainViewModel
import com.melnonia.oneline.ui.screen.TodoApp
import com.melnonia.oneline.ui.theme.DarkCardStyle
import com.melnonia.oneline.ui.theme.OnelineTheme
import com.melnonia.oneline.util.HomeBoard
import com.melnonia.oneline.util.HomeBucket
import com.melnonia.oneline.util.SettingsRepo

class MainActivity : ComponentActivity() {

    /**
     * Created lazily on first access and scoped to this activity, so the same MainViewModel
     * survives recreation such as rotation.
     */
    private val vm: MainViewModel by viewModels()

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which registerForActivityResult requires. The callback does nothing, so a denial changes no
     * behaviour here.
     */
    private val requestPerms = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { /* result not used */ }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older
        // versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            // This check runs on every onCreate, so the request is launched again each time the
            // permission is still missing.
            if (!granted) {
                requestPerms.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }

        // 为全部进行中的待办补排提醒
        ReminderScheduler.scheduleAllActive(applicationContext)
        // 确保提醒看门狗任务已排期
        ReminderWatchdogWorker.ensureScheduled(applicationContext)

        // The two scheduling calls above also run on every onCreate, including recreation after a
        // configuration change. The remembered values below are then read fresh from SettingsRepo,
        // which already holds the latest choices because every setter writes through.
        setContent {
            // 主题模式、配色方案与深色卡片样式：从设置读取，修改后写回
            var themeMode by remember { mutableStateOf(SettingsRepo.getThemeMode(this)) }
            // The state is set first so the UI recomposes with the new value, and then it is
            // persisted. The same pattern is used for every setting below.
            val setThemeMode = { m: Int ->
                themeMode = m
                SettingsRepo.setThemeMode(this, m)
            }
            var paletteId by remember { mutableStateOf(SettingsRepo.paletteId(this)) }
            val setPaletteId = { id: Int ->
                paletteId = id
                SettingsRepo.setPaletteId(this, id)
            }
            // Only the integer id is kept in state. It is mapped to a DarkCardStyle when the theme
            // is built.
            var darkCardStyleId by remember { mutableStateOf(SettingsRepo.darkCardStyleId(this)) }
            val setDarkCardStyleId = { id: Int ->
                darkCardStyleId = id
                SettingsRepo.setDarkCardStyleId(this, id)
            }

            // ===== 提醒设置与首页看板设置 =====
            var remindersEnabled by remember { mutableStateOf(SettingsRepo.remindersEnabled(this)) }
            var remindAtDue by remember { mutableStateOf(SettingsRepo.remindAtDue(this)) }
            var remindInAdvance by remember { mutableStateOf(SettingsRepo.remindInAdvance(this)) }
            var overdueNagEnabled by remember { mutableStateOf(SettingsRepo.overdueNagEnabled(this)) }
            var overdueIntervalHours by remember { mutableStateOf(SettingsRepo.overdueIntervalHours(this)) }
            // The board order is a List, so its sequence matters. Hidden boards and buckets are
            // Sets, so only membership counts.
            var homeBoardOrder by remember { mutableStateOf(SettingsRepo.homeBoardOrder(this)) }
            var hiddenBoards by remember { mutableStateOf(SettingsRepo.hiddenBoards(this)) }
            var homeBuckets by remember { mutableStateOf(SettingsRepo.homeBuckets(this)) }
            var defaultMinuteOfDay by remember { mutableStateOf(SettingsRepo.defaultMinuteOfDay(this)) }
            var autoRepeatEnabled by remember { mutableStateOf(SettingsRepo.autoRepeatEnabled(this)) }
            // 提醒相关设置变化后，按新设置重新排期全部提醒
            val rescheduleAll = { ReminderScheduler.scheduleAllActive(applicationContext) }
            // The new value is persisted before rescheduleAll runs, so the stored setting is
            // already updated when rescheduling starts. Calling them in the opposite order would
            // reschedule before the change is saved.
            val setRemindersEnabled = { v: Boolean ->
                remindersEnabled = v
                SettingsRepo.setRemindersEnabled(this, v)
                rescheduleAll()
            }
            val setRemindAtDue = { v: Boolean ->
                remindAtDue = v
                SettingsRepo.setRemindAtDue(this, v)
                rescheduleAll()
            }
            val setRemindInAdvance = { v: Boolean ->
                remindInAdvance = v
                SettingsRepo.setRemindInAdvance(this, v)
                rescheduleAll()
            }
            val setOverdueNagEnabled = { v: Boolean ->
                overdueNagEnabled = v
                SettingsRepo.setOverdueNagEnabled(this, v)
                rescheduleAll()
            }
            val setOverdueIntervalHours = { v: Int ->
                overdueIntervalHours = v
                SettingsRepo.setOverdueIntervalHours(this, v)
                rescheduleAll()
            }
            // The board order, hidden boards, buckets and auto-repeat setters only save their
            // value. They don't trigger a reschedule.
            val setHomeBoardOrder = { v: List<HomeBoard> ->
                homeBoardOrder = v
                SettingsRepo.setHomeBoardOrder(this, v)
            }
            val setHiddenBoards = { v: Set<HomeBoard> ->
                hiddenBoards = v
                SettingsRepo.setHiddenBoards(this, v)
            }
            val setHomeBuckets = { v: Set<HomeBucket> ->
                homeBuckets = v
                SettingsRepo.setHomeBuckets(this, v)
            }
            // Changing the default minute of day does reschedule every reminder, just like the
            // reminder toggles above.
            val setDefaultMinuteOfDay = { v: Int ->
                defaultMinuteOfDay = v
                SettingsRepo.setDefaultMinuteOfDay(this, v)
                rescheduleAll()
            }
            // Auto-repeat is saved without rescheduling any reminders.
            val setAutoRepeatEnabled = { v: Boolean ->
                autoRepeatEnabled = v
                SettingsRepo.setAutoRepeatEnabled(this, v)
            }

            // 浅色、深色，其余跟随系统
            val darkTheme = when (themeMode) {
                // Only LIGHT and DARK force light or dark. Any other stored value, including an
                // unknown one, follows the system setting.
                SettingsRepo.LIGHT -> false
                SettingsRepo.DARK -> true
                else -> isSystemInDarkTheme()
            }

            // The theme is rebuilt whenever darkTheme, paletteId or darkCardStyleId changes. The
            // stored style id is resolved to a DarkCardStyle on every recomposition.
            OnelineTheme(
                darkTheme = darkTheme,
                paletteId = paletteId,
                darkCardStyle = DarkCardStyle.byId(darkCardStyleId)
            ) {
                // A composition local can only be read inside composable scope, so the context is
                // captured here and then used later by the click lambda.
                val context = LocalContext.current
                val openExactAlarmSettings = {
                    DeviceCompat.openExactAlarmSettings(context)
                }
                // Each value is passed alongside the setter that changes it.
                // onRescheduleAllReminders is the same rescheduleAll lambda the reminder setters
                // use, so the UI can trigger a full reschedule without changing any setting.
                TodoApp(
                    vm = vm,
                    onOpenExactAlarmSettings = openExactAlarmSettings,
                    themeMode = themeMode,
                    onThemeModeChange = setThemeMode,
                    paletteId = paletteId,
                    onPaletteChange = setPaletteId,
                    darkCardStyleId = darkCardStyleId,
                    onDarkCardStyleChange = setDarkCardStyleId,
                    remindersEnabled = remindersEnabled,
                    onRemindersEnabledChange = setRemindersEnabled,
                    remindAtDue = remindAtDue,
                    onRemindAtDueChange = setRemindAtDue,
                    remindInAdvance = remindInAdvance,
                    onRemindInAdvanceChange = setRemindInAdvance,
                    overdueNagEnabled = overdueNagEnabled,
                    onOverdueNagEnabledChange = setOverdueNagEnabled,
                    overdueIntervalHours = overdueIntervalHours,
                    onOverdueIntervalHoursChange = setOverdueIntervalHours,
                    homeBoardOrder = homeBoardOrder,
                    onHomeBoardOrderChange = setHomeBoardOrder,
                    hiddenBoards = hiddenBoards,
                    onHiddenBoardsChange = setHiddenBoards,
                    homeBuckets = homeBuckets,
                    onHomeBucketsChange = setHomeBuckets,
                    defaultMinuteOfDay = defaultMinuteOfDay,
                    onDefaultMinuteOfDayChange = setDefaultMinuteOfDay,
                    autoRepeatEnabled = autoRepeatEnabled,
                    onAutoRepeatEnabledChange = setAutoRepeatEnabled,
                    onRescheduleAllReminders = rescheduleAll
                )
            }
        }
    }
}
