/*
 * Measures all children with the same constraints and sizes itself to the largest child width and
 * the largest child height. It also publishes that size into a SizeHolder state. Intrinsic sizes
 * are likewise the largest among the children, or 0 when there are none. A size reported by a
 * lookahead pass takes priority over later regular passes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SizeReportingPolicy implements LayoutPolicy {
    /**
     * Set by the first lookahead measure and never cleared here. Once it is set, regular passes
     * stop writing the holder's size.
     */
    public boolean lookaheadMeasured;
    public final SizeHolder holder;

    public SizeReportingPolicy(SizeHolder holder) {
        this.holder = holder;
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, List list, int size) {
        if (list.isEmpty()) {
            return 0;
        }
        // Seeds the maximum with the first child and scans the rest. With a single child, last is
        // 0, so the loop is skipped and that child's value is returned.
        int max = ((Measurable) list.get(0)).minIntrinsicWidth(size);
        int count = list.size();
        int index = 1;
        int last = count - 1;
        if (1 <= last) {
            while (true) {
                int value = ((Measurable) list.get(index)).minIntrinsicWidth(size);
                if (value > max) {
                    max = value;
                }
                if (index == last) {
                    return max;
                }
                index++;
            }
        }
        return max;
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, List list, int size) {
        if (list.isEmpty()) {
            return 0;
        }
        // Same max-over-children scan as the width version, applied to minimum intrinsic height.
        int max = ((Measurable) list.get(0)).minIntrinsicHeight(size);
        int count = list.size();
        int index = 1;
        int last = count - 1;
        if (1 <= last) {
            while (true) {
                int value = ((Measurable) list.get(index)).minIntrinsicHeight(size);
                if (value > max) {
                    max = value;
                }
                if (index == last) {
                    return max;
                }
                index++;
            }
        }
        return max;
    }

    @Override
    public final MeasureResult measure(MeasureScope scope, List list, long constraints) {
        ArrayList placeables = new ArrayList<>(list.size());
        int size = list.size();
        int width = 0;
        int height = 0;
        for (int index = 0; index < size; index++) {
            // Each child gets the incoming constraints unchanged, so this layout adds no limits of
            // its own.
            Placeable placeable = ((Measurable) list.get(index)).measure(constraints);
            width = Math.max(width, placeable.width);
            height = Math.max(height, placeable.height);
            placeables.add(placeable);
        }
        boolean lookingAhead = scope.isLookingAhead();
        SizeHolder holder = this.holder;
        // Once a lookahead pass has reported a size, later regular passes no longer overwrite it
        if (lookingAhead) {
            lookaheadMeasured = true;
            // Packs the width into the high 32 bits and the height into the low 32 bits. Masking
            // the height keeps a negative int from filling the high bits. For example, width 100
            // and height 50 give (100 << 32) | 50.
            holder.size.setValue(new PackedSize(height & 0xffffffffL | (long) width << 32));
        } else if (!lookaheadMeasured) {
            holder.size.setValue(new PackedSize(height & 0xffffffffL | (long) width << 32));
        }
        // All measured placeables go to the placement lambda, and the layout takes the largest
        // width and height found above.
        PlacementLambda placeAll = new PlacementLambda(2, placeables);
        return scope.layout(width, height, EmptyMaps.INSTANCE, placeAll);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, List list, int size) {
        if (list.isEmpty()) {
            return 0;
        }
        // Largest maximum intrinsic width among the children for the given height, or 0 when there
        // are none.
        int max = ((Measurable) list.get(0)).maxIntrinsicWidth(size);
        int count = list.size();
        int index = 1;
        int last = count - 1;
        if (1 <= last) {
            while (true) {
                int value = ((Measurable) list.get(index)).maxIntrinsicWidth(size);
                if (value > max) {
                    max = value;
                }
                if (index == last) {
                    return max;
                }
                index++;
            }
        }
        return max;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, List list, int size) {
        if (list.isEmpty()) {
            return 0;
        }
        // Largest maximum intrinsic height among the children for the given width, or 0 when there
        // are none.
        int max = ((Measurable) list.get(0)).maxIntrinsicHeight(size);
        int count = list.size();
        int index = 1;
        int last = count - 1;
        if (1 <= last) {
            while (true) {
                int value = ((Measurable) list.get(index)).maxIntrinsicHeight(size);
                if (value > max) {
                    max = value;
                }
                if (index == last) {
                    return max;
                }
                index++;
            }
        }
        return max;
    }
}
