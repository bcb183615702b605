/*
 * Manages a single subscription, passing each value from the one pending slot into lastValue and
 * rotating two buffers under the lock a.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SingleSubscriptionFlowManager extends nr {
    public final k3 lifecycle;
    public dw1 subscription;
    public final um1 snapshotHandler;
    public Object pendingValue;
    public Object lastValue;
    public l61 activeBuffer;
    public l61 spareBuffer;

    public SingleSubscriptionFlowManager() {
        super(2);
        this.snapshotHandler = new um1(9, this);
        final u00 observer = new u00(23, this);
        xy1.b(xy1.a);
        synchronized (xy1.c) {
            // The observer is added to xy1.h under the xy1.c lock, and lifecycle holds it so that
            // e can undo this through lifecycle.c().
            xy1.h = lo.Z(xy1.h, observer);
        }
        lifecycle = new k3(observer);
    }

    @Override
    public final void c(final dw1 subscription) {
        pendingValue = null;
        // Clears only the unpublished side; lastValue and activeBuffer keep what d last published.
        spareBuffer = null;
    }

    // publishes the pending value and swaps the buffers
    @Override
    public final void d() {
        synchronized (this.a) {
            lastValue = pendingValue;
            if (spareBuffer == null) {
                activeBuffer = null;
            } else {
                l61 buffer = activeBuffer;
                if (buffer == null) {
                    buffer = new l61();
                    activeBuffer = buffer;
                }
                activeBuffer = spareBuffer;
                // The old active buffer, created if it was absent, becomes spare, so the two
                // buffers alternate instead of being newly created on each call.
                spareBuffer = buffer;
            }
        }
    }

    @Override
    public final void e() {
        lifecycle.c();
        pendingValue = null;
        spareBuffer = null;
        synchronized (this.a) {
            subscription = null;
            lastValue = null;
            activeBuffer = null;
        }
    }

    @Override
    public final Function1 i(final dw1 subscription) {
        final dw1 current = this.subscription;
        if (current != null && !current.equals(subscription)) {
            // A second, different subscription is reported through hk1.b and then still replaces
            // the stored one.
            hk1.b("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions");
        }
        this.subscription = subscription;
        return snapshotHandler;
    }

    @Override
    public final void j(final nm termination) {
        subscription = null;
        pendingValue = null;
        spareBuffer = null;
        // Because pending and spare were just cleared, this d call leaves lastValue and
        // activeBuffer null.
        d();
    }
}
