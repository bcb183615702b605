/*
 * Performs compare-and-set and ordered writes on fields of o1 and n1 nodes through five injected
 * AtomicReferenceFieldUpdater instances, one per field role. The three boolean methods c, d and e
 * share one shape, each on its own updater, while y and z write with lazySet through nextUpdater
 * and threadUpdater.
 */
package unnamed;

public final class ReferenceUpdaters extends xz {
     public final java.util.concurrent.atomic.AtomicReferenceFieldUpdater threadUpdater;
     public final java.util.concurrent.atomic.AtomicReferenceFieldUpdater nextUpdater;
     public final java.util.concurrent.atomic.AtomicReferenceFieldUpdater casNextUpdater;
     public final java.util.concurrent.atomic.AtomicReferenceFieldUpdater casPrevUpdater;
     public final java.util.concurrent.atomic.AtomicReferenceFieldUpdater casResultUpdater;

    public ReferenceUpdaters(
        java.util.concurrent.atomic.AtomicReferenceFieldUpdater threadUpdater,
        java.util.concurrent.atomic.AtomicReferenceFieldUpdater nextUpdater,
        java.util.concurrent.atomic.AtomicReferenceFieldUpdater casNextUpdater,
        java.util.concurrent.atomic.AtomicReferenceFieldUpdater casPrevUpdater,
        java.util.concurrent.atomic.AtomicReferenceFieldUpdater casResultUpdater
    ) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.casNextUpdater = casNextUpdater;
        this.casPrevUpdater = casPrevUpdater;
        this.casResultUpdater = casResultUpdater;
    }

    /**
     * Returns true on the first successful swap and false only once a read shows the field no
     * longer holds expect, compared by reference.
     */
    @Override
    public final boolean c(o1 node, k1 expect, k1 update) {
        // Retry while the field still holds the expected value
        do {
            if (this.casPrevUpdater.compareAndSet(node, expect, update)) {
                return true;
            }
        } while (this.casPrevUpdater.get(node) == expect);

        return false;
    }

    @Override
    public final boolean d(o1 node, Object expect, Object update) {
        do {
            if (this.casResultUpdater.compareAndSet(node, expect, update)) {
                return true;
            }
        } while (this.casResultUpdater.get(node) == expect);

        return false;
    }

    /**
     * Uses casNextUpdater, while y writes through nextUpdater, so the swap and the plain write of
     * this link go through separate updaters.
     */
    @Override
    public final boolean e(o1 node, n1 expect, n1 update) {
        do {
            if (this.casNextUpdater.compareAndSet(node, expect, update)) {
                return true;
            }
        } while (this.casNextUpdater.get(node) == expect);

        return false;
    }

    /**
     * lazySet is an ordered store without a full fence, so another thread may briefly still read
     * the old value; callers must tolerate that.
     */
    @Override
    public final void y(n1 node, n1 update) {
        this.nextUpdater.lazySet(node, update);
    }

    @Override
    public final void z(n1 node, Thread update) {
        this.threadUpdater.lazySet(node, update);
    }
}
