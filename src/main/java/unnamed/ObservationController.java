/*
 * Caches one function per tracked scope and keeps pendingItems in step with queued insert and
 * removal operations. The constructor registers an apply observer with SnapshotRegistry and keeps
 * its registration in manager; reset disposes it and clears every collection. onEvent drops a
 * scope's cached function, queues its removal and applies the queue at once. pendingItems is
 * changed only inside applyQueue and reset, each time under the base class lock.
 */
package unnamed;

import java.util.ArrayList;

public final class ObservationController extends ObservationBase {
    public final HashMapTable pendingItems = ResourceResolver.newMap();
    public final ArrayList queuedOps = new ArrayList();
    public final HashSetTable removed;
    public final HashMapTable cache;
    public final ObserverRegistration manager;

    public ObservationController() {
        super(2);
        removed = new HashSetTable();
        cache = new HashMapTable();

        ComposeLambdaDispatcher applyObserver = new ComposeLambdaDispatcher(18, this);

        SnapshotRegistry.advanceGlobal(SnapshotRegistry.EMPTY_ACTION);
        // The read and the reassignment of applyObservers happen together under
        // SnapshotRegistry.LOCK.
        synchronized (SnapshotRegistry.LOCK) {
            SnapshotRegistry.applyObservers = ListUtils.plus(SnapshotRegistry.applyObservers, applyObserver);
        }
        manager = new ObserverRegistration(applyObserver);
    }

    @Override
    public final void enqueueSnapshot(TrackedScope scope) {
        queuedOps.add(new RemovalOp(scope));
    }

    @Override
    public final void applyQueue() {
        synchronized (lock) {
            ArrayList ops = this.queuedOps;
            int size = ops.size();
            // Operations replay in queue order, so an insert followed by a removal of the same key
            // leaves that key absent. Any other op type throws NoMatchingBranchError.
            for (int pos = 0; pos < size; pos++) {
                QueuedOp op = (QueuedOp) ops.get(pos);
                if (op instanceof InsertOp) {
                    ResourceResolver.putEntry(pendingItems, ((InsertOp) op).key, ((InsertOp) op).value);
                } else {
                    if (!(op instanceof RemovalOp)) {
                        throw new NoMatchingBranchError();
                    }

                    ResourceResolver.removeEntry(pendingItems, ((RemovalOp) op).key);
                }
            }
        }

        queuedOps.clear();
    }

    @Override
    public final void reset() {
        manager.dispose();

        queuedOps.clear();
        cache.clear();
        synchronized (lock) {
            pendingItems.clear();
        }
    }

    @Override
    public final ComposeFunction1 getOrCreate(TrackedScope scope) {
        HashMapTable table = cache;
        ComposeFunction1 result = (ComposeFunction1) table.get(scope);

        if (result == null) {
            result = new SwitchLambda(29, this, scope);
            int slot = table.findSlot(scope);
            // A negative slot encodes the insertion index as its bitwise complement; XOR with -1
            // recovers it, so -4 becomes 3.
            if (slot < 0) {
                slot ^= -1;
            }
            Object[] values = table.values;

            table.keys[slot] = scope;
            values[slot] = result;
        }

        return result;
    }

    @Override
    public final void onEvent(TrackedNode state) {
        cache.remove(state);

        enqueueSnapshot(state);
        applyQueue();
    }
}
