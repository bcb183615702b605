/*
 * SQLite open helper that creates its underlying OpenHelperDelegate lazily on first use, guarded
 * by SynchronizedLazy. getWritableDatabase forces creation. close and the write-ahead setting act
 * on the delegate only if it already exists, so neither opens a database as a side effect.
 */
package unnamed;

import android.content.Context;

public final class LazySqliteOpenHelper implements SqliteOpenHelper {

    public final Context context;

    public final String name;

    public final SynchronizedLazy lazyDelegate;

    public final boolean readOnly;

    public final boolean enabled;
    public boolean writeAheadEnabled;
    public final DatabaseCallback callback;

    public LazySqliteOpenHelper(final Context context, final String name, final DatabaseCallback callback, final boolean readOnly, final boolean enabled) {
        // The getClass call fails fast when callback is null.
        callback.getClass();
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.readOnly = readOnly;
        this.enabled = enabled;
        final LazyInit initializer = new LazyInit(10, this);
        this.lazyDelegate = new SynchronizedLazy(initializer);
    }

    @Override
    public final void close() {
        // Checking the lazy value against UNINITIALIZED avoids creating the delegate just to close
        // it.
        if (this.lazyDelegate.value != StatePolicy.UNINITIALIZED) {
            ((OpenHelperDelegate) lazyDelegate.getValue()).close();
        }
    }

    @Override
    public final String getDatabaseName() {
        return this.name;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(final boolean enabled) {
        if (this.lazyDelegate.value != StatePolicy.UNINITIALIZED) {
            ((OpenHelperDelegate) lazyDelegate.getValue()).setWriteAheadLoggingEnabled(enabled);
        }
        // The flag is recorded even before the delegate exists, so the latest setting is always
        // kept here.
        this.writeAheadEnabled = enabled;
    }

    @Override
    public final SupportDatabase getWritableDatabase() {
        return ((OpenHelperDelegate) this.lazyDelegate.getValue()).getDatabase(true);
    }
}
