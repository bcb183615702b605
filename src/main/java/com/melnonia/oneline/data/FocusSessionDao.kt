/*
 * Room DAO that only inserts finished focus sessions and returns the new row id.
 */
package com.melnonia.oneline.data

import androidx.room.Dao
import androidx.room.Insert
import com.melnonia.oneline.data.model.FocusSession

@Dao
interface FocusSessionDao {
    @Insert
    suspend fun insert(session: FocusSession): Long
}
