/*
 * Declares the database with accessors for its two DAOs, a volatile shared instance slot guarded
 * by a lock, and a chain of single-step schema migrations.
 */
package com.melnonia.oneline.data;

import unnamed.DatabaseBase;
import unnamed.DatabaseLock;
import unnamed.FocusSessionDao;
import unnamed.SchemaMigration;
import unnamed.StepMigration;
import unnamed.TodoDao;

public abstract class AppDatabase extends DatabaseBase {
    public static volatile AppDatabase instance;
    public static final DatabaseLock lock = new DatabaseLock(2);
    // 逐版本迁移：1→2 … 8→9
    public static final SchemaMigration[] MIGRATIONS = {new StepMigration(1, 2, 10), new StepMigration(2, 3, 11),
            new StepMigration(3, 4, 12), new StepMigration(4, 5, 13), new StepMigration(5, 6, 14),
            new StepMigration(6, 7, 15), new StepMigration(7, 8, 16), new StepMigration(8, 9, 17)};

    public abstract TodoDao getTodoDao();
    public abstract FocusSessionDao getFocusSessionDao();
}
