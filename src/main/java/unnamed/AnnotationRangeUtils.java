/*
 * Cuts the tagged ranges of an annotated text down to the window [start, end). An optional
 * predicate on each range's item decides which ranges are kept. Kept ranges are given back with
 * positions relative to start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class AnnotationRangeUtils {
    public static final AnnotatedText EmptyAnnotatedString = new AnnotatedText("");

    /**
     * Returns null for an empty window (start == end) or when the text has no range list. A window
     * that covers the whole text returns the original list when there is no filter, or a filtered
     * copy with positions unchanged. Otherwise each kept range is clamped to the window and shifted
     * by start. For example, window [5,10) with range [3,8) gives [0,3).
     */
    public static final List filterRanges(AnnotatedText annotatedString, int start, int end, UnaryFunction predicate) {
        List list;
        if (start == end || (list = annotatedString.ranges) == null) {
            return null;
        }
        if (start == 0 && end >= annotatedString.text.length()) {
            if (predicate == null) {
                return list;
            }
            ArrayList filtered = new ArrayList(list.size());
            int size = list.size();
            for (int index = 0; index < size; index++) {
                Object range = list.get(index);
                if (((Boolean) predicate.invoke(((TaggedRange) range).item)).booleanValue()) {
                    filtered.add(range);
                }
            }
            return filtered;
        }
        ArrayList clipped = new ArrayList(list.size());
        int size = list.size();
        for (int index = 0; index < size; index++) {
            TaggedRange taggedRange = (TaggedRange) list.get(index);
            if (predicate == null || ((Boolean) predicate.invoke(taggedRange.item)).booleanValue()) {
                int rangeStart = taggedRange.start;
                int rangeEnd = taggedRange.end;
                if (rangesOverlap(start, end, rangeStart, rangeEnd)) {
                    clipped.add(new TaggedRange(MathHelper.clamp(taggedRange.start, start, end) - start, MathHelper.clamp(rangeEnd, start, end) - start, (AnnotationItem) taggedRange.item, taggedRange.tag));
                }
            }
        }
        return clipped;
    }

    /**
     * True for ordinary overlap of half-open intervals. It is also true when either interval is
     * empty and both start at the same index. For example, (4,4,4,9) is true but (0,4,4,9) is
     * false. The bitwise | and & evaluate both sides, but on booleans they give the same result as
     * || and &&.
     */
    public static final boolean rangesOverlap(int lStart, int lEnd, int rStart, int rEnd) {
        return (lStart < rEnd && rStart < lEnd) | (lStart == lEnd || rStart == rEnd) & (lStart == rStart);
    }
}
