/*
 * A suspend function object that steps the scroller by dir from its current index, then calls the
 * callback with guard and true.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ScheduleStepLambda(
    private val scroller: Scroller,
    private val dir: Int,
    private val callback: (Int, Boolean) -> Unit,
    private val guard: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Moves by dir from the current index, then reports guard as selected.
        val target = scroller.currentIndex() + dir
        // Example: at index 4 with dir -1 the scroller moves to 3.
        scroller.scrollTo(target)
        callback(guard, true)
    }
}
