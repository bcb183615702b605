/*
 * Stores one fixed-size block of a channel's slots in a single atomic array, where slot i keeps
 * its element at 2i and its state at 2i+1. Cancellation of a waiting sender or receiver moves its
 * slot to an interrupted state and clears the element. Receive-side cancellations also notify the
 * owning channel with the slot's global index.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends Segment {
    public final Channel channel;
    public final AtomicReferenceArray data;

    public ChannelSegment(long id, ChannelSegment prev, Channel channel, int useStallingFastPath) {
        super(id, prev, useStallingFastPath);
        this.channel = channel;
        // Twice the segment size, because every slot takes two cells: element then state.
        this.data = new AtomicReferenceArray<>(ChannelStates.SEGMENT_SIZE * 2);
    }

    @Override
    public final int getNumberOfSlots() {
        return ChannelStates.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int index, CoroutineContext context) {
        int size = ChannelStates.SEGMENT_SIZE;
        // Indices at or above the segment size mark a send-side waiter; the size is subtracted to
        // get the real slot. For example, with size 32, index 35 is send slot 3.
        boolean writeOperation = index >= size;
        if (writeOperation) index -= size;
        // the slot's element is read but not delivered anywhere
        this.data.get(index * 2);
        while (true) {
            Object state = this.getState(index);
            if (state instanceof Waiter || state instanceof WaiterWithIndex) {
                // A failed CAS means another thread changed the state, so the loop rereads it and
                // decides again.
                if (!casState(
                        index,
                        state,
                        writeOperation
                        ? ChannelStates.INTERRUPTED_SEND
                        : ChannelStates.INTERRUPTED_RECEIVE)) {
                    continue;
                }
                setElement(index, null);
                // Passing `!writeOperation` means only receive-side cancellations report to the
                // channel. Both sides then call `onSlotCleaned`.
                completeSlot(index, !writeOperation);
                return;
            } else if (state == ChannelStates.INTERRUPTED_SEND || state == ChannelStates.INTERRUPTED_RECEIVE) {
                setElement(index, null);
                return;
            } else if (state == ChannelStates.RESUMING_BY_BUFFER || state == ChannelStates.RESUMING_BY_RECEIVER) {
                // another party is resuming this slot; wait until it settles
                continue;
            } else if (
                    state == ChannelStates.POISONED || state == ChannelStates.DONE || state == ChannelStates.CLOSED) {
                // Slots that are already poisoned, done or closed need no cleanup.
                return;
            } else {
                SharedLambda.reportUnexpected(state, "unexpected state: ");
                return;
            }
        }
    }

    public final boolean casState(int index, Object expect, Object update) {
        int stateIndex = index * 2 + 1;
        while (true) {
            AtomicReferenceArray array = this.data;
            // The loop returns false only after observing a value different from `expect`. It
            // returns true as soon as a swap succeeds.
            if (array.compareAndSet(stateIndex, expect, update)) {
                return true;
            }
            if (array.get(stateIndex) != expect) {
                return false;
            }
        }
    }

    public final Object getState(int index) {
        return this.data.get(index * 2 + 1);
    }

    public final void completeSlot(int index, boolean cancelled) {
        if (cancelled) {
            Channel owner = this.channel;
            long slots = ChannelStates.SEGMENT_SIZE;
            // The global slot index is segment id * size + index. For example, segment 2, size 32,
            // slot 5 gives 69.
            owner.onSlotCancelled(this.id * slots + index);
        }

        this.onSlotCleaned();
    }

    public final void setElement(int index, Object element) {
        this.data.set(index * 2, element);
    }

    public final void setState(int index, Object state) {
        this.data.set(index * 2 + 1, state);
    }
}
