/*
 * Holds DEFAULT_VALUE, fixed at 0; loading the class also builds one cubic Bezier easing.
 */
package unnamed;

public abstract class MotionDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // The easing is created but not stored
        new CubicBezierEasing(0.48F, 0.19F, 0.05F, 1.03F);
    }
}
