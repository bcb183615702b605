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
    public final Object invoke(Object value) {
        // Every branch sets the state holder first, then applies the preference edit, then runs
        // callback. apply() commits asynchronously, so callback can run before the value reaches
        // disk.
        int index = this.index;
        UnitValue unit = UnitValue.INSTANCE;
        MutableState stateHolder = this.stateHolder;
        ActionFunction callback = this.callback;
        Context context = this.activity;
        switch (index) {
            case 0: {
                // Cases 0 to 3 cast value to Boolean, so passing an Integer throws
                // ClassCastException, and unboxing a null argument throws NullPointerException.
                Boolean boxed = (Boolean) value;
                boolean enabled = boxed;
                stateHolder.setValue(boxed);
                // Mode 0 is Context.MODE_PRIVATE; each call opens the same named file and starts a
                // fresh editor.
                android.content.SharedPreferences.Editor editor = context.getSharedPreferences("oneline_settings", 0).edit();
                editor.putBoolean("reminders_enabled", enabled);
                editor.apply();
                callback.run();
                return unit;
            }
            case 1: {
                Boolean boxed = (Boolean) value;
                boolean enabled = boxed;
                stateHolder.setValue(boxed);
                android.content.SharedPreferences.Editor editor = context.getSharedPreferences("oneline_settings", 0).edit();
                editor.putBoolean("remind_due", enabled);
                editor.apply();
                callback.run();
                return unit;
            }
            case 2: {
                Boolean boxed = (Boolean) value;
                boolean enabled = boxed;
                stateHolder.setValue(boxed);
                android.content.SharedPreferences.Editor editor = context.getSharedPreferences("oneline_settings", 0).edit();
                editor.putBoolean("remind_advance", enabled);
                editor.apply();
                callback.run();
                return unit;
            }
            case 3: {
                Boolean boxed = (Boolean) value;
                boolean enabled = boxed;
                stateHolder.setValue(boxed);
                android.content.SharedPreferences.Editor editor = context.getSharedPreferences("oneline_settings", 0).edit();
                editor.putBoolean("overdue_nag", enabled);
                editor.apply();
                callback.run();
                return unit;
            }
            case 4: {
                // Cases 4 and default expect an Integer; for example, index 4 with 6 stores
                // overdue_interval_hours=6 and then runs callback.
                Integer boxed = (Integer) value;
                int number = boxed;
                stateHolder.setValue(boxed);
                android.content.SharedPreferences.Editor editor = context.getSharedPreferences("oneline_settings", 0).edit();
                editor.putInt("overdue_interval_hours", number);
                editor.apply();
                callback.run();
                return unit;
            }
            default: {
                // Reached for index 5 and for any other unmatched value, such as -1.
                Integer boxed = (Integer) value;
                int number = boxed;
                stateHolder.setValue(boxed);
                android.content.SharedPreferences.Editor editor = context.getSharedPreferences("oneline_settings", 0).edit();
                editor.putInt("default_time", number);
                editor.apply();
                callback.run();
                return unit;
            }
        }
    }
}
