/*
 * Forwards each emitted value and the continuation to the delegate's collect. The suspension
 * marker is returned unchanged so the caller suspends, and any other result is replaced by Unit.
 */
package unnamed;

public final class SuspendingCollector implements FlowCollector {
    public final DelegateFlow delegate;

    public SuspendingCollector(FlowSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object ret = delegate.collect(continuation, value);  // Delegate to DelegateFlow's collect method
        return (ret == CoroutineSuspended.COROUTINE_SUSPENDED)
                ? ret
                : Unit.INSTANCE;
    }
}
