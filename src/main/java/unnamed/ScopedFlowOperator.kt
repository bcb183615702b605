/*
 * A cold Flow whose collection depends on kind: kind 0 treats body as a builder block, and any
 * other kind treats it as source flows combined into lists.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class ScopedFlowOperator(
    private val kind: Int,
    private val body: Any
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Body is cast only at collection time, so a body of the wrong shape fails only when
        // collected.
        if (kind == 0) {
            // Runs the builder block against a context-checked collector.
            @Suppress("UNCHECKED_CAST")
            flow(body as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
        } else {
            // Emits the latest values of all source flows whenever any of them emits.
            @Suppress("UNCHECKED_CAST")
            combine((body as Array<Flow<Any?>>).asList()) { values -> values.toList() }.collect(collector)
        }
    }
}
