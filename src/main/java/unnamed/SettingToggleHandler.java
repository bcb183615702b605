package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.melnonia.oneline.keepalive.KeepAliveService;

public final class SettingToggleHandler implements ComposeFunction1 {

    // Selects which setting this handler writes.
    public final int kind;

    /**
     * Used for every preferences read and write and, for kind 1, to start and stop the service; it
     * is held for the handler's whole life.
     */
    public final Context context;

    /**
     * Observable holder that receives the accepted value. For kind 1 it receives whether the
     * service actually started, not the requested value, and for kind 8 it receives a Boolean even
     * though the handler is given an Integer.
     */
    public final MutableValue state;

    @Override
    public final Object onValueChanged(Object newValue) {
        // The argument's runtime type depends on kind: kinds 0, 2 and 8 cast it to Integer and all
        // others to Boolean, so a mismatched value fails with ClassCastException before anything
        // is stored. Every branch returns UnitResult.VALUE.
        switch (this.kind) {
            case 0: {
                Context context = this.context;
                MutableValue state = this.state;
                Integer interval = (Integer) newValue;
                int seconds = interval.intValue();
                // Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences at once and
                // writes to disk in the background, so later reads in this process see the new
                // interval.
                context.getSharedPreferences("oneline_settings", 0).edit().putInt("focus_ring_interval_seconds", seconds).apply();
                state.setValue(interval);
                return UnitResult.VALUE;
            }
            case 1: {
                Context context = this.context;
                MutableValue state = this.state;
                boolean enable = ((Boolean) newValue).booleanValue();
                // Throws NullPointerException when the handler holds no context, before any
                // preference or service call.
                context.getClass();
                if (enable) {
                    Object result;
                    // Starting the foreground service can throw; the exception is caught and
                    // wrapped in a Failure so the outcome can be tested below instead of escaping
                    // the handler.
                    try {
                        result = context.startForegroundService(new Intent(context, (Class<?>) KeepAliveService.class));
                    } catch (Throwable th) {
                        result = new Failure(th);
                    }
                    // Only a call that returned without throwing counts as started. The stored
                    // flag and the UI state both use this outcome, so a refused start leaves the
                    // switch off rather than showing the requested on.
                    boolean started = !(result instanceof Failure);
                    context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("keep_alive", started).apply();
                    state.setValue(Boolean.valueOf(started));
                    if (!started) {
                        // The message is shown only after the off state has been saved.
                        Toast.makeText(context, "系统拒绝了后台常驻（可稍后重试）", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The flag is cleared before stopping the service, so it reads false even if
                    // the stop call below throws.
                    context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("keep_alive", false).apply();
                    // Each teardown step has its own try, so a failure while stopping the service
                    // does not skip cancelling the notification or resetting the shared flag.
                    try {
                        context.stopService(new Intent(context, (Class<?>) KeepAliveService.class));
                    } catch (Throwable ignored) {
                    }
                    try {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NotificationManager.class);
                        if (notificationManager != null) {
                            // getSystemService may return null, which is checked before cancelling
                            // notification 9001.
                            notificationManager.cancel(9001);
                        }
                    } catch (Throwable ignored) {
                    }
                    // Static flag shared with ComposeHelper; cleared here so other code sees
                    // keep-alive as inactive right away.
                    ComposeHelper.keepAliveActive = false;
                    state.setValue(Boolean.FALSE);
                }
                return UnitResult.VALUE;
            }
            case 2: {
                Context context = this.context;
                MutableValue state = this.state;
                Integer mode = (Integer) newValue;
                int triggerMode = mode.intValue();
                state.setValue(mode);
                context.getSharedPreferences("oneline_homework_sync", 0).edit().putInt("trigger_mode", triggerMode).apply();
                // Rescheduling happens only for trigger modes 0 and 2, and only when the stored
                // "enabled" flag is true (false when the key is absent). For example, choosing
                // mode 1 saves the mode but schedules nothing, and mode 2 with sync disabled also
                // schedules nothing.
                if ((triggerMode == 0 || triggerMode == 2) && context.getSharedPreferences("oneline_homework_sync", 0).getBoolean("enabled", false)) {
                    HomeworkSyncScheduler.schedule(context);
                }
                return UnitResult.VALUE;
            }
            case 3: {
                Context context = this.context;
                MutableValue state = this.state;
                Boolean value = (Boolean) newValue;
                boolean enabled = value.booleanValue();
                state.setValue(value);
                context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("page_motion", enabled).apply();
                return UnitResult.VALUE;
            }
            case 4: {
                Context context = this.context;
                MutableValue state = this.state;
                Boolean value = (Boolean) newValue;
                boolean enabled = value.booleanValue();
                context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("gesture_swipe_archive", enabled).apply();
                state.setValue(value);
                return UnitResult.VALUE;
            }
            case 5: {
                Context context = this.context;
                MutableValue state = this.state;
                Boolean value = (Boolean) newValue;
                boolean enabled = value.booleanValue();
                context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("gesture_long_press_edit", enabled).apply();
                state.setValue(value);
                return UnitResult.VALUE;
            }
            case 6: {
                Context context = this.context;
                MutableValue state = this.state;
                Boolean value = (Boolean) newValue;
                boolean enabled = value.booleanValue();
                context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("gesture_double_tap_edit", enabled).apply();
                state.setValue(value);
                return UnitResult.VALUE;
            }
            case 7: {
                Context context = this.context;
                MutableValue state = this.state;
                Boolean value = (Boolean) newValue;
                boolean enabled = value.booleanValue();
                context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("widget_show_date", enabled).apply();
                state.setValue(value);
                TodoWidgetUpdater.requestUpdate(context);
                return UnitResult.VALUE;
            }
            case 8: {
                Context context = this.context;
                MutableValue state = this.state;
                // Maps the chosen option index to a boolean: index 0 stores true, and any other
                // index, such as 1, stores false. The state receives that Boolean, not the index.
                boolean dateBelow = ((Integer) newValue).intValue() == 0;
                context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("widget_date_below", dateBelow).apply();
                state.setValue(Boolean.valueOf(dateBelow));
                TodoWidgetUpdater.requestUpdate(context);
                return UnitResult.VALUE;
            }
            case 9: {
                Context context = this.context;
                MutableValue state = this.state;
                Boolean value = (Boolean) newValue;
                boolean enabled = value.booleanValue();
                context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("widget_event_priority", enabled).apply();
                state.setValue(value);
                TodoWidgetUpdater.requestUpdate(context);
                return UnitResult.VALUE;
            }
            case 10: {
                Context context = this.context;
                MutableValue state = this.state;
                Boolean value = (Boolean) newValue;
                boolean enabled = value.booleanValue();
                context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("widget_date_only", enabled).apply();
                state.setValue(value);
                TodoWidgetUpdater.requestUpdate(context);
                return UnitResult.VALUE;
            }
            case 11: {
                Context context = this.context;
                MutableValue state = this.state;
                Boolean value = (Boolean) newValue;
                boolean enabled = value.booleanValue();
                context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("widget_hide_header", enabled).apply();
                state.setValue(value);
                TodoWidgetUpdater.requestUpdate(context);
                return UnitResult.VALUE;
            }
            case 12: {
                Context context = this.context;
                MutableValue state = this.state;
                Boolean value = (Boolean) newValue;
                boolean enabled = value.booleanValue();
                // Kinds 12 and 13 and the default branch write the focus ring flags and trigger no
                // redraw.
                context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("focus_ring_motion", enabled).apply();
                state.setValue(value);
                return UnitResult.VALUE;
            }
            case 13: {
                Context context = this.context;
                MutableValue state = this.state;
                Boolean value = (Boolean) newValue;
                boolean enabled = value.booleanValue();
                context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("focus_ring_rotation", enabled).apply();
                state.setValue(value);
                return UnitResult.VALUE;
            }
            // Any kind outside 0 to 13, including negative values, lands here and writes
            // focus_ring_shimmer.
            default: {
                Context context = this.context;
                MutableValue state = this.state;
                Boolean value = (Boolean) newValue;
                boolean enabled = value.booleanValue();
                context.getSharedPreferences("oneline_settings", 0).edit().putBoolean("focus_ring_shimmer", enabled).apply();
                state.setValue(value);
                return UnitResult.VALUE;
            }
        }
    }

    /**
     * Stores the arguments unchanged; kind is not range checked, so values above 13 select the
     * default branch.
     */
    public SettingToggleHandler(Context context, MutableValue state, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
    }
}
