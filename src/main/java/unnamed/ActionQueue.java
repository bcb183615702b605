/*
 * Holds a dispatcher and error handler together with a lock object and a pending-action array,
 * initially sized 16, plus an `active` flag that starts false.
 */
package unnamed;

public final class ActionQueue {
    public final TaskDispatcher dispatcher;
    public final ErrorHandler errorHandler;
    public final Object lock;
    public final GrowableArray pending;
    public boolean active;

    public ActionQueue(TaskDispatcher dispatcher, ErrorHandler errorHandler) {
        super();
        this.dispatcher = dispatcher;
        this.errorHandler = errorHandler;
        this.lock = new Object();
        this.pending = new GrowableArray(new PendingAction[16]);
    }

}
