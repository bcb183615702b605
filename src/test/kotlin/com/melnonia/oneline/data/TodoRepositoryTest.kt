package com.melnonia.oneline.data

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.melnonia.oneline.data.model.FocusSession
import com.melnonia.oneline.data.model.Todo
import com.melnonia.oneline.parser.ParsedTodo
import com.melnonia.oneline.resetDatabase
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TodoRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun closeDatabase() {
        resetDatabase()
    }

    @Test
    fun addArchiveUnarchive() = runBlocking {
        val repo = TodoRepository(context)
        val day = LocalDate.now().plusDays(2)
        // The returned id is reused below. Archiving an id 100 past it must report false, because
        // that row does not exist.
        val id = repo.addFromParsed(ParsedTodo("交报告", day, LocalTime.of(15, 0), 0, detail = "周报"))
        val added = repo.active.first().single()
        assertEquals("交报告", added.title)
        assertEquals("周报", added.detail)
        assertTrue(added.hasExactTime)

        assertTrue(repo.archive(id))
        assertTrue(repo.active.first().isEmpty())
        assertEquals(listOf(id), repo.archived.first().map { it.id })

        repo.undoFromNotification(id)
        assertEquals(listOf(id), repo.active.first().map { it.id })
        assertFalse(repo.archive(id + 100))
    }

    @Test
    fun repeatingTodoRollsForwardAndUndoesBack() = runBlocking {
        val repo = TodoRepository(context)
        val due = System.currentTimeMillis() - 3 * 86_400_000L
        val id = AppDatabase.get(context).todoDao()
            .insert(Todo(title = "周会", dueAtMillis = due, hasExactTime = true, repeatDays = 7))

        repo.completeFromNotification(id)
        val rolled = repo.getById(id)!!
        assertFalse(rolled.archived)
        assertEquals(due + 7 * 86_400_000L, rolled.dueAtMillis)

        assertEquals(due, repo.undoFromNotification(id)!!.dueAtMillis)
    }

    @Test
    fun migrationFromVersionOneKeepsRows() = runBlocking {
        // Writes a version-1 schema by hand, with no detail column and no focus_sessions table.
        // AppDatabase.get therefore has to migrate it and keep the existing row.
        val file = context.getDatabasePath("oneline.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE todos (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT NOT NULL, dueAtMillis INTEGER, archived INTEGER NOT NULL)")
            db.execSQL("INSERT INTO todos (title, dueAtMillis, archived) VALUES ('旧待办', 5, 0)")
            db.version = 1
        }
        val database = AppDatabase.get(context)
        val old = database.todoDao().getActiveAll().single()
        assertEquals("旧待办", old.title)
        assertEquals(5L, old.dueAtMillis)
        // The row from before the migration gets an empty detail, and the focus_sessions table is
        // usable afterward.
        assertEquals("", old.detail)
        assertTrue(database.focusSessionDao().insert(FocusSession(startedAtMillis = 1, endedAtMillis = 2, plannedSeconds = 60, actualSeconds = 1, completed = false, createdAt = 2)) > 0)
    }
}
