/*
 * Saves the resumed result and sets label's sign bit, so 2 becomes 0x80000002. It then re-enters
 * through ModifierUtils.resumeCall and returns what that call returns: its value, or
 * COROUTINE_SUSPENDED when it suspends again.
 */
package unnamed;

public final class CoroutineContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    @Override
    public final Object resumeWith(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ModifierUtils.resumeCall(this);
    }

    public CoroutineContinuation(Continuation completion) {
        super(completion);
    }

}
