/*
 * Holds per-layer transform values, starting from scale 1, camera distance 8 and a transform origin
 * that the constructor sets to TransformOrigin.Center.
 */
package unnamed;

public final class Transform {
    public long transformOrigin;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float originX;
    public float originY;
    public float rotation;
    public float pivotX;
    public float pivotY;
    public float cameraDistance = 8.0F;

    public Transform () {
        transformOrigin = TransformOrigin.Center;
    }
}
