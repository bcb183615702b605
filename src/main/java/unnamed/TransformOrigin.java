/*
 * Wraps a packed long that describes a transform origin. Equality, hashing and the text form all
 * use the packed bits alone. Center is the pair (0.5, 0.5) packed with HomeworkSyncScheduler.pack.
 */
package unnamed;

public final class TransformOrigin {
    public static final long Center;
    public static final int Unspecified;
    public final long packedValue;

    static {
        // Unspecified is an int 0, unlike Center, which is a packed long.
        Unspecified = 0;
        Center = HomeworkSyncScheduler.pack(0.5f, 0.5f);
    }

    public TransformOrigin(long packedValue) {
        this.packedValue = packedValue;
    }

    /**
     * These static helpers compare and format raw packed longs without creating a TransformOrigin.
     */
    public static final boolean packedEquals(long first, long second) {
        return first == second;
    }

    public static String packedToString(long packedValue) {
        return "TransformOrigin(packedValue=" + packedValue + ')';
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof TransformOrigin) && this.packedValue == ((TransformOrigin) other).packedValue;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override
    public final String toString() {
        return packedToString(this.packedValue);
    }
}
