/*
 * Holds a shared 64-unit size and zero-valued EdgeInsets for reuse by layout code.
 */
package unnamed;

/** Shared layout constants. */
public abstract class LayoutConstants {
    public static final float SIZE;

    /** Zero insets on all four sides. */
    public static final EdgeInsets ZERO_INSETS = new EdgeInsets(0f, 0f, 0f, 0f);

    static {
        SIZE = 64.0F;
    }
}
