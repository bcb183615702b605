/*
 * Declares the database with accessors for its two DAOs, a volatile shared instance slot guarded
 * by a lock, and a chain of single-step schema migrations.
 */
package com.melnonia.oneline.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.melnonia.oneline.data.model.FocusSession;
import com.melnonia.oneline.data.model.Todo;

@Database(entities = {Todo.class, FocusSession.class}, version = 9, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance;
    public static final Object lock = new Object();
    // 逐版本迁移：1→2 … 8→9
    public static final Migration[] MIGRATIONS = {new StepMigration(1, 2, 10), new StepMigration(2, 3, 11),
            new StepMigration(3, 4, 12), new StepMigration(4, 5, 13), new StepMigration(5, 6, 14),
            new StepMigration(6, 7, 15), new StepMigration(7, 8, 16), new StepMigration(8, 9, 17)};

    public abstract TodoDao todoDao();
    public abstract FocusSessionDao focusSessionDao();

    /** 进程内共享的数据库实例（oneline.db），首次使用时创建。 */
    public static AppDatabase get(Context context) {
        AppDatabase db = instance;
        if (db != null) return db;
        synchronized (lock) {
            if (instance == null) {
                instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "oneline.db")
                        .addMigrations(MIGRATIONS)
                        .build();
            }
            return instance;
        }
    }
}
