/*
 * Implements many unrelated orderings in one Comparator, choosing the rule by the integer kind
 * given at construction and switching on it in compare on every call. Kinds 0 to 4 are exposed as
 * shared static instances, and the other kinds are reached only by constructing with that number.
 * Any kind without its own case falls to the default rank comparison. Each case casts both
 * arguments to the type it expects, so callers must pair a kind with matching element types or a
 * ClassCastException follows. The instance keeps no state beyond kind, so one instance can be
 * reused across sorts.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Comparators selected by kind; the common orders are exposed as static instances below.
 */
public final class OrderComparator implements Comparator {

    /** Focusable nodes first, ordered by their position in the layout tree. */
    public static final OrderComparator FOCUS_ANCESTOR_ORDER = new OrderComparator(0);

    /** Bounds order: left, top, bottom, then right. */
    public static final OrderComparator BOUNDS_ASCENDING = new OrderComparator(1);

    /** Layout nodes by descending order value, tie-broken by hash code. */
    public static final OrderComparator NODE_ORDER = new OrderComparator(2);

    /** Bounds order: right (descending), top, bottom, then left (descending). */
    public static final OrderComparator BOUNDS_DESCENDING = new OrderComparator(3);

    /** Entries by the top, then the bottom of the bounds they hold. */
    public static final OrderComparator ENTRY_BOUNDS_ORDER = new OrderComparator(4);

    /**
     * Selects the case in compare and is fixed for the life of the instance.
     */
    public final int kind;

