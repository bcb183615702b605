/*
 * Supplies the field updates that FutureState's listener, value and waiter lists need. Each
 * compare-and-set runs under the FutureState's own monitor, so the check and the write happen
 * together with respect to any other such call on the same object.
 */
package unnamed;

public final class NodeFieldUpdater extends ContextFactory {
    @Override
    public final boolean compareAndSetHead(FutureState key, ListenerNode expected, ListenerNode update) {
        // Lock-based compare-and-set on the owner object.
        synchronized (key) {
            // Comparison is by reference, so an equal but distinct node still fails.
            if (key.listeners != expected) {
                return false;
            }
            key.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetItem(FutureState key, Object expected, Object update) {
        // Lock-based compare-and-set on the owner object.
        synchronized (key) {
            if (key.value != expected) {
                return false;
            }
            key.value = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetNext(FutureState key, WaiterNode expected, WaiterNode update) {
        // Lock-based compare-and-set on the owner object.
        synchronized (key) {
            if (key.waiters != expected) {
                return false;
            }
            key.waiters = update;
            return true;
        }
    }

    /**
     * These are plain unsynchronized writes; only the compare-and-set methods take the lock.
     */
    @Override
    public final void setNodeNext(WaiterNode key, WaiterNode value) {
        key.next = value;
    }

    @Override
    public final void setNodeThread(WaiterNode key, Thread value) {
        key.thread = value;
    }
}
