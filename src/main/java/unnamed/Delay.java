/*
 * Declares a delayed resume of a continuation; scheduling a Runnable defaults to h00.a.
 */
package unnamed;

public interface DelayedScheduler {
    void resumeAfter(long delay, am continuation);

    default t30 scheduleBlock(long delay, Runnable block, qv context) {
        return h00.a.scheduleBlock(delay, block, context);
    }
}
