/*
 * Continuation for a suspending call on owner. Each resumption stores the result, sets label's
 * sign bit so the call knows it is resuming, and re-enters owner.resume.
 */
package unnamed;

public final class SuspendResumer extends ContinuationImpl {
    public Object result;
    public int label;
    public final ResumeTarget owner;

    public SuspendResumer(ResumeTarget owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.resume(null, this);
    }
}
