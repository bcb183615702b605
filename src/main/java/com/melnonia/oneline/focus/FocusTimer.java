/*
 * Timer arithmetic and text formatting for a FocusState. Elapsed time is the stored accumulated
 * time plus the live span since startedAt, and it feeds both remaining time and the seconds shown
 * by the formatters.
 */
package com.melnonia.oneline.focus;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class FocusTimer {

    public static final List minuteOptions = Arrays.asList(new Integer[]{15, 25, 45, 60});

    public static final long elapsedMillis(final FocusState state, final long now) {
        state.getClass();
        // A paused state counts only accumulated time. A running one adds the time since
        // startedAt, floored at 0 so a clock earlier than startedAt adds nothing.
        final long extra = state.paused ? 0L : Math.max(0L, now - state.segmentStartMillis);
        final long total = state.accumulatedMillis + extra;
        // Bounded sessions are capped at their duration. For example, accumulated 60000 plus 30000
        // live gives 90000, which is cut to 75000 when the duration is 75000.
        if (!state.countUp) {
            final long duration = state.durationMillis();
            if (total > duration) {
                return duration;
            }
        }
        return total;
    }

    public static final int elapsedSeconds(final FocusState state, final long now) {
        state.getClass();
        // Integer division drops the partial second, so 1999 ms gives 1.
        return (int) (elapsedMillis(state, now) / 1000);
    }

    public static final String formatClock(int seconds) {
        // Negative input is treated as 0. 3725 gives 1:02:05; 125 has no hours and gives 02:05
        // with zero-padded minutes.
        if (seconds < 0) {
            seconds = 0;
        }
        final int hours = seconds / 3600;
        final int minutes = seconds % 3600 / 60;
        final int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static final String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Under a minute returns the count with a seconds suffix. Beyond that, leftover seconds
        // are dropped: 3725 shows 1 hour and 2 minutes, 7200 shows hours only, and 300 shows
        // minutes only.
        if (seconds < 60) {
            return seconds + "\u79d2";
        }
        final int hours = seconds / 3600;
        final int minutes = seconds % 3600 / 60;
        return (hours == 0) ? (minutes + "\u5206\u949f") : ((minutes == 0) ? (hours + "\u5c0f\u65f6") : (hours + "\u5c0f\u65f6" + minutes + "\u5206"));
    }

    public static final long remainingMillis(final FocusState state, final long now) {
        state.getClass();
        // Unbounded sessions always report 0 remaining. Bounded ones return duration minus
        // elapsed, and any negative difference also gives 0.
        if (!state.countUp) {
            final long remaining = state.durationMillis() - elapsedMillis(state, now);
            if (remaining >= 0) {
                return remaining;
            }
        }
        return 0L;
    }
}
