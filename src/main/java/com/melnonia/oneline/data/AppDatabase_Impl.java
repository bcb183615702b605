package com.melnonia.oneline.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppDatabaseOpenDelegate;
import unnamed.ClassRefs;
import unnamed.DaoProvider;
import unnamed.EmptyEntries;
import unnamed.LazyValue;
import unnamed.OpenDelegate;
import unnamed.TableChangeTracker;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Provider index 0 backs todoDao and index 1 backs focusSessionDao; each DAO is produced
     * by its LazyValue on the first getValue call.
     */
    public final LazyValue todoDao = new LazyValue(new DaoProvider(this, 0));

    public final LazyValue focusSessionDao = new LazyValue(new DaoProvider(this, 1));

    @Override
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // No auto-migrations are declared, so a fresh empty list is returned on every call.
        return new ArrayList();
    }

    @Override
    public final OpenDelegate createOpenHelper() {
        return new AppDatabaseOpenDelegate(this);
    }

    @Override
    public final TableChangeTracker createInvalidationTracker() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        // Only these two table names are passed to the tracker, and both maps it receives start
        // empty.
        return new TableChangeTracker(this, linkedHashMap, linkedHashMap2, "todos", "focus_sessions");
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverters() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(ClassRefs.of(TodoDao.class), EmptyEntries.DEFAULT);
        linkedHashMap.put(ClassRefs.of(FocusSessionDao.class), EmptyEntries.DEFAULT);
        return linkedHashMap;
    }

    @Override
    public final FocusSessionDao focusSessionDao() {
        return (FocusSessionDao) focusSessionDao.getValue();
    }

    @Override
    public final TodoDao todoDao() {
        return (TodoDao) todoDao.getValue();
    }
}
