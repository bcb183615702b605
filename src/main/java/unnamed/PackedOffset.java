/*
 * Wraps two floats packed into one long, x in the high 32 bits and y in the low 32, with value
 * equality and a readable string.
 */
package unnamed;

public final class PackedOffset {
    public final long packedValue;

    public PackedOffset(long packedValue) {
        this.packedValue = packedValue;
    }

    /**
     * Packing 1.0f and 2.0f gives 0x3F80000040000000L, from which unpackX returns 1.0 and unpackY
     * returns 2.0.
     */
    public static final float unpackX(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static final float unpackY(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL));
    }

    @Override
    public final boolean equals(Object other) {
        // Equality compares raw bits, so identical NaN bit patterns are equal while 0.0 and -0.0
        // are not.
        if (other instanceof PackedOffset) {
            return this.packedValue == ((PackedOffset) other).packedValue;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packedValue);
    }

    @Override
    public final String toString() {
        long value = this.packedValue;
        // Both halves hold NaN for an unspecified offset
        if (value != 9205357640488583168L) {
            return "(" + DpValues.format(unpackX(value)) + ", " + DpValues.format(unpackY(value)) + ")";
        } else {
            return "DpOffset.Unspecified";
        }
    }
}
