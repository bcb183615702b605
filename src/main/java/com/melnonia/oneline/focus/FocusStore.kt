package com.melnonia.oneline.focus

import android.app.AlarmManager
import android.content.Context

/** 专注状态的读写与暂停（"oneline_focus" 偏好）。 */
object FocusStore {
    /**
     * Returns null when no session is marked active. Missing fields fall back to zero, false
     * or an empty label.
     */
    @JvmStatic
    fun load(context: Context): FocusState? {
        val prefs = context.getSharedPreferences("oneline_focus", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("active", false)) {
            return null
        }
        val state =
            FocusState(
                plannedSeconds = prefs.getInt("planned_seconds", 0),
                accumulatedMillis = prefs.getLong("accumulated_millis", 0L),
                segmentStartMillis = prefs.getLong("segment_start_millis", 0L),
                paused = prefs.getBoolean("paused", false),
                startedAtMillis = prefs.getLong("started_at_millis", 0L),
                label = prefs.getString("label", "") ?: "",
                countUp = prefs.getBoolean("count_up", false),
            )
        // A countdown with no planned length cannot finish, so the stored state is cleared and
        // treated as no session. Count-up sessions are kept whatever plannedSeconds holds.
        if (!state.countUp && state.plannedSeconds <= 0) {
            clear(context)
            return null
        }
        return state
    }

    @JvmStatic
    fun save(
        context: Context,
        state: FocusState,
    ) {
        // Sets active to true together with every field. apply() updates memory at once and
        // writes to disk in the background.
        context
            .getSharedPreferences("oneline_focus", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("active", true)
            .putInt("planned_seconds", state.plannedSeconds)
            .putLong("accumulated_millis", state.accumulatedMillis)
            .putLong("segment_start_millis", state.segmentStartMillis)
            .putBoolean("paused", state.paused)
            .putLong("started_at_millis", state.startedAtMillis)
            .putString("label", state.label)
            .putBoolean("count_up", state.countUp)
            .apply()
    }

    fun clear(context: Context) {
        // Removes the active flag and all seven fields, so the next load returns
        // null.
        context
            .getSharedPreferences("oneline_focus", Context.MODE_PRIVATE)
            .edit()
            .remove("active")
            .remove("planned_seconds")
            .remove("accumulated_millis")
            .remove("segment_start_millis")
            .remove("paused")
            .remove("started_at_millis")
            .remove("label")
            .remove("count_up")
            .apply()
    }

    /**
     * Freezes the running segment into accumulatedMillis, saves the result, cancels the
     * completion alarm and refreshes the shown state. It returns null when no session exists.
     */
    @JvmStatic
    fun pause(
        context: Context,
        nowMillis: Long,
    ): FocusState? {
        val state = load(context) ?: return null
        val paused =
            if (state.paused) {
                state
            } else {
                // A negative delta, for example after the clock moves backwards, is treated as
                // 0. For example, 60_000 accumulated with a segment start of 100_000 and a now
                // of 130_000 gives 90_000.
                val delta = nowMillis - state.segmentStartMillis
                state.copy(
                    accumulatedMillis = (if (delta < 0) 0L else delta) + state.accumulatedMillis,
                    paused = true,
                )
            }
        // An already-paused state is saved again unchanged, so repeated calls are harmless.
        save(context, paused)
        (context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.let { alarmManager ->
            runCatching {
                alarmManager.cancel(FocusSupport.alarmIntent(context))
            }
        }
        // Refreshes the shown focus state from the paused value, so the display reflects the
        // frozen time.
        FocusNotifier.updateNotification(context, paused, nowMillis)
        return paused
    }
}
