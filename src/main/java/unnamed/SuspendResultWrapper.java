/*
 * Continuation that stores the value it is resumed with, sets the resumed flag, and calls the
 * owning SuspendBody again with itself as the continuation.
 */
package unnamed;

public final class SuspendResultWrapper extends ContinuationImpl {
    public int[] savedInts;
    public Object result;
    public int resultFlags;
    public final SuspendBody this$0;

    public SuspendResultWrapper(SuspendBody this$0, Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks the continuation as resumed
        this.resultFlags |= 0x80000000;
        return this.this$0.invoke(null, this);
    }
}
