/*
 * Provides several unrelated helpers that share one class: window-bound measurement for an
 * activity, two composable drawing routines, focus-timer persistence, JSON backup export, worker
 * construction and Chinese date and time text. Focus-timer state lives in the "oneline_focus"
 * preferences; its load, save, clear and pause code is now the program's focus/FocusStore.kt, and
 * the finish code focus/FinishFocusBlock.kt. logFocusSession takes and clears the state while
 * holding the lock on KIND_23. It then cancels the pending alarm and the running notification,
 * and records a FocusSession row.
 * exportPrefs writes preference values with type tags that parseSettings reads and writePrefs
 * writes back. Every date formatter converts epoch milliseconds through DateClock.zone, so all of
 * them depend on that zone.
 */
package unnamed

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import android.view.DisplayCutout
import androidx.compose.runtime.Composer
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.WorkerParameters
import com.melnonia.oneline.MainActivity
import com.melnonia.oneline.R
import com.melnonia.oneline.data.AppDatabase
import com.melnonia.oneline.data.model.FocusSession
import com.melnonia.oneline.focus.FocusAlarmReceiver
import java.lang.reflect.InvocationTargetException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

/**
 * One class implements five interfaces, and c() chooses its algorithm from kind. The companion
 * keeps one shared instance per kind, so callers pick behaviour by choosing an instance rather
 * than by subclassing.
 */
