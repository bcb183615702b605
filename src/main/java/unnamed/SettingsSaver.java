/*
 * Applies one settings change chosen by kind. It first pushes the new value into the shared MutableState
 * state and then persists it to the private SharedPreferences file "oneline_settings" under a key
 * fixed per kind. Booleans and Integers are stored directly, while Lists and Sets are joined by
 * lo.V into a single comma-separated string.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;
import com.melnonia.oneline.MainActivity;

import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsSaver implements Function1 {
    /**
     * Kinds 0 to 5 each have their own key and type; any other value saves an Integer as
     * dark_card_style.
     */
    public final int kind;
    public final MainActivity activity;
    public final MutableState settingsState;

    public SettingsSaver(MainActivity activity, MutableState settingsState, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.settingsState = settingsState;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                // value must match the kind's type: Boolean for 0, List for 1, Set for 2 and 3, and
                // Integer otherwise; a mismatch throws ClassCastException, and a null throws
                // NullPointerException on unboxing in the Boolean and Integer cases.
                boolean autoRepeatVal = (Boolean) value;
                // The in-memory state changes first; apply() writes to disk asynchronously and
                // reports no failure to this method.
                this.settingsState.setValue(Boolean.valueOf(autoRepeatVal));
                SharedPreferences sharedPref = this.activity.getSharedPreferences("oneline_settings", 0);
                sharedPref.edit().putBoolean("auto_repeat", autoRepeatVal).apply();
                break;
            }
            case 1: {
                List orderVal = (List) value;
                this.settingsState.setValue(orderVal);
                SharedPreferences orderPref = this.activity.getSharedPreferences("oneline_settings", 0);
                // A list of two elements is stored as their is1(17)-mapped forms separated by one
                // comma, in the list's iteration order.
                orderPref.edit().putString("home_board_order", lo.V(orderVal, ",", null, null, new is1(17), 30)).apply();
                break;
            }
            case 2: {
                Set hiddenVal = (Set) value;
                this.settingsState.setValue(hiddenVal);
                SharedPreferences hiddenPref = this.activity.getSharedPreferences("oneline_settings", 0);
                // The element order in the stored string is whatever order the Set iterates in.
                hiddenPref.edit().putString("home_board_hidden", lo.V(hiddenVal, ",", null, null, new is1(18), 30)).apply();
                break;
            }
            case 3: {
                Set bucketsVal = (Set) value;
                this.settingsState.setValue(bucketsVal);
                SharedPreferences bucketsPref = this.activity.getSharedPreferences("oneline_settings", 0);
                // Same joining as the other collection cases, but each element is mapped through
                // is1(16).
                bucketsPref.edit().putString("home_buckets", lo.V(bucketsVal, ",", null, null, new is1(16), 30)).apply();
                break;
            }
            case 4: {
                int modeVal = (Integer) value;
                this.settingsState.setValue(Integer.valueOf(modeVal));
                SharedPreferences modePref = this.activity.getSharedPreferences("oneline_settings", 0);
                modePref.edit().putInt("theme_mode", modeVal).apply();
                break;
            }
            case 5: {
                int paletteVal = (Integer) value;
                this.settingsState.setValue(Integer.valueOf(paletteVal));
                SharedPreferences palettePref = this.activity.getSharedPreferences("oneline_settings", 0);
                palettePref.edit().putInt("palette_id", paletteVal).apply();
                break;
            }
            default: {
                int styleVal = (Integer) value;
                this.settingsState.setValue(Integer.valueOf(styleVal));
                SharedPreferences stylePref = this.activity.getSharedPreferences("oneline_settings", 0);
                stylePref.edit().putInt("dark_card_style", styleVal).apply();
                break;
            }
        }
        // Always returns Unit.INSTANCE, whatever the kind.
        return Unit.INSTANCE;
    }
}