    public OrderComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        // Kind is read on every call. Values 0 to 16 have cases, and all others, negatives
        // included, use the RankedOther default.
        switch (kind) {
        case 0: {
            final FocusNode focusNode = (FocusNode)first;
            final FocusNode otherFocusNode = (FocusNode)second;
            final boolean focusable = RegexMatcher.isFocusable(focusNode);
            int result = 0;
            // Layout nodes are compared by tree position only when both nodes pass isFocusable. If
            // CommonComposables.same accepts the two layout nodes, result stays 0.
            if (focusable && RegexMatcher.isFocusable(otherFocusNode)) {
                Object node = NodeLookup.layoutNodeOf(focusNode);
                Object otherNode = NodeLookup.layoutNodeOf(otherFocusNode);
                if (!CommonComposables.same(node, otherNode)) {
                    // Collect each node's ancestor path, root first.
                    Object[] path = new LayoutNodeInfo[16];
                    int pathSize = 0;
                    // Walks from the node up through parent() until null, shifting the array right
                    // by one and inserting each ancestor at index 0, so the root ends first.
                    // Example: C with parent B whose parent is A gives path [A, B, C] and pathSize
                    // 3.
                    while (node != null) {
                        final int size = pathSize;
                        // Grows capacity when the array is full, to at least one more slot and
                        // normally double: a 16-slot array becomes 32 on the seventeenth ancestor.
                        if (path.length < pathSize + 1) {
                            final int length = path.length;
                            final Object[] copy = new Object[Math.max(pathSize + 1, length * 2)];
                            System.arraycopy(path, 0, copy, 0, length);
                            path = copy;
                        }
                        if (size != 0) {
                            System.arraycopy(path, 0, path, 1, size + 0);
                        }
                        path[0] = node;
                        node = ((LayoutNodeInfo)node).parent();
                        pathSize = size + 1;
                    }
                    Object[] otherPath = new LayoutNodeInfo[16];
                    int otherPathSize = 0;
                    // Builds the second root-first path the same way.
                    while (otherNode != null) {
                        final int otherSize = otherPathSize;
                        if (otherPath.length < otherPathSize + 1) {
                            final int otherLength = otherPath.length;
                            final Object[] otherCopy = new Object[Math.max(otherPathSize + 1, otherLength * 2)];
                            System.arraycopy(otherPath, 0, otherCopy, 0, otherLength);
                            otherPath = otherCopy;
                        }
                        if (otherSize != 0) {
                            System.arraycopy(otherPath, 0, otherPath, 1, otherSize + 0);
                        }
                        otherPath[0] = otherNode;
                        otherNode = ((LayoutNodeInfo)otherNode).parent();
                        otherPathSize = otherSize + 1;
                    }
                    // This is the last index both paths have. Example: [A, B, C] and [A, D] give
                    // min 1.
                    final int min = Math.min(pathSize - 1, otherPathSize - 1);
                    if (min >= 0) {
                        int index = 0;
                        while (true) {
                            // Scans from the root, and the first index where the paths split
                            // decides the order by the place order of those two diverging
                            // siblings. In the example, index 0 matches and index 1 compares the
                            // place order of B with that of D.
                            if (!CommonComposables.same(path[index], otherPath[index])) {
                                return CommonComposables.compareInts(((LayoutNodeInfo)path[index]).placeOrder(), ((LayoutNodeInfo)otherPath[index]).placeOrder());
                            }
                            // Stops without a decision when one path is a prefix of the other, as
                            // when one node is an ancestor of the other.
                            if (index == min) {
                                break;
                            }
                            ++index;
                        }
                    }
                    // Reached when no split was found. If ErrorReporter.fail returns, compare
                    // returns result, which is still 0.
                    ErrorReporter.fail("Could not find a common ancestor between the two FocusModifiers.");
                }
            }
            else if (RegexMatcher.isFocusable(focusNode)) {
                // Only the first node is focusable, so it sorts ahead.
                result = -1;
            }
            else {
                // Only the second focusable gives 1, and neither focusable gives 0, leaving such
                // nodes tied.
                result = (RegexMatcher.isFocusable(otherFocusNode) ? 1 : 0);
            }
            return result;
        }
        case 7: {
            // Kinds 7 and 6 both order TaggedRange by ascending start.
            return Integer.valueOf(((TaggedRange)first).start).compareTo(((TaggedRange)second).start);
        }
        case 6: {
            return Integer.valueOf(((TaggedRange)first).start).compareTo(((TaggedRange)second).start);
        }
        case 9: {
            // Orders by ascending timeMillis, compared through a boxed Long.
            return Long.valueOf(((TimedRecord)first).timeMillis).compareTo(((TimedRecord)second).timeMillis);
        }
        case 13: {
            // Kinds 13 and 14 both compare Integer map keys through ModifierFactory.compareValues.
            return ModifierFactory.compareValues((Integer)((Map.Entry)first).getKey(), (Integer)((Map.Entry)second).getKey());
        }
        case 12: {
            return Long.valueOf(((ReminderSlot)first).at).compareTo(((ReminderSlot)second).at);
        }
        case 5: {
            return ModifierFactory.compareValues(((SortableItem)first).sortKey, ((SortableItem)second).sortKey);
        }
        case 16: {
            return ModifierFactory.compareValues(((RankedItem)first).rank, ((RankedItem)second).rank);
        }
        case 10: {
            // The arguments are swapped, so longer String keys sort first. Example: keys "ab" and
            // "abcd" compare 4 with 2, and the positive result places "abcd" ahead.
            return Integer.valueOf(((String)((Map.Entry)second).getKey()).length()).compareTo(((String)((Map.Entry)first).getKey()).length());
        }
        case 14: {
            return ModifierFactory.compareValues((Integer)((Map.Entry)first).getKey(), (Integer)((Map.Entry)second).getKey());
        }
        case 11: {
            // Applies the same descending length rule as kind 10 to OptionEntry values cast to
            // String.
            return Integer.valueOf(((String)((OptionEntry)second).value).length()).compareTo(((String)((OptionEntry)first).value).length());
        }
        case 2: {
            final LayoutNodeInfo node = (LayoutNodeInfo)first;
            final LayoutNodeInfo other = (LayoutNodeInfo)second;
            // The operands are reversed, so nodes sort by descending order. Ties fall back to
            // ascending hashCode, so equal order alone does not make two nodes compare as 0.
            final int compareInts = CommonComposables.compareInts(other.order, node.order);
            return (compareInts == 0) ? CommonComposables.compareInts(node.hashCode(), other.hashCode()) : compareInts;
        }
        case 1: {
            final BoundedItem item = (BoundedItem)first;
            final BoundedItem otherItem = (BoundedItem)second;
            final UnspecifiedRect bounds = item.bounds();
            final UnspecifiedRect otherBounds = otherItem.bounds();
            // Float.compare gives a total order, in which NaN sorts above every value and -0.0
            // below 0.0. Each later edge is consulted only when all earlier edges tie.
            int result = Float.compare(bounds.left, otherBounds.left);
            if (result == 0) {
                result = Float.compare(bounds.top, otherBounds.top);
                if (result == 0) {
                    result = Float.compare(bounds.bottom, otherBounds.bottom);
                    if (result == 0) {
                        result = Float.compare(bounds.right, otherBounds.right);
                    }
                }
            }
            return result;
        }
        case 3: {
            final BoundedItem item = (BoundedItem)first;
            final BoundedItem otherItem = (BoundedItem)second;
            final UnspecifiedRect bounds = item.bounds();
            final UnspecifiedRect otherBounds = otherItem.bounds();
            // Right, and at the end left, are compared with operands swapped, so those edges sort
            // descending while top and bottom stay ascending.
            int result = Float.compare(otherBounds.right, bounds.right);
            if (result == 0) {
                result = Float.compare(bounds.top, otherBounds.top);
                if (result == 0) {
                    result = Float.compare(bounds.bottom, otherBounds.bottom);
                    if (result == 0) {
                        result = Float.compare(otherBounds.left, bounds.left);
                    }
                }
            }
            return result;
        }
        case 8: {
            final LayoutNodeInfo node = (LayoutNodeInfo)first;
            final LayoutNodeInfo other = (LayoutNodeInfo)second;
            // Works like kind 2 but sorts ascending by order.
            final int compareInts = CommonComposables.compareInts(node.order, other.order);
            return (compareInts == 0) ? CommonComposables.compareInts(node.hashCode(), other.hashCode()) : compareInts;
        }
        case 15: {
            // Orders ascending by the timeMillis of the inner entry of each TimedEntry.
            return ((Comparable)Long.valueOf(((TimedEntry)first).entry.timeMillis)).compareTo((Object)Long.valueOf(((TimedEntry)second).entry.timeMillis));
        }
        case 4: {
            final OptionEntry entry = (OptionEntry)first;
            final OptionEntry otherEntry = (OptionEntry)second;
            // Each value must be an UnspecifiedRect, and bottom breaks ties on top.
            final int compare = Float.compare(((UnspecifiedRect)entry.value).top, ((UnspecifiedRect)otherEntry.value).top);
            return (compare == 0) ? Float.compare(((UnspecifiedRect)entry.value).bottom, ((UnspecifiedRect)otherEntry.value).bottom) : compare;
        }
        default: {
            // Reached for any kind without a case, so an unexpected kind still needs RankedOther
            // arguments.
            return ModifierFactory.compareValues(((RankedOther)first).rank, ((RankedOther)second).rank);
        }
        }
    }
}
