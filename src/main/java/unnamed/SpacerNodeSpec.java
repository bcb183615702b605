/*
 * Supplies one shared node spec whose execute ignores every argument except the loader and only
 * calls its onClick.
 */
package unnamed;

public final class SpacerNodeSpec extends NodeSpec {
    public static final SpacerNodeSpec INSTANCE = new SpacerNodeSpec(0, 0, 3);

    @Override
    public final void execute(ExecContext req, RecordSink sink, ContentLoader capabilities, OperationStats totals, CounterSet info) {
        capabilities.onClick();
    }

    public SpacerNodeSpec(int kind, int count, int flags) {
        super(kind, count, flags);
    }
}
