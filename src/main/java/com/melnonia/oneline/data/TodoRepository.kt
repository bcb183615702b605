package com.melnonia.oneline.data

import android.content.Context
import com.melnonia.oneline.data.model.Todo
import com.melnonia.oneline.parser.ParsedTodo
import com.melnonia.oneline.reminder.ReminderEngine
import com.melnonia.oneline.reminder.ReminderScheduler
import com.melnonia.oneline.util.AppTime
import com.melnonia.oneline.util.SettingsRepo
import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow

class TodoRepository(private val context: Context) {
    private val dao: TodoDao = AppDatabase.get(context).todoDao()

    val active: Flow<List<Todo>> = dao.observeActive()
    val archived: Flow<List<Todo>> = dao.observeArchived()

    /**
     * Create a todo from a parsed input. Returns the new row id.
     * If the todo has a due date, schedules the reminder immediately.
     */
    suspend fun addFromParsed(parsed: ParsedTodo): Long {
        val due = parsedToDue(parsed)
        val entity = Todo(
            title = parsed.cleanTitle,
            detail = parsed.detail ?: "",
            dueAtMillis = due?.first,
            hasExactTime = parsed.hasExactTime,
            repeatDays = parsed.repeatDays,
        )
        val id = dao.insert(entity)
        if (due != null) {
            ReminderScheduler.scheduleBlocking(context, id, due.first, due.second)
        }
        return id
    }

    /** Parse a ParsedTodo's due + exact info into (epochMillis, hasExactTime). */
    private fun parsedToDue(parsed: ParsedTodo): Pair<Long, Boolean>? {
        val zone = AppTime.ZONE
        val date = parsed.dueDate ?: return null
        // A date without a time falls back to the default minute of the day from settings.
        val time = parsed.dueTime ?: defaultTime(date)
        val instant = ZonedDateTime.of(date, time, zone).toInstant()
        return instant.toEpochMilli() to parsed.hasExactTime
    }

    /** Default time used when no explicit time was given but we need a due datetime. */
    private fun defaultTime(date: LocalDate): java.time.LocalTime {
        val minuteOfDay = SettingsRepo.defaultMinuteOfDay(context)
        // Minutes of the day map to hours and minutes, e.g. 540 gives 09:00. LocalTime.of throws
        // if the value is outside 0..1439.
        return java.time.LocalTime.of(minuteOfDay / 60, minuteOfDay % 60)
    }

    /** Test: create a todo due one minute from now and schedule its reminder. */
    suspend fun addTestInOneMinute(): Long {
        val zone = AppTime.ZONE
        // Drops seconds, then adds one minute, e.g. 10:23:45 becomes 10:24:00.
        val at = ZonedDateTime.now(zone).withSecond(0).withNano(0).plusMinutes(1)
        val millis = at.toInstant().toEpochMilli()
        val entity = Todo(
            title = "通知测试",
            detail = "下一分钟到期",
            dueAtMillis = millis,
            hasExactTime = true,
            repeatDays = 0,
        )
        val id = dao.insert(entity)
        ReminderScheduler.scheduleBlocking(context, id, millis, true)
        return id
    }

    /** Mark a todo complete. Auto-rolls repeating todos forward when enabled. */
    suspend fun archive(id: Long): Boolean {
        val todo = dao.getById(id) ?: return false
        if (todo.repeatDays > 0 && SettingsRepo.autoRepeatEnabled(context)) {
            rollForward(todo); return true
        }
        dao.update(todo.copy(archived = true, completedAt = System.currentTimeMillis()))
        ReminderScheduler.cancelForId(context, id)
        return true
    }