class AppDimens(
    val kind: Int,
) : ej, pv, c20, uk, ep1 {
    // Window bounds are resolved differently depending on the instance kind.
    override fun c(activity: Activity): Rect =
        when (kind) {
            // Kind 3 starts from the display's rect size and adds the navigation bar back. This
            // happens only when the bar sits exactly at the bottom or right edge of the real
            // screen.
            3 -> {
                val bounds = Rect()
                val display = activity.windowManager.defaultDisplay
                display.getRectSize(bounds)
                // In multi-window mode the reported rect is the window itself, so no
                // navigation-bar correction is applied.
                if (!activity.isInMultiWindowMode) {
                    val screenSize = Point()
                    display.getRealSize(screenSize)
                    val resources = activity.resources
                    // getIdentifier returns 0 when the platform has no such dimension, and takeIf
                    // turns that into a height of 0. With a height of 0 the checks below compare
                    // the bounds against the screen unchanged.
                    val navigationHeight =
                        resources
                            .getIdentifier(
                                "navigation_bar_height",
                                "dimen",
                                "android",
                            ).takeIf { it > 0 }
                            ?.let(resources::getDimensionPixelSize) ?: 0
                    // For example, a bottom of 2274 and a bar of 126 on a 2400-pixel-tall screen
                    // gives 2400. The bottom is then extended, because the bar must sit below the
                    // rect.
                    val expandedBottom = bounds.bottom + navigationHeight
                    if (expandedBottom == screenSize.y) {
                        bounds.bottom = expandedBottom
                    } else {
                        // Only tried when the bottom does not line up, which covers landscape
                        // layouts where the bar sits on the right side.
                        val expandedRight = bounds.right + navigationHeight
                        if (expandedRight == screenSize.x) {
                            bounds.right = expandedRight
                        }
                    }
                }
                bounds
            }
            // Kind 4 reads the hidden windowConfiguration through reflection and then widens the
            // result for the navigation bar and the display cutout.
            4 -> {
                val configuration = activity.resources.configuration
                try {
                    val windowConfiguration =
                        Configuration::class.java
                            .getDeclaredField("windowConfiguration")
                            .apply { isAccessible = true }
                            .get(configuration)
                    // Multi-window mode takes the whole window bounds, while full-screen mode
                    // takes the app bounds, which can exclude system bars and are corrected below.
                    if (activity.isInMultiWindowMode) {
                        Rect(
                            windowConfiguration.javaClass
                                .getDeclaredMethod("getBounds")
                                .invoke(windowConfiguration) as Rect,
                        )
                    } else {
                        Rect(
                            windowConfiguration.javaClass
                                .getDeclaredMethod("getAppBounds")
                                .invoke(windowConfiguration) as Rect,
                        )
                    }
                } catch (error: Exception) {
                    // Only reflection failures fall back to the display rect size; any other
                    // exception propagates to the caller.
                    when (error) {
                        is NoSuchFieldException,
                        is NoSuchMethodException,
                        is IllegalAccessException,
                        is InvocationTargetException,
                        -> {
                            Log.w(dj.b, error)
                            val rect = Rect()
                            activity.windowManager.defaultDisplay.getRectSize(rect)
                            rect
                        }
                        else -> throw error
                    }
                }.also { bounds ->
                    val display = activity.windowManager.defaultDisplay
                    val screenSize = Point().also(display::getRealSize)
                    // Same navigation-bar correction as kind 3, plus a left-edge case. If the bar
                    // shifted the left edge by exactly its own height, the bar is taken to be on
                    // the left and the left edge is moved back to 0.
                    if (!activity.isInMultiWindowMode) {
                        val resources = activity.resources
                        val navigationHeight =
                            resources
                                .getIdentifier(
                                    "navigation_bar_height",
                                    "dimen",
                                    "android",
                                ).takeIf { it > 0 }
                                ?.let(resources::getDimensionPixelSize) ?: 0
                        val expandedBottom = bounds.bottom + navigationHeight
                        if (expandedBottom == screenSize.y) {
                            bounds.bottom = expandedBottom
                        } else {
                            val expandedRight = bounds.right + navigationHeight
                            if (expandedRight == screenSize.x) {
                                bounds.right = expandedRight
                            } else if (bounds.left == navigationHeight) {
                                bounds.left = 0
                            }
                        }
                    }
                    // After the bar correction, the bounds count as reliable only if they cover
                    // the full real screen in both dimensions. Anything smaller may still be
                    // missing cutout insets.
                    val sizeIsReliable =
                        bounds.width() >= screenSize.x &&
                            bounds.height() >= screenSize.y
                    if (!sizeIsReliable && !activity.isInMultiWindowMode) {
                        val displayCutout =
                            try {
                                // Builds a DisplayInfo through its no-argument constructor and
                                // asks the display to fill it in, so that its displayCutout field
                                // can be read. Any of the listed reflection failures leaves the
                                // cutout null and skips the cutout step.
                                val displayInfo =
                                    Class
                                        .forName("android.view.DisplayInfo")
                                        .getConstructor()
                                        .apply { isAccessible = true }
                                        .newInstance()
                                display.javaClass
                                    .getDeclaredMethod(
                                        "getDisplayInfo",
                                        displayInfo.javaClass,
                                    ).apply { isAccessible = true }
                                    .invoke(display, displayInfo)
                                displayInfo.javaClass
                                    .getDeclaredField("displayCutout")
                                    .apply { isAccessible = true }
                                    .get(displayInfo) as? DisplayCutout
                            } catch (error: Exception) {
                                when (error) {
                                    is ClassNotFoundException,
                                    is NoSuchMethodException,
                                    is NoSuchFieldException,
                                    is IllegalAccessException,
                                    is InvocationTargetException,
                                    is InstantiationException,
                                    -> {
                                        Log.w(
                                            dj.b,
                                            error,
                                        )
                                        null
                                    }
                                    else -> throw error
                                }
                            }
                        // Each edge is widened only when its gap equals the cutout's safe inset on
                        // that side. For example, a top of 80 with safeInsetTop 80 becomes 0,
                        // while a top of 50 stays as it is.
                        displayCutout?.let { cutout ->
                            if (bounds.left == cutout.safeInsetLeft) {
                                bounds.left = 0
                            }
                            if (screenSize.x - bounds.right == cutout.safeInsetRight) {
                                bounds.right += cutout.safeInsetRight
                            }
                            if (bounds.top == cutout.safeInsetTop) {
                                bounds.top = 0
                            }
                            if (screenSize.y - bounds.bottom == cutout.safeInsetBottom) {
                                bounds.bottom += cutout.safeInsetBottom
                            }
                        }
                    }
                }
            }
            else -> {
                // Every other kind returns the raw window bounds with no corrections and uses kind
                // 4's full algorithm as its fallback.
                val configuration = activity.resources.configuration
                try {
                    val windowConfiguration =
                        Configuration::class.java
                            .getDeclaredField("windowConfiguration")
                            .apply { isAccessible = true }
                            .get(configuration)
                    Rect(
                        windowConfiguration.javaClass
                            .getDeclaredMethod("getBounds")
                            .invoke(windowConfiguration) as Rect,
                    )
                } catch (error: Exception) {
                    when (error) {
                        is NoSuchFieldException,
                        is NoSuchMethodException,
                        is IllegalAccessException,
                        is InvocationTargetException,
                        -> {
                            Log.w(dj.b, error)
                            // Delegates to the shared kind-4 instance, so a failed reflection
                            // still produces corrected bounds rather than an empty Rect.
                            WINDOW_CONFIG_RECT.c(activity)
                        }
                        else -> throw error
                    }
                }
            }
        }

    /**
     * Returns the shared companion instance, so every call yields the same object.
     */
    override fun b(): Density = UNIT_DENSITY

    fun ExpandArrow(
        expanded: Boolean,
        modifier: Modifier,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        composer.Y(-1732824199)
        // expanded contributes 4 or 2 depending on composer.g(expanded), and that value is merged
        // with the caller's changed bits.
        val expandedFlags = (if (composer.g(expanded)) 4 else 2) or changed
        val modifierDefaulted = defaults and 2
        // When bit 2 of defaults is set the modifier was not supplied, so its slot is marked with
        // 0x30 rather than being checked with composer.f.
        val dirty =
            if (modifierDefaulted != 0) {
                expandedFlags or 0x30
            } else {
                expandedFlags or (if (composer.f(modifier)) 32 else 16)
            }
        var targetModifier = modifier
        // The second argument is false only when the masked bits equal 18. For example, changed 0
        // with both checks returning false gives 2 or 16 = 18, and 18 and 0x13 is still 18.
        if (composer.O(dirty and 1, (dirty and 0x13) != 18)) {
            if (modifierDefaulted != 0) {
                targetModifier = Modifier
            }
            // Rotation is 180 when expanded and 0 otherwise, so a single arrow drawable serves
            // both states.
            sl0.a(ra2.D(), null, z90.Q(targetModifier, if (expanded) 180f else 0f), 0L, composer, 48, 8)
        } else {
            composer.R()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = p(this, expanded, targetModifier, changed, defaults)
        }
    }

    override val layoutDirection: LayoutDirection get() = DEFAULT_LAYOUT_DIRECTION

    fun withAlignment(
        modifier: Modifier,
        alignment: BiasAlignment,
    ): Modifier = modifier.c(gj(alignment, false))

    /**
     * Returns the same fixed Long for every kind and takes no input.
     */
    override fun d(): Long = 9205357640488583168L

    /**
     * Density comes from the context's display metrics, so the value follows the resources of
     * whatever context is passed.
     */
    override fun e(context: Context): Float = context.resources.displayMetrics.density

    fun DateRangePickerContent(
        datePickerType: Int,
        modifier: Modifier,
        contentColor: Long,
        composer: Composer,
        changed: Int,
    ) {
        composer.Y(694693107)
        // datePickerType contributes 4 or 2 and contentColor contributes 256 or 128. Both are
        // merged with the caller's changed bits.
        val dirty =
            changed or
                (if (composer.d(datePickerType)) 4 else 2) or
                (if (composer.e(contentColor)) 256 else 128)
        // The body runs unless the masked bits equal exactly 146, that is bits 2, 16 and 128 with
        // bit 1 clear.
        if (composer.O(dirty and 1, (dirty and 0x93) != 146)) {
            composer.T()
            // This R() call is reached only when bit 1 of changed is set and composer.y() returns
            // false.
            if ((changed and 1) != 0 && !composer.y()) {
                composer.R()
            }
            composer.q()
            // Type 0 shows the range-picker title and type 1 the range-input title. Any other
            // value takes the third branch, which draws no text.
            if (datePickerType == 0) {
                composer.X(1880153539)
                f82.b(
                    ResourceResolver.u(R.string.m3c_date_range_picker_title, composer),
                    modifier,
                    contentColor,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    dirty and 0x3f0,
                    0,
                    262136,
                )
                composer.p(false)
            } else if (datePickerType == 1) {
                composer.X(1880160770)
                f82.b(
                    ResourceResolver.u(R.string.m3c_date_range_input_title, composer),
                    modifier,
                    contentColor,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    dirty and 0x3f0,
                    0,
                    262136,
                )
                composer.p(false)
            } else {
                composer.X(-1844380177)
                composer.p(false)
            }
        } else {
            composer.R()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = mx(this, datePickerType, modifier, contentColor, changed, 1)
        }
    }

    suspend fun logFocusSession(
        context: Context,
        nowMillis: Long,
        completed: Boolean,
        actualSeconds: Int?,
    ): Int {
        // Loading and clearing happen together under the shared KIND_23 lock, so two callers
        // cannot both read the same active session. apply() updates the in-memory preferences at
        // once, so the second caller sees no state and returns early.
        val state =
            synchronized(KIND_23) {
                loadFocusState(context)?.also { clearFocusState(context) }
            } ?: return 0
        (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.let { alarmManager ->
            runCatching {
                // Cancelling only matches an alarm whose PendingIntent has the same request code,
                // receiver class and action. These three values must therefore stay in step with
                // wherever the alarm is scheduled.
                alarmManager.cancel(
                    PendingIntent.getBroadcast(
                        context,
                        9201,
                        Intent(context, FocusAlarmReceiver::class.java)
                            .setAction("com.melnonia.oneline.action.FOCUS_DONE"),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    ),
                )
            }
        }
        (context.getSystemService(NotificationManager::class.java))?.let { notificationManager ->
            runCatching { notificationManager.cancel(9101) }
        }
        // An unfinished session has already been cleared and its alarm and notification cancelled.
        // It simply leaves no record, and the method returns 0.
        if (!completed) {
            return 0
        }
        // The caller's actualSeconds takes precedence; otherwise elapsed time is computed from the
        // stored state at nowMillis. A result of zero or less writes nothing.
        val elapsed = actualSeconds ?: TimerUtils.elapsedSeconds(state, nowMillis)
        if (elapsed <= 0) {
            return 0
        }
        // With a caller-supplied duration the end time is derived from the start. For example, a
        // start of 1_000_000 and 90 seconds gives 1_090_000 rather than nowMillis.
        val endedAt = if (actualSeconds != null) state.startedAtMillis + elapsed * 1000L else nowMillis
        val dao = AppDatabase.getInstance(context).focusSessionDao()
        // ra2.p is called with the focus_sessions table name before the insert below.
        ra2.p(dao.db, arrayOf("focus_sessions"), FocusSessionQuery(3))
        dao.insert(
            FocusSession(
                label = state.label.trim(),
                startedAtMillis = state.startedAtMillis,
                endedAtMillis = endedAt,
                plannedSeconds = state.plannedSeconds,
                actualSeconds = elapsed,
                completed = true,
                createdAt = System.currentTimeMillis(),
            ),
        )
        // Returns the recorded seconds, or 0 when nothing was written, so callers can tell whether
        // a row was added.
        return elapsed
    }

    suspend fun exportBackup(context: Context): String {
        val database = AppDatabase.getInstance(context)
        val todos = database.todoDao().getAllForBackup()
        val sessions = database.focusSessionDao().getAllOnce()
        // Nullable fields are written as JSONObject.NULL because org.json drops a key whose value
        // is null. This keeps every field present in each entry. toString(2) pretty-prints with
        // two-space indentation.
        return JSONObject()
            .put("format", "oneline-backup")
            .put("version", 1)
            .put("exportedAtMillis", System.currentTimeMillis())
            .put("dbVersion", 8)
            .put(
                "todos",
                JSONArray().also { array ->
                    todos.forEach { todo ->
                        array.put(
                            JSONObject()
                                .put("id", todo.id)
                                .put("title", todo.title)
                                .put("detail", todo.detail)
                                .put("tag", todo.tag)
                                .put("dueAtMillis", todo.dueAtMillis ?: JSONObject.NULL)
                                .put("startAtMillis", todo.startAtMillis ?: JSONObject.NULL)
                                .put("endAtMillis", todo.endAtMillis ?: JSONObject.NULL)
                                .put("hasExactTime", todo.hasExactTime)
                                .put("repeatDays", todo.repeatDays)
                                .put("archived", todo.archived)
                                .put("createdAt", todo.createdAt)
                                .put("completedAt", todo.completedAt ?: JSONObject.NULL)
                                .put("deletedAt", todo.deletedAt ?: JSONObject.NULL),
                        )
                    }
                },
            ).put(
                "focusSessions",
                JSONArray().also { array ->
                    sessions.forEach { session ->
                        array.put(
                            JSONObject()
                                .put("id", session.id)
                                .put("label", session.label)
                                .put("startedAtMillis", session.startedAtMillis)
                                .put("endedAtMillis", session.endedAtMillis)
                                .put("plannedSeconds", session.plannedSeconds)
                                .put("actualSeconds", session.actualSeconds)
                                .put("completed", session.completed)
                                .put("createdAt", session.createdAt),
                        )
                    }
                },
            ).put(
                "settings",
                exportPrefs(
                    context,
                    "oneline_settings",
                    SettingKeyPolicy::importableSetting,
                ),
            ).put(
                "focusSettings",
                exportPrefs(
                    context,
                    "oneline_focus",
                    SettingKeyPolicy::exportableFocusKey,
                ),
            ).toString(2)
    }

    /**
     * Loads the named class, requires it to subclass ListenableWorker, and calls its (Context,
     * WorkerParameters) constructor. Each failure is logged with the class name and then rethrown
     * unchanged.
     */
    fun instantiateWorker(
        context: Context,
        className: String,
        parameters: WorkerParameters,
    ): ListenableWorker {
        val workerClass =
            try {
                // Fails if the class is missing or is not a ListenableWorker subclass.
                Class.forName(className).asSubclass(ListenableWorker::class.java)
            } catch (error: Throwable) {
                Logger.get().error(pp2.a, "Invalid class: $className", error)
                throw error
            }
        val worker =
            try {
                workerClass
                    .getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                    .newInstance(context, parameters)
            } catch (error: Throwable) {
                Logger.get().error(pp2.a, "Could not instantiate $className", error)
                throw error
            }
        // A worker instance must never be handed out twice.
        if (worker.isUsed) {
            throw IllegalStateException(
                "WorkerFactory (" + javaClass.name + ") returned an instance of a ListenableWorker (" + className +
                    ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.",
            )
        }
        return worker
    }

    companion object {
        /**
         * Converts the instant to local time in DateClock.zone and formats it with
         * formatHourMinute.
         */
        fun formatTime(milliseconds: Long): String =
            formatHourMinute(
                Instant
                    .ofEpochMilli(milliseconds)
                    .atZone(DateClock.zone)
                    .toLocalTime(),
            )

        /**
         * Whole hours print as "H点" and other times as "H点M分" with an unpadded minute. For
         * example, 9:05 becomes "9点5分".
         */
        fun formatHourMinuteChinese(time: LocalTime): String =
            if (time.minute == 0) {
                "${time.hour}点"
            } else {
                "${time.hour}点${time.minute}分"
            }

        /**
         * A timestamp in the first minute after local midnight is moved back 60 seconds, so 00:00
         * becomes 23:59 of the day before and an end at midnight falls on the earlier day. Zero
         * and negative values are returned unchanged.
         */
        fun adjustMidnight(
            milliseconds: Long,
            zone: ZoneId,
        ): Long =
            if (milliseconds > 0L &&
                Instant
                    .ofEpochMilli(milliseconds)
                    .atZone(zone)
                    .toLocalTime()
                    .isBefore(LocalTime.of(0, 1))
            ) {
                milliseconds - 60_000L
            } else {
                milliseconds
            }

        val TOP_START = BiasAlignment(-1.0f, -1.0f)
        val TOP_CENTER = BiasAlignment(0.0f, -1.0f)
        val TOP_END = BiasAlignment(1.0f, -1.0f)
        val CENTER_START = BiasAlignment(-1.0f, 0.0f)
        val CENTER = BiasAlignment(0.0f, 0.0f)
        val CENTER_END = BiasAlignment(1.0f, 0.0f)
        val BOTTOM_START = BiasAlignment(-1.0f, 1.0f)
        val BOTTOM_CENTER = BiasAlignment(0.0f, 1.0f)
        val BOTTOM_END = BiasAlignment(1.0f, 1.0f)
        val TOP = ii(-1.0f)
        val CENTER_VERTICALLY = ii(0.0f)
        val BOTTOM = ii(1.0f)
        val START = BiasAlignment.Horizontal(-1.0f)
        val CENTER_HORIZONTALLY = BiasAlignment.Horizontal(0.0f)
        val END = BiasAlignment.Horizontal(1.0f)

        /**
         * Whole hours print as "H点" and other times as "H:mm". For example, 14:00 becomes "14点"
         * and 9:05 becomes "9:05".
         */
        fun formatHourMinute(value: LocalTime): String =
            if (value.minute == 0) {
                "${value.hour}点"
            } else {
                "%d:%02d".format(value.hour, value.minute)
            }

        /**
         * Null and blank input give an empty string, and an exact "yyyy-yyyy/n" value is kept as
         * it is.
         */
        fun normalizeSchedule(schedule: String?): String {
            val trimmed = schedule.orEmpty().trim()
            return if (trimmed.isEmpty()) {
                ""
            } else if (Pattern.compile("\\d{4}-\\d{4}/\\d").matcher(trimmed).matches()) {
                trimmed
            } else if (Pattern.compile("\\d{6}").matcher(trimmed).matches()) {
                // A six-digit value is split into a year and its last digit. For example, "202301"
                // gives year 2023 and semester "1", producing "2023-2024/1". The fifth digit is
                // ignored.
                val firstYear = trimmed.substring(0, 4)
                val semester = trimmed.substring(5, 6)
                val nextYear = firstYear.toInt() + 1
                "$firstYear-$nextYear/$semester"
            } else {
                // Otherwise the first embedded "yyyy-yyyy/n" is extracted, so "term 2023-2024/2"
                // gives "2023-2024/2". Text with no such pattern is returned trimmed.
                val matcher = Pattern.compile("(\\d{4}-\\d{4})/(\\d)").matcher(trimmed)
                val matchResult = if (matcher.find()) matcher else null
                if (matchResult != null) {
                    "${matchResult.group(1)}/${matchResult.group(2)}"
                } else {
                    trimmed
                }
            }
        }
        /**
         * Shared singleton instances, one per kind, that callers use instead of constructing
         * AppDimens themselves.
         */
        val KIND_2 = AppDimens(2)
        val KIND_3 = AppDimens(3)
        /**
         * The kind-4 instance is also the fallback that c() uses for every kind not handled
         * explicitly.
         */
        val WINDOW_CONFIG_RECT = AppDimens(4)
        val KIND_5 = AppDimens(5)
        val KIND_6 = AppDimens(6)
        val SPACE_UNIT = SpaceUnit(2)
        val FILL_MODE_1 = FillMode(1)
        val FILL_MODE_2 = FillMode(2)
        val KIND_9 = AppDimens(9)
        val KIND_10 = AppDimens(10)
        val KIND_11 = AppDimens(11)
        val KIND_12 = AppDimens(12)
        val KIND_13 = AppDimens(13)
        val KIND_14 = AppDimens(14)
        val KIND_15 = AppDimens(15)
        val KIND_16 = AppDimens(16)
        val DEFAULT_LAYOUT_DIRECTION = LayoutDirection.Ltr
        val UNIT_DENSITY = e20(1f, 1f)
        val KIND_17 = AppDimens(17)
        val KIND_18 = AppDimens(18)

        val KIND_19 = AppDimens(19)
        val KIND_20 = AppDimens(20)
        val KIND_21 = AppDimens(21)
        /**
         * All four values are NaN.
         */
        val UNSPECIFIED_RECT =
            androidx.compose.ui.geometry.Rect(Float.NaN, Float.NaN, Float.NaN, Float.NaN)

        /**
         * Builds space-separated parts. The year appears only when it differs from today's year,
         * and the weekday and time are each optional. The time follows the formatHourMinute rule.
         */
        fun formatDateTime(
            value: Long,
            includeWeekday: Boolean = true,
            today: LocalDate = DateClock.today(),
            includeTime: Boolean = true,
        ): String {
            val date = Instant.ofEpochMilli(value).atZone(DateClock.zone)
            val localDate = date.toLocalDate()
            val localTime = date.toLocalTime()
            return buildList {
                if (localDate.year != today.year) {
                    add("%d年".format(localDate.year))
                }
                add("${localDate.monthValue}月${localDate.dayOfMonth}日")
                if (includeWeekday) {
                    // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so subtracting 1
                    // indexes WEEKDAY_NAMES, which starts with Monday.
                    add(WEEKDAY_NAMES[localDate.dayOfWeek.value - 1])
                }
                if (includeTime) {
                    add(
                        if (localTime.minute == 0) {
                            "${localTime.hour}点"
                        } else {
                            "%d:%02d".format(localTime.hour, localTime.minute)
                        },
                    )
                }
            }.joinToString(" ")
        }

        val WEEKDAY_NAMES = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
        val KIND_24 = AppDimens(24)

        /**
         * The year and a trailing space are prefixed only for dates outside the current year, and
         * the weekday always follows the month and day.
         */
        fun formatDateWithWeekday(date: LocalDate): String {
            val today = DateClock.today()
            return buildString {
                if (date.year != today.year) {
                    append("${date.year}年 ")
                }
                append("${date.monthValue}月${date.dayOfMonth}日 ${WEEKDAY_NAMES[date.dayOfWeek.value - 1]}")
            }
        }

        /**
         * A null start or a start on the same day as the end gives just the end's month and day.
         */
        fun formatDayRange(
            startDate: Long?,
            endDate: Long,
        ): String {
            if (startDate == null) {
                return formatMonthDay(dateOf(endDate))
            }
            val startDateValue = dateOf(startDate)
            val endDateValue = dateOf(endDate)
            // Within one month only the day numbers are joined, so days 3 and 7 give "3–7日".
            // Across months both ends use the "M/d" form.
            return if (startDateValue == endDateValue) {
                formatMonthDay(endDateValue)
            } else if (startDateValue.year == endDateValue.year && startDateValue.monthValue == endDateValue.monthValue) {
                "${startDateValue.dayOfMonth}–${endDateValue.dayOfMonth}日"
            } else {
                "${startDateValue.monthValue}/${startDateValue.dayOfMonth}–${endDateValue.monthValue}/${endDateValue.dayOfMonth}"
            }
        }

        val KIND_26 = AppDimens(26)

        /**
         * A null start, or a start on the same calendar day as the end, falls back to
         * formatDateTime on endMillis with weekday and time.
         */
        fun formatTimeRange(
            startMillis: Long?,
            endMillis: Long,
            appStartMillis: Long? = null,
        ): String {
            val today = DateClock.today()
            if (startMillis == null) {
                return formatDateTime(endMillis, includeWeekday = true, today, includeTime = true)
            }
            val prefix = dateOf(startMillis)
            val value = dateOf(endMillis)
            if (prefix == value) {
                return formatDateTime(endMillis, includeWeekday = true, today, includeTime = true)
            }
            val weekday = WEEKDAY_NAMES[value.dayOfWeek.value - 1]
            val endTime = Instant.ofEpochMilli(endMillis).atZone(DateClock.zone).toLocalTime()
            // Without appStartMillis the suffix holds only the end time. With it, two
            // formatHourMinute times are joined by a tilde, each converted in DateClock.zone.
            val timePart =
                appStartMillis?.let { startAt ->
                    val startTime = Instant.ofEpochMilli(startAt).atZone(DateClock.zone).toLocalTime()
                    " " + String.format("%s~%s", formatHourMinute(endTime), formatHourMinute(startTime))
                } ?: (" " + formatHourMinute(endTime))
            val suffix = " $weekday$timePart"
            // The range text is chosen by how much the ends share. The same month and year shows
            // one month, the same year shows both months, and otherwise both years are shown.
            // Locale.CHINA fixes the digit formatting.
            return if (prefix.year == value.year && prefix.monthValue == value.monthValue) {
                String.format(Locale.CHINA, "%d月%d日–%d日%s", prefix.monthValue, prefix.dayOfMonth, value.dayOfMonth, suffix)
            } else if (prefix.year == value.year) {
                String.format(Locale.CHINA, "%d月%d日–%d月%d日%s", prefix.monthValue, prefix.dayOfMonth, value.monthValue, value.dayOfMonth, suffix)
            } else {
                String.format(Locale.CHINA, "%d年%d月%d日–%d年%d月%d日%s", prefix.year, prefix.monthValue, prefix.dayOfMonth, value.year, value.monthValue, value.dayOfMonth, suffix)
            }
        }

        /**
         * Every day comparison in these formatters goes through this conversion, so two instants
         * count as the same day only in DateClock.zone.
         */
        fun dateOf(value: Long): LocalDate = Instant.ofEpochMilli(value).atZone(DateClock.zone).toLocalDate()

        val KIND_28 = AppDimens(28)
        val KIND_29 = AppDimens(29)

        fun formatMonthDay(date: LocalDate): String = "${date.monthValue}月${date.dayOfMonth}日"

        /**
         * Each accepted preference becomes an object whose "t" holds a one-letter type tag and
         * whose "v" holds the value. Keys rejected by the predicate, and values of any type other
         * than these five, are left out.
         */
        fun exportPrefs(
            context: Context,
            name: String,
            predicate: (String) -> Boolean,
        ): JSONObject {
            val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            val output = JSONObject()
            prefs.all.forEach { (key, value) ->
                if (!predicate(key)) return@forEach
                val item = JSONObject()
                // Float is stored as a double under tag "d", and writePrefs narrows it back to a
                // float when restoring.
                when (value) {
                    is Boolean -> item.put("t", "b").put("v", value)
                    is Int -> item.put("t", "i").put("v", value)
                    is Long -> item.put("t", "l").put("v", value)
                    is Float -> item.put("t", "d").put("v", value.toDouble())
                    is String -> item.put("t", "s").put("v", value)
                    else -> return@forEach
                }
                output.put(key, item)
            }
            return output
        }

        fun parseSettings(
            root: JSONObject?,
            predicate: (String) -> Boolean,
        ): Map<String, Any> {
            // A null root gives an empty map, and keys rejected by the predicate are skipped
            // before their value is read.
            if (root == null) return emptyMap()
            return buildMap {
                root.keys().forEach { key ->
                    if (predicate(key)) {
                        val wrapper = root.optJSONObject(key) ?: return@forEach
                        // A missing or unknown tag yields null and the key is dropped. "d" comes
                        // back as a Double, and a missing "v" yields that opt method's default.
                        val value =
                            when (wrapper.optString("t")) {
                                "b" -> wrapper.optBoolean("v")
                                "i" -> wrapper.optInt("v")
                                "l" -> wrapper.optLong("v")
                                "d" -> wrapper.optDouble("v", 0.0)
                                "s" -> wrapper.optString("v")
                                else -> null
                            }
                        value?.let { put(key, it) }
                    }
                }
            }
        }

        /**
         * Restores one preferences file from a parsed map, touching only keys that pass the
         * predicate.
         */
        fun writePrefs(
            context: Context,
            name: String,
            values: Map<String, Any>,
            predicate: (String) -> Boolean,
        ) {
            val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            // Keys that pass the predicate but are absent from values are removed first, so the
            // matching part of the file ends up equal to the map. Keys outside the predicate are
            // kept as they are.
            prefs.all.keys.filter(predicate).forEach { if (it !in values) editor.remove(it) }
            values.forEach { (key, value) ->
                if (predicate(key)) {
                    when (value) {
                        is Boolean -> editor.putBoolean(key, value)
                        is Int -> editor.putInt(key, value)
                        is Long -> editor.putLong(key, value)
                        is Double -> editor.putFloat(key, value.toFloat())
                        is String -> editor.putString(key, value)
                    }
                }
            }
            // commit() writes synchronously before returning. Its boolean result is not used.
            editor.commit()
        }

        /**
         * Returns null both for an absent key and for an explicit JSON null, and otherwise returns
         * optLong.
         */
        fun optLongOrNull(
            value: JSONObject,
            name: String,
        ): Long? = if (value.has(name) && !value.isNull(name)) value.optLong(name) else null

        /**
         * Besides being the kind-23 instance, this object is the monitor that logFocusSession and
         * stopFocusSession lock on.
         */
        val KIND_23 = AppDimens(23)

        /**
         * All three inputs are trimmed first, and a blank taskType is replaced by the fixed
         * default type.
         */
        fun buildSubtitle(
            courseName: String,
            taskType: String,
            classroom: String,
        ): String {
            val course = courseName.trim()
            val type = taskType.trim().ifBlank { "作业" }
            val place = classroom.trim()
            // The prefix pairs the type with the course when there is one, otherwise with the
            // place, and uses the type alone when both are blank.
            val prefix =
                when {
                    !course.isBlank() -> "$type-$course"
                    place.isBlank() -> type
                    else -> "$type-$place"
                }
            // The place is appended after a middle dot only when both course and place are present
            // and neither starts with the other. For example, course "Math", place "B101" and a
            // blank type give "作业-Math·B101".
            return when {
                place.isBlank() ||
                    course.isBlank() ||
                    place.startsWith(course) ||
                    course.startsWith(place) ||
                    place == course -> prefix
                else -> "$prefix·$place"
            }
        }
    }
}
