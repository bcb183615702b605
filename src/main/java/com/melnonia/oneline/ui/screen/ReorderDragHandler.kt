/*
 * Lets a board be reordered by long-press drag: vertical travel accumulates in dragDelta, and once
 * it rounds to a whole row the board moves that many slots in orderState. The order captured at
 * drag start lets cancel restore it and lets end call onReorder only if the order really changed.
 */
package com.melnonia.oneline.ui.screen

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.melnonia.oneline.util.HomeBoard
import kotlin.math.roundToInt

/** Long-press drag handler that moves [board] within [orderState] while it is dragged. */
internal class ReorderDragHandler(
    private val board: HomeBoard,
    private val orderState: MutableState<List<HomeBoard>>,
    private val draggingId: MutableState<String?>,
    private val dragDelta: MutableFloatState,
    private val orderAtDragStart: MutableState<List<HomeBoard>>,
    private val onReorder: (List<HomeBoard>) -> Unit,
    private val rowHeightPx: Float,
) : PointerInputEventHandler{
    /**
     * dragDelta is clamped so the board cannot go past the first or last slot, and steps rounds it
     * to whole rows, so with rowHeightPx 100 an offset of 160 is 2 steps.
     */
    override suspend fun PointerInputScope.invoke() = detectDragGesturesAfterLongPress(
        onDragStart = {
            draggingId.value = board.id
            dragDelta.floatValue = 0f
            orderAtDragStart.value = orderState.value
        },
        onDragEnd = {
            val start = orderAtDragStart.value
            draggingId.value = null
            dragDelta.floatValue = 0f
            if (orderState.value != start) onReorder(orderState.value)
        },
        onDragCancel = {
            val start = orderAtDragStart.value
            draggingId.value = null
            dragDelta.floatValue = 0f
            orderState.value = start
        },
        onDrag = { change, dragAmount ->
            change.consume()
            val fromIdx = orderState.value.indexOf(board)
            val maxDown = (orderState.value.lastIndex - fromIdx) * rowHeightPx
            dragDelta.floatValue += dragAmount.y
            dragDelta.floatValue = dragDelta.floatValue.coerceIn(-fromIdx * rowHeightPx, maxDown)
            val steps = (dragDelta.floatValue / rowHeightPx).roundToInt()
            val newIdx = fromIdx + steps
            if (steps != 0 && newIdx in orderState.value.indices) {
                // A fresh list is assigned so the state change is observed; removal comes before
                // insertion, and newIdx is valid because it lies in the original indices.
                orderState.value = orderState.value.toMutableList().apply {
                    removeAt(fromIdx)
                    add(newIdx, board)
                }
                // Keeps the leftover offset relative to the new slot, so 160 minus two rows of 100
                // leaves -40.
                dragDelta.floatValue -= (newIdx - fromIdx) * rowHeightPx
                dragDelta.floatValue =
                    dragDelta.floatValue.coerceIn(
                        -newIdx * rowHeightPx,
                        (orderState.value.lastIndex - newIdx) * rowHeightPx,
                    )
            }
        },
    )
}
