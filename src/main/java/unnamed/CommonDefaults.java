/*
 * Exposes one shared task dispatcher, taken from the coroutine dispatchers after the scheduler
 * class has been loaded.
 */
package unnamed;

public abstract class CommonDefaults {
    public static final TaskDispatcher defaultValue;

    static {
        // Reads the scheduler so its class is initialised first
        SchedulerDispatcher scheduler = SchedulerDefaults.scheduler;
        defaultValue = CoroutineDispatchers.dispatcher;
    }
}
