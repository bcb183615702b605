/*
 * Builds its table once, at class load: ordinal 1 gets label 1, ordinal 0 gets label 2, and any
 * other ordinal keeps 0.
 */
package unnamed;

public abstract class ChoiceKindSwitchMap {
    // Maps ChoiceKind ordinals to switch case labels.
    public static final int[] $SwitchMap$unnamed$ChoiceKind;

    static {
        int[] cases = new int[ChoiceKind.values().length];
        try {
            cases[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ChoiceKind = cases;
    }
}
