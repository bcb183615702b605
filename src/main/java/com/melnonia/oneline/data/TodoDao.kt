package com.melnonia.oneline.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.melnonia.oneline.data.model.Todo
import kotlinx.coroutines.flow.Flow

@Dao
interface TodoDao {
    /**
     * COALESCE gives undated rows a fixed large value, so they sort after dated rows below it;
     * ties go by createdAt.
     */
    @Query("SELECT * FROM todos WHERE archived = 0 ORDER BY COALESCE(dueAtMillis, 253402300799999) ASC, createdAt ASC")
    fun observeActive(): Flow<List<Todo>>

    @Query("SELECT * FROM todos WHERE archived = 1 ORDER BY completedAt DESC")
    fun observeArchived(): Flow<List<Todo>>

    /**
     * One-shot read with the same filter and order as observeActive.
     */
    @Query("SELECT * FROM todos WHERE archived = 0 ORDER BY COALESCE(dueAtMillis, 253402300799999) ASC, createdAt ASC")
    suspend fun getActiveAll(): List<Todo>

    @Query("SELECT * FROM todos WHERE id = :id")
    suspend fun getById(id: Long): Todo?

    @Insert
    suspend fun insert(todo: Todo): Long

    @Update
    suspend fun update(todo: Todo)

    /**
     * Rewrites only these five columns; start, end, archive and other fields keep their stored
     * values, unlike update, which writes the whole row.
     */
    @Query(
        "UPDATE todos SET title = :title, detail = :detail, dueAtMillis = :dueMillis, " +
            "hasExactTime = :hasExactTime, repeatDays = :repeatDays WHERE id = :id"
    )
    suspend fun updateContent(id: Long, title: String, detail: String, dueMillis: Long?, hasExactTime: Boolean, repeatDays: Int)

    @Query("DELETE FROM todos WHERE id = :id")
    suspend fun deleteById(id: Long)
}
