/*
 * Performs compare-and-set and ordered writes on fields of FutureState and WaiterNode objects
 * through five injected AtomicReferenceFieldUpdater instances, one per field role. The three
 * boolean methods c, d and e share one shape, each on its own updater, while y and z write with
 * lazySet through waiterNextUpdater and waiterThreadUpdater.
 */
package unnamed;

public final class ReferenceUpdaters extends xz {
     public final java.util.concurrent.atomic.AtomicReferenceFieldUpdater waiterThreadUpdater;
     public final java.util.concurrent.atomic.AtomicReferenceFieldUpdater waiterNextUpdater;
     public final java.util.concurrent.atomic.AtomicReferenceFieldUpdater waitersUpdater;
     public final java.util.concurrent.atomic.AtomicReferenceFieldUpdater listenersUpdater;
     public final java.util.concurrent.atomic.AtomicReferenceFieldUpdater valueUpdater;

    public ReferenceUpdaters(
        java.util.concurrent.atomic.AtomicReferenceFieldUpdater waiterThreadUpdater,
        java.util.concurrent.atomic.AtomicReferenceFieldUpdater waiterNextUpdater,
        java.util.concurrent.atomic.AtomicReferenceFieldUpdater waitersUpdater,
        java.util.concurrent.atomic.AtomicReferenceFieldUpdater listenersUpdater,
        java.util.concurrent.atomic.AtomicReferenceFieldUpdater valueUpdater
    ) {
        this.waiterThreadUpdater = waiterThreadUpdater;
        this.waiterNextUpdater = waiterNextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    /**
     * Returns true on the first successful swap and false only once a read shows the field no
     * longer holds expect, compared by reference.
     */
    @Override
    public final boolean c(FutureState node, ListenerNode expect, ListenerNode update) {
        // Retry while the field still holds the expected value
        do {
            if (this.listenersUpdater.compareAndSet(node, expect, update)) {
                return true;
            }
        } while (this.listenersUpdater.get(node) == expect);

        return false;
    }

    @Override
    public final boolean d(FutureState node, Object expect, Object update) {
        do {
            if (this.valueUpdater.compareAndSet(node, expect, update)) {
                return true;
            }
        } while (this.valueUpdater.get(node) == expect);

        return false;
    }

    /**
     * Swaps the future's waiters head through waitersUpdater, while y writes a waiter's next link
     * through waiterNextUpdater, so the swap and the plain write go through separate updaters.
     */
    @Override
    public final boolean e(FutureState node, WaiterNode expect, WaiterNode update) {
        do {
            if (this.waitersUpdater.compareAndSet(node, expect, update)) {
                return true;
            }
        } while (this.waitersUpdater.get(node) == expect);

        return false;
    }

    /**
     * lazySet is an ordered store without a full fence, so another thread may briefly still read
     * the old value; callers must tolerate that.
     */
    @Override
    public final void y(WaiterNode node, WaiterNode update) {
        this.waiterNextUpdater.lazySet(node, update);
    }

    @Override
    public final void z(WaiterNode node, Thread update) {
        this.waiterThreadUpdater.lazySet(node, update);
    }
}
