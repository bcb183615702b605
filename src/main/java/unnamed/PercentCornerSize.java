/*
 * Corner size given as a percentage, from 0 to 100 inclusive, of a shape's smaller dimension.
 * Equality and hashing follow the percent alone.
 */
package unnamed;

public final class PercentCornerSize implements CornerSize {
    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
        if (percent < 0.0f || percent > 100.0f) {
            Preconditions.checkRange("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public final float getCornerSize(long size, Spacing spacing) {
        // For example, 25 percent with a smaller dimension of 80 gives 20. The spacing argument is
        // not read.
        float minDimension = Size.getMinDimension(size);
        return (this.percent / 100.0f) * minDimension;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentCornerSize)) {
            return false;
        }
        return Float.compare(this.percent, ((PercentCornerSize) obj).percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
