/*
 * Node spec whose layout step looks up a slot and its table in the execution context, releases the
 * slot from that table and then reports that movable content state could not be resolved.
 */
package unnamed;

public final class MovableContentStateResolver extends NodeSpec {

    public static final MovableContentStateResolver INSTANCE;

    static {
        INSTANCE = new MovableContentStateResolver(0, 4, 1);
    }

    @Override
    public final void layout(final ExecContext context, final RecordSink records, final FlagBuffer flags, final OperationStats stats, final CounterSet counters) {
        final ComposeSlot slot = (ComposeSlot) context.get(2);
        final ComposeSlot invalidScope = (ComposeSlot) context.get(3);
        final SlotTable from = (SlotTable) context.get(1);
        final ComposeNode reference = (ComposeNode) context.get(0);
        // The release happens before the failure is reported, so the table no longer holds the
        // slot when the error surfaces.
        from.release(slot);
        Preconditions2.fail("Could not resolve state for movable content");
        ErrorReporter.nothingValue();
    }

    public MovableContentStateResolver(final int first, final int second, final int third) {
        super(first, second, third);
    }
}
