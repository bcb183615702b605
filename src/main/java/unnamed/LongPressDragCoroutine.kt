/*
 * Runs a three-step suspendable sequence over the j32 scope as a resumable coroutine. invoke builds
 * a fresh copy through p and starts it with r. Before each suspending helper, r stores the scope
 * and the next label, so a resume continues after that helper with its result in outcome. The third
 * step's Boolean picks onFinish or onCancel, and a CancellationException thrown at any step also
 * reaches onCancel before it is rethrown.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class LongPressDragCoroutine(
    @JvmField val onStart: (Any?) -> Any?,
    @JvmField val onFinish: () -> Any?,
    @JvmField val onCancel: () -> Any?,
    @JvmField val onDrag: (Any?, Any?) -> Any?,
    completion: Continuation<Any?>?
) : zo1(completion), (Any?, Any?) -> Any? {
    @JvmField
    var label = 0

    @JvmField
    var scope: Any? = null

    /**
     * Works on a new instance from p, not on this one, and passes Unit as the first result.
     */
    override fun invoke(scopeArg: Any?, completion: Any?): Any? {
        val pointerScope = scopeArg as j32
        return (p(completion as Continuation<Any?>, pointerScope) as LongPressDragCoroutine).r(Unit)
    }

    override fun p(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val loop = LongPressDragCoroutine(onStart, onFinish, onCancel, onDrag, completion)
        loop.scope = value
        return loop
    }

    override fun r(result: Any?): Any? {
        val state = label
        val suspended = COROUTINE_SUSPENDED
        // Rejects labels outside 0..3 before scope is cast.
        if (state !in 0..3) {
            we.u("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        if (state == 0) {
            w80.K(result)
        }
        val pointerScope = scope as j32
        var outcome = result
        // A cancellation at any step is reported through onCancel before it propagates
        try {
            if (state != 0) {
                w80.K(outcome)
            }
            if (state == 0) {
                scope = pointerScope
                label = 1
                outcome = b52.b(pointerScope, this, 2)
                if (outcome === suspended) return suspended
            }
            // Entered either by falling through from step 0 or on a resume at label 1; in both
            // cases outcome holds the cj1 whose a becomes downId.
            if (state <= 1) {
                val downId = (outcome as cj1).a
                scope = pointerScope
                label = 2
                outcome = l50.c(pointerScope, downId, this)
                if (outcome === suspended) return suspended
            }
            if (state <= 2) {
                // A null second-step result ends the run with Unit, and none of onStart, onFinish
                // or onCancel is called.
                val longPress = outcome as cj1? ?: return Unit
                onStart.invoke(la1(longPress.c))
                scope = pointerScope
                label = 3
                outcome = l50.f(pointerScope, longPress.a, g50(0, onDrag), this)
                if (outcome === suspended) return suspended
            }
            // When true, every entry of pointerScope.i.x.a that ca0.q accepts gets a called before
            // onFinish; when false, only onCancel runs.
            if (outcome as Boolean) {
                val changes = pointerScope.i.x.a
                val size = changes.size
                for (index in 0 until size) {
                    val change = changes[index] as cj1
                    if (ca0.q(change)) {
                        change.a()
                    }
                }
                onFinish.invoke()
            } else {
                onCancel.invoke()
            }
        } catch (e: CancellationException) {
            onCancel.invoke()
            throw e
        }
        return Unit
    }
}
