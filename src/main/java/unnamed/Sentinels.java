/*
 * Holds two s70 markers, both built with 2, and boxes a value into k02, replacing null with z91.a.
 */
package unnamed;

public abstract class Sentinels {
    public static final s70 none = new s70("NONE", 2);
    public static final s70 pending = new s70("PENDING", 2);

    public static final k02 wrapNullable(Object v) {
        return new k02(v == null ? z91.a : v);
    }
}
