/*
 * Three-component float vector behind the AnimationVector interface: components are addressed by
 * index 0 to 2, and newVector and reset produce or restore the all-zero state.
 */
package unnamed;

public final class AnimationVector3D extends AnimationVector {

    public float v1;
    public float v2;
    public float v3;

    public AnimationVector3D(float v1, float v2, float v3) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
    }

    @Override
    public final int getSize() {
        return 3;
    }

    /**
     * Indexes 0, 1 and 2 map to v1, v2 and v3; any other index, such as 5 or -1, returns 0.0
     * without throwing.
     */
    @Override
    public final float get(int index) {
        if (index != 0) {
            if (index != 1) {
                return index != 2 ? 0.0f : this.v3;
            }
            return this.v2;
        }
        return this.v1;
    }

    /**
     * Out-of-range indexes are ignored silently, so set(1f, 3) leaves all three components
     * unchanged.
     */
    @Override
    public final void set(float value, int index) {
        if (index != 0) {
            if (index != 1) {
                if (index == 2) {
                    this.v3 = value;
                    return;
                }
                return;
            }
            this.v2 = value;
            return;
        }
        this.v1 = value;
    }

    @Override
    public final AnimationVector newVector() {
        return new AnimationVector3D(0.0f, 0.0f, 0.0f);
    }

    @Override
    public final void reset() {
        this.v1 = 0.0f;
        this.v2 = 0.0f;
        this.v3 = 0.0f;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof AnimationVector3D)) {
            return false;
        }
        AnimationVector3D that = (AnimationVector3D) other;
        // Each pair of components is compared with float ==, so all three must match.
        return that.v1 == this.v1 && that.v2 == this.v2 && that.v3 == this.v3;
    }

    @Override
    public final int hashCode() {
        // v1's hash is multiplied by 31, the helper then folds in v2, and v3's hash is added last.
        int hash = Float.hashCode(this.v1) * 31;
        int combined = CommonHelpers.hashFloat(this.v2, hash, 31);
        return Float.hashCode(this.v3) + combined;
    }

    @Override
    public final String toString() {
        return "AnimationVector3D: v1 = " + this.v1 + ", v2 = " + this.v2 + ", v3 = " + this.v3;
    }
}
