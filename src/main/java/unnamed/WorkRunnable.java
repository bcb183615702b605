/*
 * Tells each listener, in list order, that the processor's work spec id has executed. It then
 * hands the scheduler, the database and the same listener list to WorkCleanup.cleanup.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.Iterator;
import java.util.List;

public final class WorkRunnable implements Runnable{
    public final List listeners;
    public final TaskProcessor processor;
    public final Scheduler scheduler;
    public final WorkDatabase database;

    public WorkRunnable (List listeners, TaskProcessor processor, Scheduler scheduler, WorkDatabase database) {
        this.listeners = listeners;
        this.processor = processor;
        this.scheduler = scheduler;
        this.database = database;
    }

    @Override
    public final void run() {
        Iterator listenersIterator = listeners.iterator();
        while (listenersIterator.hasNext()) {
            ((ExecutionListener) listenersIterator.next()).onExecuted(processor.workSpecId);
        }
        // Cleanup runs only after every listener has returned; an exception from a listener ends
        // the loop and skips cleanup.
        WorkCleanup.cleanup(this.scheduler, this.database, this.listeners);
    }
}
