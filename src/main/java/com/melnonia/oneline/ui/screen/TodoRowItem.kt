package com.melnonia.oneline.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.melnonia.oneline.data.model.Todo
import java.time.LocalDate

internal class TodoRowItem(
    private val items: List<Todo>,
    private val today: LocalDate,
    private val pendingArchive: Set<Long>,
    private val onCircleTap: (Todo) -> Unit,
    private val onSwipeArchive: (Todo) -> Unit,
    private val onTodoEdit: (Todo) -> Unit,
    private val nowState: MutableState<LocalDate>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        val todo = items[index]
        // now is read from nowState on each composition, while today stays fixed from
        // construction.
        TodoListRow(
            todo = todo,
            today = today,
            now = nowState.value,
            pendingArchive = todo.id in pendingArchive,
            onCircleTap = onCircleTap,
            onSwipeArchive = onSwipeArchive,
            onTodoEdit = onTodoEdit,
            modifier = Modifier.animateItem(),
        )
    }
}
