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

    public static final long elapsedMillis(final FocusState state, final long elapsed) {
        state.getClass();
        // A paused state counts only accumulated time. A running one adds the time since
        // startedAt, floored at 0 so a clock earlier than startedAt adds nothing.
        final long extra = state.paused ? 0L : Math.max(0L, elapsed - state.segmentStartMillis);
        final long max = state.accumulatedMillis + extra;
        // Bounded sessions are capped at their duration. For example, accumulated 60000 plus 30000
        // live gives 90000, which is cut to 75000 when the duration is 75000.
        if (!state.countUp) {
            final long duration = state.durationMillis();
            if (max > duration) {
                return duration;
            }
        }
        return max;
    }

    public static final int elapsedSeconds(final FocusState state, final long now) {
        state.getClass();
        // Integer division drops the partial second, so 1999 ms gives 1.
        return (int) (elapsedMillis(state, now) / 1000);
    }

    public static final String formatClock(int seconds) {
        int seconds2 = seconds;
        // Negative input is treated as 0. 3725 gives 1:02:05; 125 has no hours and gives 02:05
        // with zero-padded minutes.
        if (seconds2 < 0) {
            seconds2 = 0;
        }
        final int hours = seconds2 / 3600;
        final int minutes = seconds2 % 3600 / 60;
        final int secs = seconds2 % 60;
        if (hours > 0) {
            final Locale us = Locale.US;
            return String.format(us, "%d:%02d:%02d", Arrays.copyOf(new Object[]{hours, minutes, secs}, 3));
        }
        final Locale us2 = Locale.US;
        return String.format(us2, "%02d:%02d", Arrays.copyOf(new Object[]{minutes, secs}, 2));
    }

    public static final String formatDuration(int n) {
        if (n < 0) {
            n = 0;
        }
        // Under a minute returns the count with a seconds suffix. Beyond that, leftover seconds
        // are dropped: 3725 shows 1 hour and 2 minutes, 7200 shows hours only, and 300 shows
        // minutes only.
        if (n < 60) {
            return n + "\u79d2";
        }
        final int n2 = n / 3600;
        final int n3 = n % 3600 / 60;
        return (n2 == 0) ? (n3 + "\u5206\u949f") : ((n3 == 0) ? (n2 + "\u5c0f\u65f6") : (n2 + "\u5c0f\u65f6" + n3 + "\u5206"));
    }

    public static final long remainingMillis(final FocusState state, final long now) {
        state.getClass();
        // Unbounded sessions always report 0 remaining. Bounded ones return duration minus
        // elapsed, and any negative difference also gives 0.
        if (!state.countUp) {
            final long n = state.durationMillis() - elapsedMillis(state, now);
            if (n >= 0) {
                return n;
            }
        }
        return 0L;
    }
}
