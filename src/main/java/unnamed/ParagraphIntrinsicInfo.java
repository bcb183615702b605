/*
 * Value object recording a paragraph's intrinsics together with its start and end indices. Its
 * toString prints under the label ParagraphIntrinsicInfo.
 */
package unnamed;

public final class ParagraphIntrinsicInfo {

    public final ParagraphIntrinsics intrinsics;

    public final int startIndex;

    public final int endIndex;

    public ParagraphIntrinsicInfo(final ParagraphIntrinsics intrinsics, final int startIndex, final int endIndex) {
        this.intrinsics = intrinsics;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final boolean equals(final Object o) {
        // intrinsics is compared by identity, so two infos holding distinct intrinsics objects are
        // unequal even when every other field matches.
        return this == o || (o instanceof ParagraphIntrinsicInfo && intrinsics == ((ParagraphIntrinsicInfo) o).intrinsics && startIndex == ((ParagraphIntrinsicInfo) o).startIndex && endIndex == ((ParagraphIntrinsicInfo) o).endIndex);
    }

    @Override
    public final int hashCode() {
        // The hash mixes the intrinsics hash with startIndex and then adds the endIndex hash,
        // using all three fields that equals compares.
        return Integer.hashCode(endIndex) + StringConcat.mix(startIndex, intrinsics.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        final StringBuilder append = new StringBuilder("ParagraphIntrinsicInfo(intrinsics=").append(intrinsics).append(", startIndex=").append(startIndex).append(", endIndex=");
        return StringConcat.appendAndClose(append, endIndex, ')');
    }
}
