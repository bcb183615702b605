/*
 * Maps each emitted value to a top-bar offset by clamping it to 0..maxCollapsePx and negating it,
 * so 300 with max 120 gives -120.
 */
package com.melnonia.oneline.ui.screen

import kotlinx.coroutines.flow.FlowCollector

internal class TopBarOffsetCollector(
    private val topBarCollapse: TopBarCollapseState,
    private val maxCollapsePx: Float,
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        topBarCollapse.offset.floatValue = -value.coerceIn(0f, maxCollapsePx)
    }
}
