/*
 * Continuation that stores the value it is resumed with, sets the resumed flag, and calls the
 * owning SuspendBody again with itself as the continuation.
 */
package unnamed;

public final class SuspendResultWrapper extends ContinuationImpl {
    public int[] savedInts;
    public Object result;
    public int resultFlags;
    public final SuspendBody owner;

    public SuspendResultWrapper(SuspendBody owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks the continuation as resumed
        this.resultFlags |= 0x80000000;
        return this.owner.invoke(null, this);
    }
}