    /**
     * Advance a repeating todo to its next occurrence, keeping it active.
     *
     * Steps in WHOLE periods from the current occurrence until the result is no longer before
     * "now" (at most 400 steps). So marking complete on schedule moves exactly one period, while
     * marking late jumps several periods forward.
     */
    private suspend fun rollForward(todo: Todo) {
        val zone = AppTime.ZONE
        val dueMillis = todo.dueAtMillis ?: run {
            dao.update(todo.copy(completedAt = System.currentTimeMillis()))
            return
        }
        val dueZdt = Instant.ofEpochMilli(dueMillis).atZone(zone)
        val time = dueZdt.toLocalTime()
        val today = LocalDate.now(zone)
        val nowTime = java.time.LocalTime.now(zone)

        // Step whole periods from the current occurrence until not before "now".
        var candidate = dueZdt.toLocalDate()
        var guard = 0
        // The loop always advances at least one period, so completing on time never leaves the
        // same due date. Example: due Monday 09:00 every 7 days, completed Wednesday gives next
        // Monday; completed 15 days late steps three times. The guard caps it at 400 steps.
        do {
            candidate = candidate.plusDays(todo.repeatDays.toLong())
            guard++
        } while ((candidate.isBefore(today) || (candidate == today && time.isBefore(nowTime))) && guard < 400)

        // Keeps the original local time of day on the new date, so the wall-clock time holds
        // across offset changes in AppTime.ZONE.
        val newMillis = ZonedDateTime.of(candidate, time, zone).toInstant().toEpochMilli()

        // Keep the todo ACTIVE and move its due date to the next occurrence.
        dao.updateContent(todo.id, todo.title, todo.detail, newMillis, todo.hasExactTime, todo.repeatDays)
        ReminderScheduler.scheduleBlocking(context, todo.id, newMillis, todo.hasExactTime)
    }

    suspend fun unarchive(id: Long) {
        val todo = dao.getById(id) ?: return
        dao.update(todo.copy(archived = false, completedAt = null))
        if (todo.dueAtMillis != null) ReminderScheduler.scheduleFor(context, id, todo.dueAtMillis, todo.hasExactTime)
    }

    suspend fun delete(id: Long) {
        // The reminder is cancelled before the row is deleted.
        ReminderScheduler.cancelForId(context, id)
        dao.deleteById(id)
    }

    /** Replace a todo's content; reschedule or cancel the reminder to match. */
    suspend fun editFromParsed(id: Long, parsed: ParsedTodo) {
        val due = parsedToDue(parsed)
        dao.updateContent(
            id = id,
            title = parsed.cleanTitle,
            detail = parsed.detail ?: "",
            dueMillis = due?.first,
            hasExactTime = parsed.hasExactTime,
            repeatDays = parsed.repeatDays,
        )
        if (due == null) {
            ReminderScheduler.cancelForId(context, id)
        } else {
            val todo = dao.getById(id)
            if (todo != null && !todo.archived) {
                ReminderScheduler.scheduleBlocking(context, id, due.first, due.second)
            }
        }
    }

    suspend fun getById(id: Long): Todo? = dao.getById(id)

    // ----- notification actions -----

    /** "Complete" action: roll repeats forward / archive once. */
    suspend fun completeFromNotification(id: Long) { archive(id) }

    /**
     * "Undo" action: move a repeating todo back one period (or un-archive a
     * one-off) and return the fresh row.
     */
    suspend fun undoFromNotification(id: Long): Todo? {
        val todo = dao.getById(id) ?: return null
        if (todo.repeatDays > 0 && SettingsRepo.autoRepeatEnabled(context)) {
            val prev = ReminderEngine.previousOccurrence(todo.dueAtMillis, todo.repeatDays)
            if (prev != null) {
                dao.updateContent(todo.id, todo.title, todo.detail, prev, todo.hasExactTime, todo.repeatDays)
                ReminderScheduler.scheduleBlocking(context, todo.id, prev, todo.hasExactTime)
            }
            // Returns the row as read back from the database; if there is no previous occurrence,
            // it comes back unchanged.
            return dao.getById(id)
        } else {
            if (todo.archived) unarchive(id)
            return dao.getById(id)
        }
    }
}
