/*
 * Continuation object that carries context, id, label and result for ResourceResolver.resolve
 * across a suspension.
 */
package unnamed;

import android.content.Context;

public final class ContextContinuation extends ContinuationImpl {

    public ContextContinuation(Continuation continuation) {
        super(continuation);
    }
    public Context context;
    public Object result;
    public long id;
    public int label;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label marks the call as a resumption, so resolve continues from
        // its saved state instead of using the null and 0 arguments.
        this.label |= Integer.MIN_VALUE;
        return ResourceResolver.resolve(null, 0L, this);
    }
}
