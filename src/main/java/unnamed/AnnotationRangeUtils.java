/*
 * Cuts the tagged ranges of an annotated text down to the window [i, i2). An optional predicate on
 * each range's item decides which ranges are kept. Kept ranges are given back with positions
 * relative to i.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class AnnotationRangeUtils {
    public static final AnnotatedText EmptyAnnotatedString = new AnnotatedText("");

    /**
     * Returns null for an empty window (i == i2) or when the text has no range list. A window that
     * covers the whole text returns the original list when there is no filter, or a filtered copy
     * with positions unchanged. Otherwise each kept range is clamped to the window and shifted by
     * i. For example, window [5,10) with range [3,8) gives [0,3).
     */
    public static final List filterRanges(AnnotatedText annotatedString, int i, int i2, UnaryFunction function1) {
        List list;
        if (i == i2 || (list = annotatedString.ranges) == null) {
            return null;
        }
        if (i == 0 && i2 >= annotatedString.text.length()) {
            if (function1 == null) {
                return list;
            }
            ArrayList arrayList = new ArrayList(list.size());
            int size = list.size();
            for (int i3 = 0; i3 < size; i3++) {
                Object obj = list.get(i3);
                if (((Boolean) function1.invoke(((TaggedRange) obj).item)).booleanValue()) {
                    arrayList.add(obj);
                }
            }
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList(list.size());
        int size2 = list.size();
        for (int i4 = 0; i4 < size2; i4++) {
            TaggedRange taggedRange = (TaggedRange) list.get(i4);
            if (function1 == null || ((Boolean) function1.invoke(taggedRange.item)).booleanValue()) {
                int i5 = taggedRange.start;
                int i6 = taggedRange.end;
                if (rangesOverlap(i, i2, i5, i6)) {
                    Object obj2 = taggedRange.item;
                    String str = taggedRange.tag;
                    arrayList2.add(new TaggedRange(MathHelper.clamp(taggedRange.start, i, i2) - i, MathHelper.clamp(i6, i, i2) - i, (AnnotationItem) obj2, str));
                }
            }
        }
        return arrayList2;
    }

    /**
     * True for ordinary overlap of half-open intervals. It is also true when either interval is
     * empty and both start at the same index. For example, (4,4,4,9) is true but (0,4,4,9) is
     * false. The bitwise | and & evaluate both sides, but on booleans they give the same result as
     * || and &&.
     */
    public static final boolean rangesOverlap(int i, int i2, int i3, int i4) {
        return (i < i4 && i3 < i2) | (i == i2 || i3 == i4) & (i == i3);
    }
}
