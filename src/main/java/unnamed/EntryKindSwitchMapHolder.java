/*
 * Builds a lookup table sized to EntryKind's constant count, in which index 2 maps to 1 and every
 * other index maps to 0.
 */
package unnamed;

public abstract class EntryKindSwitchMapHolder {
    public static final int[] $SwitchMap$unnamed$EntryKind;

    static {
        int[] map = new int[EntryKind.values().length];
        try {
            map[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$EntryKind = map;
    }
}
