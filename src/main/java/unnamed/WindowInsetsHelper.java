/*
 * Thin static wrappers over platform calls: they build WindowInsets, read raw pointer coordinates,
 * and create and size a RenderNode. The insets setters all act on the same builder, so the caller
 * creates it, applies the setters in any order and builds it afterwards.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.MotionEvent;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    // Returns a new WindowInsets.Builder
    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    // Returns a new WindowInsets.Builder based on an existing WindowInsets
    public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    // Sets the stable inset for the builder
    public static void applyStableInsets(WindowInsets.Builder builder, Insets stable) {
        builder.setStableInsets(stable);
    }

    // Gets the raw X coordinate from the first pointer of a MotionEvent
    public static float getRawX(MotionEvent motionEvent) {
        // MotionEvent.getRawX(int) and getRawY(int) need API level 29 or higher.
        return motionEvent.getRawX(0);
    }

    // Gets the raw Y coordinate from the first pointer of a MotionEvent
    public static float getRawY(MotionEvent motionEvent) {
        return motionEvent.getRawY(0);
    }

    // Creates a new RenderNode with the debug name "AndroidEdgeEffectOverscrollEffect"
    public static RenderNode createRenderNode() {
        // The RenderNode class also needs API level 29.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    // Sets the position of the RenderNode starting at (0, 0) with the given right and bottom coordinates
    public static void setNodePosition(RenderNode renderNode, int right, int bottom) {
        // Left and top are fixed at 0, so right and bottom act as the width and height.
        renderNode.setPosition(0, 0, right, bottom);
    }

    /**
     * Sets the mandatory system gesture insets; like the other setters here it drops the builder
     * that the platform setter returns.
     */
    public static void applyMandatoryGestureInsets(WindowInsets.Builder builder, Insets mandatoryGestureInsets) {
        builder.setMandatorySystemGestureInsets(mandatoryGestureInsets);
    }

    /**
     * Sets the system gesture insets on the same builder.
     */
    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets systemGestureInsets) {
        builder.setSystemGestureInsets(systemGestureInsets);
    }

    /**
     * Sets the tappable element insets on the same builder.
     */
    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets tappableElementInsets) {
        builder.setTappableElementInsets(tappableElementInsets);
    }

    /**
     * Sets the system window insets; later setter calls overwrite earlier values of the same kind.
     */
    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets);
    }
}
