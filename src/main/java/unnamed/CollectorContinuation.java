/*
 * Continuation object that carries the callback, result and label for Collector.collect across a
 * suspension.
 */
package unnamed;

public final class CollectorContinuation extends ContinuationImpl {

    public final Collector owner;

    public Function1 callback;
    public Object result;
    public int label;

    public CollectorContinuation(Collector owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label marks this as a resumption, so collect continues from its
        // saved state instead of using the null argument.
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
