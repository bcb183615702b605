/*
 * Wraps one suspendable step that, when resumed, reads the value held in input through its b
 * method and hands it to next. Calls to invoke first build a fresh copy through p, carrying next
 * and the given value, then run that copy's invokeSuspend, so the instance invoke is called on is
 * never changed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SuspendFlowStep extends SuspendLambda implements Function2 {
    /**
     * Receives the result of b on input each time invokeSuspend runs; shared unchanged by every
     * copy p makes.
     */
    public final Function1 next;
    /**
     * Set by p on the new copy just after construction; invokeSuspend casts it to km1, so it must
     * hold one by then.
     */
    public Object input;
    /**
     * Both branches of every switch do the same work; p maps any mode other than 0 to 1.
     */
    public final int mode;

    public SuspendFlowStep(final Continuation continuation, final Function1 next, final int mode) {
        super(2, continuation);
        this.mode = mode;
        this.next = next;
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        switch (mode) {
            default: {
                // The completion goes in as the continuation and the value as input; invokeSuspend is
                // then run on the new copy with Unit.INSTANCE.
                return ((SuspendFlowStep) p((Continuation) completion, (of1) value)).invokeSuspend(Unit.INSTANCE);
            }
            case 0: {
                return ((SuspendFlowStep) this.p((Continuation) completion, (of1) value)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Continuation p(final Continuation continuation, final Object value) {
        switch (mode) {
            default: {
                // Any mode other than 0 lands here, so a copy made from mode 5 gets mode 1.
                final SuspendFlowStep suspendFlowStep = new SuspendFlowStep(continuation, next, 1);
                suspendFlowStep.input = value;
                return suspendFlowStep;
            }
            case 0: {
                final SuspendFlowStep suspendFlowStep = new SuspendFlowStep(continuation, next, 0);
                suspendFlowStep.input = value;
                return suspendFlowStep;
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        switch (mode) {
            default: {
                w80.K(result);
                // w80.K runs on the resume value before next is called, and whatever next.invoke
                // returns is passed back out of invokeSuspend.
                return next.invoke(((km1) input).b());
            }
            case 0: {
                w80.K(result);
                return next.invoke(((km1) input).b());
            }
        }
    }
}
