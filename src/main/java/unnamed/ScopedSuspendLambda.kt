/*
 * A suspend function object over a coroutine scope: on each call it reads the holder's state again
 * and dispatches on its fixed kind.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ScopedSuspendLambda(
    private val owner: OwnerHolder,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 0 runs the primary suspending action of the owner's state, any other kind the secondary one.
        val state = owner.state
        if (kind == 0) state.primary.execute() else state.secondary.complete()
    }
}
