/*
 * Holds a single claim flag for a slot. tryClaim succeeds only while claimed is null and then
 * stores SlotMarkers.EMPTY in it. release resets it to null, so the next tryClaim can succeed
 * again.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ClaimGate extends SlotBase {
    public final AtomicReference claimed = new AtomicReference(null);

    @Override
    public final boolean tryClaim(SlotOwner owner) {
        AtomicReference claimed = this.claimed;
        if (claimed.get() != null) {
            return false;
        } else {
            claimed.set(SlotMarkers.EMPTY);
            return true;
        }
    }

    @Override
    public final Continuation[] release(SlotOwner owner) {
        claimed.set(null);
        return ContinuationArrays.EMPTY;
    }
}
