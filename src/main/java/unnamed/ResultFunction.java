/*
 * Callback that computes an int index from window bounds, layout, time and direction.
 */
package unnamed;

public abstract interface ResultFunction {
    public abstract int computeIndex(WindowBounds bounds, long layout, int time, LayoutDirection direction);
}
