/*
 * Declares a delayed resume of a continuation; scheduling a Runnable defaults to h00.a.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DisposableHandle;

public interface Delay {
    void scheduleResumeAfterDelay(long delay, CancellableContinuation continuation);

    default DisposableHandle invokeOnTimeout(long delay, Runnable block, CoroutineContext context) {
        return h00.a.invokeOnTimeout(delay, block, context);
    }
}
