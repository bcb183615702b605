/*
 * Moves the cursor of a FlagBuffer forward to the index of a given key and tallies the entries
 * between the nearest enclosing node and that index, then writes the tally into a given holder. It
 * first counts what precedes the cursor inside that node, then keeps counting as it skips forward.
 */
package unnamed;

public final class SpanCountOperator extends NodeSpec {

    /**
     * Shared instance; layout reads the holder and key from its ExecContext arguments rather than
     * from fields.
     */
    public static final SpanCountOperator INSTANCE = new SpanCountOperator(0, 2, 1);

    public SpanCountOperator(int ints, int objects, int defaultsMask) {
        super(ints, objects, defaultsMask);
    }

    // Moves to the target position and stores the number of entries counted on the way.
    @Override
    public final void layout(ExecContext args, RecordSink applier, FlagBuffer slots, OperationStats rememberManager, CounterSet errorContext) {
        int length = 0;
        IntHolder holder = (IntHolder) args.argAt(0);
        int targetIndex = slots.indexOf((ScanKey) args.argAt(1));
        // The key's index must lie strictly ahead of the cursor; an index at or behind it fails
        // the check.
        if (!(slots.current < targetIndex)) {
            Preconditions2.fail("Check failed");
        }
        DispatcherProvider.advanceTo(slots, applier, targetIndex);
        int current = slots.current;
        int parent;
        // Climbs from the current parent until it reaches a node or runs out of parents (a
        // negative index), giving the point where counting starts.
        for (parent = slots.parent; parent >= 0 && !slots.isNode(parent); parent = slots.parentOf(slots.data, parent)) {
        }
        int index = parent + 1;
        while (index < current) {
            // A group that encloses the cursor is entered rather than skipped. Entering a node
            // restarts the count, so only entries after the innermost enclosing node are counted.
            if (slots.containsIndex(current, index)) {
                if (slots.isNode(index)) {
                    length = 0;
                }
                index++;
                continue;
            }
            if (slots.isNode(index)) {
                length++;
            } else {
                // A non-node group adds the low 26 bits of the second of its five data ints
                // instead of a single count.
                length += slots.data[(slots.addressOf(index) * 5) + 1] & 0x3ffffff;
            }
            index += slots.sizeOf(index);
        }
        while (true) {
            int position = slots.current;
            if (position >= targetIndex) {
                break;
            }
            if (slots.containsIndex(targetIndex, position)) {
                int start = slots.current;
                // Enclosing groups whose second data int has bit 30 set push their node onto applier
                // and reset the count before being stepped into.
                if (start < slots.limit && (slots.data[(slots.addressOf(start) * 5) + 1] & 1073741824) != 0) {
                    applier.push(slots.nodeAt(slots.current));
                    length = 0;
                }
                slots.skipGroup();
            } else {
                // Groups that do not contain the target are skipped whole, adding the count that
                // skipAndCount returns.
                length += slots.skipAndCount();
            }
        }
        int reached = slots.current;
        // The cursor must land exactly on the target; stopping past it fails the check.
        if (!(reached == targetIndex)) {
            Preconditions2.fail("Check failed");
        }
        holder.value = length;
    }
}
