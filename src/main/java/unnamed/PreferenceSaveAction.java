/*
 * Handles a changed setting chosen by index. It pushes the new value into stateHolder, stores it
 * under one key of the private "oneline_settings" preferences file, and then runs callback.
 * Indexes 0 to 3 take a Boolean and write one of four reminder flags. Index 4 takes an Integer
 * hours interval, and every other index writes "default_time". The activity is used only as a
 * Context for preference access.
 */
package unnamed;

import android.content.Context;

import com.melnonia.oneline.MainActivity;

import java.util.List;

public final class PreferenceSaveAction implements ComposeFunction1 {

    /**
     * Selects the preference key and the value type in invoke; any value outside 0 to 4 falls to
     * the default_time branch.
     */
    public final int index;
    public final MainActivity activity;
    public final ActionFunction callback;
    public final MutableState stateHolder;

    public PreferenceSaveAction(MainActivity activity, ActionFunction callback, MutableState stateHolder, int index) {
        this.index = index;
        this.activity = activity;
        this.callback = callback;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object p0) {
        // Every branch sets the state holder first, then applies the preference edit, then runs
        // callback. apply() commits asynchronously, so callback can run before the value reaches
        // disk.
        int index = this.index;
        UnitValue unit = UnitValue.INSTANCE;
        MutableState stateHolder = this.stateHolder;
        ActionFunction callback = this.callback;
        Context element0 = this.activity;
        switch (index) {
            case 0: {
                // Cases 0 to 3 cast p0 to Boolean, so passing an Integer throws
                // ClassCastException, and unboxing a null argument throws NullPointerException.
                Boolean boxed = (Boolean) p0;
                boolean boVal = boxed;
                int activityFlags = MainActivity.STABLE_FLAGS;
                stateHolder.setValue(boxed);
                List settingsEntries = SettingsDefaults.ENTRIES;
                // Mode 0 is Context.MODE_PRIVATE; each call opens the same named file and starts a
                // fresh editor.
                android.content.SharedPreferences.Editor editor = element0.getSharedPreferences("oneline_settings", 0).edit();
                editor.putBoolean("reminders_enabled", boVal);
                editor.apply();
                callback.run();
                return unit;
            }
            case 1: {
                Boolean boxed = (Boolean) p0;
                boolean boVal = boxed;
                int activityFlags = MainActivity.STABLE_FLAGS;
                stateHolder.setValue(boxed);
                List settingsEntries = SettingsDefaults.ENTRIES;
                android.content.SharedPreferences.Editor editor = element0.getSharedPreferences("oneline_settings", 0).edit();
                editor.putBoolean("remind_due", boVal);
                editor.apply();
                callback.run();
                return unit;
            }
            case 2: {
                Boolean boxed = (Boolean) p0;
                boolean boVal = boxed;
                int activityFlags = MainActivity.STABLE_FLAGS;
                stateHolder.setValue(boxed);
                List settingsEntries = SettingsDefaults.ENTRIES;
                android.content.SharedPreferences.Editor editor = element0.getSharedPreferences("oneline_settings", 0).edit();
                editor.putBoolean("remind_advance", boVal);
                editor.apply();
                callback.run();
                return unit;
            }
            case 3: {
                Boolean boxed = (Boolean) p0;
                boolean boVal = boxed;
                int activityFlags = MainActivity.STABLE_FLAGS;
                stateHolder.setValue(boxed);
                List settingsEntries = SettingsDefaults.ENTRIES;
                android.content.SharedPreferences.Editor editor = element0.getSharedPreferences("oneline_settings", 0).edit();
                editor.putBoolean("overdue_nag", boVal);
                editor.apply();
                callback.run();
                return unit;
            }
            case 4: {
                // Cases 4 and default expect an Integer; for example, index 4 with 6 stores
                // overdue_interval_hours=6 and then runs callback.
                Integer boxed = (Integer) p0;
                int intVal = boxed;
                int activityFlags = MainActivity.STABLE_FLAGS;
                stateHolder.setValue(boxed);
                List settingsEntries = SettingsDefaults.ENTRIES;
                android.content.SharedPreferences.Editor editor = element0.getSharedPreferences("oneline_settings", 0).edit();
                editor.putInt("overdue_interval_hours", intVal);
                editor.apply();
                callback.run();
                return unit;
            }
            default: {
                // Reached for index 5 and for any other unmatched value, such as -1.
                Integer boxed = (Integer) p0;
                int intVal = boxed;
                int activityFlags = MainActivity.STABLE_FLAGS;
                stateHolder.setValue(boxed);
                List settingsEntries = SettingsDefaults.ENTRIES;
                android.content.SharedPreferences.Editor editor = element0.getSharedPreferences("oneline_settings", 0).edit();
                editor.putInt("default_time", intVal);
                editor.apply();
                callback.run();
                return unit;
            }
        }
    }
}
