/*
 * Immutable pair of matched text and its index range, with value equality.
 */
package unnamed;

public final class MatchGroup {
    public final String value;
    public final IndexRange range;

    public MatchGroup(String value, IndexRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof MatchGroup)) {
                return false;
            } else if (!this.value.equals(((MatchGroup) other).value) || !this.range.equals(((MatchGroup) other).range)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as value.hashCode()*31 + range.hashCode(), so groups that are equal under
        // equals get equal hashes.
        return this.range.hashCode() + this.value.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ")";
    }
}
