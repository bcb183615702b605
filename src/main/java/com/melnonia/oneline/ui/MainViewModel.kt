package com.melnonia.oneline.ui

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.melnonia.oneline.data.TodoRepository
import com.melnonia.oneline.data.model.Todo
import com.melnonia.oneline.parser.ParsedTodo
import com.melnonia.oneline.parser.Parser
import com.melnonia.oneline.util.AppTime
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** 勾选圆圈填充的时长（毫秒）。 */
const val CIRCLE_FILL_MILLIS = 650L

class MainViewModel(app: Application) : AndroidViewModel(app) {

    private val repo = TodoRepository(app)
    private val parser = Parser()

    /** Combined view of the active and archived lists. */
    val state: StateFlow<UiState> = combine(repo.active, repo.archived) { a, b -> UiState(a, b) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UiState())

    /** Latest parse of the input line (first todo). */
    var lastParse by mutableStateOf<ParsedTodo?>(null)
        private set

    /** All todos parsed from the input line. */
    var lastParses by mutableStateOf<List<ParsedTodo>>(emptyList())
        private set

    /** IDs marked for archiving whose repository write is still pending. */
    private val _pendingArchive = MutableStateFlow<Set<Long>>(emptySet())
    val pendingArchive: StateFlow<Set<Long>> = _pendingArchive.asStateFlow()

    /** One-shot user-facing messages (archive failure etc.). */
    private val _messages = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val messages: SharedFlow<String> = _messages.asSharedFlow()

    /** Only updates the parse preview; never touches the database. */
    fun parse(text: String) {
        val parsedList = parser.parseAll(text)
        lastParses = parsedList
        lastParse = parsedList.firstOrNull()
    }

    fun previewExisting(todo: Todo) {
        val due = todo.dueAtMillis?.let {
            Instant.ofEpochMilli(it).atZone(AppTime.ZONE)
        }
        // The due time is split into a date and a time in AppTime.ZONE. A blank detail becomes
        // null.
        val parsed = ParsedTodo(
            cleanTitle = todo.title,
            dueDate = due?.toLocalDate(),
            dueTime = due?.toLocalTime(),
            repeatDays = todo.repeatDays,
            detail = todo.detail.ifBlank { null },
        )
        lastParse = parsed
        lastParses = listOf(parsed)
    }

    /** Parses and saves the input; returns the result for the UI. */
    fun add(text: String): AddResult {
        val parsedList = parser.parseAll(text)
        lastParses = parsedList
        lastParse = parsedList.firstOrNull()
        // The result is Blank only when every parsed item has a blank title.
        if (parsedList.isEmpty() || parsedList.all { it.cleanTitle.isBlank() }) return AddResult.Blank
        // A date or time error in any item rejects the whole line, and nothing is saved.
        if (parsedList.any { it.dateError }) return AddResult.DateError
        if (parsedList.any { it.timeError }) return AddResult.TimeError
        // The write runs asynchronously, so Success is returned before the rows exist.
        viewModelScope.launch { parsedList.forEach { repo.addFromParsed(it) } }
        return AddResult.Success
    }

    /** Edit an existing todo from the same one-line input used for creation. */
    fun edit(id: Long, text: String, keepRepeat: Boolean = true): AddResult {
        val parsed = parser.parse(text).let {
            if (keepRepeat) it else it.copy(repeatDays = 0)
        }
        lastParse = parsed
        lastParses = listOf(parsed)
        if (parsed.cleanTitle.isBlank()) return AddResult.Blank
        if (parsed.dateError) return AddResult.DateError
        if (parsed.timeError) return AddResult.TimeError
        viewModelScope.launch { repo.editFromParsed(id, parsed) }
        return AddResult.Success
    }

    fun addTestInOneMinute() {
        viewModelScope.launch { repo.addTestInOneMinute() }
    }

    fun archive(id: Long) = requestArchive(id)

    /**
     * Two-step archive:
     * 1. Mark the id in `pendingArchive`.
     * 2. After a 650 ms delay (only when `animate` is true), move it to archived
     *    if it is still pending, then clear the pending mark.
     */
    fun requestArchive(id: Long, animate: Boolean = true) {
        // A second request for an id that is already pending is ignored, so only one coroutine
        // archives it and clears its mark.
        if (id in _pendingArchive.value) return
        _pendingArchive.update { it + id }
        viewModelScope.launch {
            try {
                if (animate) delay(CIRCLE_FILL_MILLIS)
                // This check runs again after the delay because unarchive or delete may have
                // removed the id in the meantime; the archive is then skipped.
                if (id in _pendingArchive.value) {
                    val ok = repo.archive(id)
                    if (!ok) {
                        // tryEmit never suspends, so the message is dropped if no one is
                        // collecting or the four-slot buffer is full.
                        _messages.tryEmit("这条待办已经不在了")
                    }
                }
            } catch (e: CancellationException) {
                throw e   // 协程取消必须原样上抛（结构化并发契约）
            } catch (e: Throwable) {
                _messages.tryEmit("归档失败：${e.message ?: "未知错误"}")
            } finally {
                // The pending mark is cleared in every case: success, failure or cancellation.
                _pendingArchive.update { it - id }
            }
        }
    }

    fun unarchive(id: Long) {
        // 先把 pending 摘掉，再从归档中还原
        _pendingArchive.update { it - id }
        viewModelScope.launch { repo.unarchive(id) }
    }

    fun delete(id: Long) {
        // If delete happens during the 650 ms delay, the pending archive skips repo.archive.
        _pendingArchive.update { it - id }
        viewModelScope.launch { repo.delete(id) }
    }
}
