/*
 * Shared node spec, built with arguments 0, 1, 1, whose layout step pushes the first
 * execution-context value onto the flag buffer.
 */
package unnamed;

public final class PopValueOp extends NodeSpec {

    public static final PopValueOp INSTANCE;

    static {
        INSTANCE = new PopValueOp(0, 1, 1);
    }

    @Override
    public final void layout(final ExecContext context, final RecordSink records, final FlagBuffer flags, final OperationStats stats, final CounterSet counters) {
        flags.push(context.get(0));
    }

    public PopValueOp(final int first, final int second, final int third) {
        super(first, second, third);
    }
}
