/*
 * Holds a queue of Dispatchable items and dispatches each in order with the given hint.
 */
package unnamed

import androidx.compose.runtime.collection.mutableVectorOf

class TaskRunner {
    val queue = mutableVectorOf<Dispatchable>()

    suspend fun runAll(hint: UnspecifiedRect) {
        queue.forEach { item ->
            item.dispatch { hint }
        }
    }
}
