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

    public SpanCountOperator(int i2, int i3, int i4) {
        super(i2, i3, i4);
    }

    // Moves to the target position and stores the number of entries counted on the way.
    @Override
    public final void layout(ExecContext dTPList, RecordSink row, FlagBuffer rowSequence, OperationStats stats, CounterSet pool) {
        int length = 0;
        IntHolder holder = (IntHolder) dTPList.argAt(0);
        int targetIndex = rowSequence.indexOf((ScanKey) dTPList.argAt(1));
        // The key's index must lie strictly ahead of the cursor; an index at or behind it fails
        // the check.
        if (!(rowSequence.current < targetIndex)) {
            Preconditions2.fail("Check failed");
        }
        DispatcherProvider.advanceTo(rowSequence, row, targetIndex);
        int current = rowSequence.current;
        int parent;
        // Climbs from the current parent until it reaches a node or runs out of parents (a
        // negative index), giving the point where counting starts.
        for (parent = rowSequence.parent; parent >= 0 && !rowSequence.isNode(parent); parent = rowSequence.parentOf(rowSequence.data, parent)) {
        }
        int index = parent + 1;
        while (index < current) {
            // A group that encloses the cursor is entered rather than skipped. Entering a node
            // restarts the count, so only entries after the innermost enclosing node are counted.
            if (rowSequence.containsIndex(current, index)) {
                if (rowSequence.isNode(index)) {
                    length = 0;
                }
                index++;
                continue;
            }
            if (rowSequence.isNode(index)) {
                length++;
            } else {
                // A non-node group adds the low 26 bits of the second of its five data ints
                // instead of a single count.
                length += rowSequence.data[(rowSequence.addressOf(index) * 5) + 1] & 0x3ffffff;
            }
            index += rowSequence.sizeOf(index);
        }
        while (true) {
            int position = rowSequence.current;
            if (position >= targetIndex) {
                break;
            }
            if (rowSequence.containsIndex(targetIndex, position)) {
                int start = rowSequence.current;
                // Enclosing groups whose second data int has bit 30 set push their node onto row
                // and reset the count before being stepped into.
                if (start < rowSequence.limit && (rowSequence.data[(rowSequence.addressOf(start) * 5) + 1] & 1073741824) != 0) {
                    row.push(rowSequence.nodeAt(rowSequence.current));
                    length = 0;
                }
                rowSequence.skipGroup();
            } else {
                // Groups that do not contain the target are skipped whole, adding the count that
                // skipAndCount returns.
                length += rowSequence.skipAndCount();
            }
        }
        int reached = rowSequence.current;
        // The cursor must land exactly on the target; stopping past it fails the check.
        if (!(reached == targetIndex)) {
            Preconditions2.fail("Check failed");
        }
        holder.value = length;
    }
}
