/*
 * Pairs an image vector with an integer of config flags as a value object, with equality and
 * hashing derived from both fields.
 */
package unnamed;

public final class ImageVectorEntry {
    public final ImageVector imageVector;
    public final int configFlags;

    public ImageVectorEntry(ImageVector imageVector, int configFlags) {
        super();
        this.imageVector = imageVector;
        this.configFlags = configFlags;
    }

    @Override
    public final boolean equals(final Object other) {
        // Two entries are equal when their vectors are equal and their flags match exactly; the
        // reference check short-circuits the comparison of an entry with itself.
        return this == other || (other instanceof ImageVectorEntry entry && this.imageVector.equals(entry.imageVector) && this.configFlags == entry.configFlags);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as vectorHash * 31 + flags. For example, a vector hash of 2 and
        // flags 5 gives 67.
        return Integer.hashCode(this.configFlags) + (this.imageVector.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return StringHelpers.appendAndClose(new StringBuilder("ImageVectorEntry(imageVector=").append(this.imageVector).append(", configFlags="), this.configFlags, ')');
    }
}
