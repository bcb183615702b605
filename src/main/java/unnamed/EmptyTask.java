/*
 * A single shared task whose cancel does nothing, for cases with nothing scheduled.
 */
package unnamed;

public final class EmptyTask extends HomeworkSyncScheduler {
    public static final EmptyTask INSTANCE;

    @Override
    public final void cancel() {
    }

    static {
        INSTANCE = new EmptyTask();
    }

    public EmptyTask() {
        super();
    }
}
