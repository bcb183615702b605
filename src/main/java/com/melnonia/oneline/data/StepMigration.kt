package com.melnonia.oneline.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 单步迁移 from → to（step 为本步在迁移链里的编号）。旧版本的表结构各不相同，每一步都把
 * todos 与 focus_sessions 补齐到实体现有的列：缺表则建表，缺列则加列（非空列带默认值），原有行保留。
 */
class StepMigration(startVersion: Int, endVersion: Int, val step: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        bringUp(db, "todos", TODO_COLUMNS)
        bringUp(db, "focus_sessions", FOCUS_SESSION_COLUMNS)
    }

    /**
     * Matching is by column name only: existing columns keep their current types, and columns not
     * in the list stay as they are.
     */
    private fun bringUp(db: SupportSQLiteDatabase, table: String, columns: List<Pair<String, String>>) {
        val idColumn = "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
        // Drops the DEFAULT clause for a freshly created table, so "TEXT NOT NULL DEFAULT ''"
        // becomes "TEXT NOT NULL"; defaults matter only when filling existing rows.
        val rest = columns.joinToString(", ") { (name, type) -> "`$name` ${type.substringBefore(" DEFAULT")}" }
        // On a table that already exists this does nothing, whatever its columns, which is why the
        // column check follows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `$table` ($idColumn, $rest)")
        val existing = mutableSetOf<String>()
        db.query("PRAGMA table_info(`$table`)").use { c ->
            val nameIndex = c.getColumnIndexOrThrow("name")
            // For a table just created above, this collects every listed name, so no ALTER
            // follows.
            while (c.moveToNext()) existing += c.getString(nameIndex)
        }
        for ((name, type) in columns) {
            // The full type with DEFAULT is used here, because SQLite will not add a NOT NULL
            // column without a non-null default; existing rows receive that default.
            if (name !in existing) db.execSQL("ALTER TABLE `$table` ADD COLUMN `$name` $type")
        }
    }

    private companion object {
        /** 列名与类型，同实体 Todo / FocusSession（id 除外）；非空列加列时用默认值填旧行。 */
        val TODO_COLUMNS = listOf(
            "title" to "TEXT NOT NULL DEFAULT ''",
            "detail" to "TEXT NOT NULL DEFAULT ''",
            "dueAtMillis" to "INTEGER",
            "startAtMillis" to "INTEGER",
            "endAtMillis" to "INTEGER",
            "hasExactTime" to "INTEGER NOT NULL DEFAULT 0",
            "repeatDays" to "INTEGER NOT NULL DEFAULT 0",
            "archived" to "INTEGER NOT NULL DEFAULT 0",
            "createdAt" to "INTEGER NOT NULL DEFAULT 0",
            "completedAt" to "INTEGER",
            "deletedAt" to "INTEGER",
            "tag" to "TEXT NOT NULL DEFAULT ''",
            "source" to "TEXT NOT NULL DEFAULT ''",
            "externalId" to "TEXT NOT NULL DEFAULT ''",
        )
        val FOCUS_SESSION_COLUMNS = listOf(
            "label" to "TEXT NOT NULL DEFAULT ''",
            "startedAtMillis" to "INTEGER NOT NULL DEFAULT 0",
            "endedAtMillis" to "INTEGER NOT NULL DEFAULT 0",
            "plannedSeconds" to "INTEGER NOT NULL DEFAULT 0",
            "actualSeconds" to "INTEGER NOT NULL DEFAULT 0",
            "completed" to "INTEGER NOT NULL DEFAULT 0",
            "createdAt" to "INTEGER NOT NULL DEFAULT 0",
        )
    }
}
