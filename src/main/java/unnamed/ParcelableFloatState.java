/*
 * A snapshot-aware mutable float that can also be parceled. Its value lives in a chain of
 * FloatStateRecords that starts at firstStateRecord. Reads resolve the record through
 * SnapshotOps.readable. Writes obtain a writable record under SnapshotOps.lock and then report the
 * write with notifyWrite. Only the float value is written to a Parcel, and CREATOR rebuilds the
 * state from it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableFloatState extends StateObjectBase implements Parcelable, TrackedState, StateHolder, MutableValueState {

    public static final Parcelable.Creator<ParcelableFloatState> CREATOR = new FloatStateCreator(4);
    public FloatStateRecord firstStateRecord;

    public ParcelableFloatState(float value) {
        SnapshotFrame currentSnapshot = SnapshotOps.currentSnapshot();
        // The first record is tagged with the current snapshot's id. When the state is created
        // outside the global snapshot, a second record with the same value and id 1 is linked
        // behind it.
        FloatStateRecord record = new FloatStateRecord(value, currentSnapshot.id());
        if (!(currentSnapshot instanceof GlobalSnapshotFrame)) {
            record.next = new FloatStateRecord(value, 1L);
        }
        this.firstStateRecord = record;
    }

    @Override
    public final StateEntry getFirstStateRecord() {
        return this.firstStateRecord;
    }

    @Override
    public final StateEntry mergeRecords(StateEntry previous, StateEntry current, StateEntry applied) {
        FloatStateRecord currentRecord = (FloatStateRecord) current;
        FloatStateRecord appliedRecord = (FloatStateRecord) applied;
        // Two conflicting writes merge only when they hold the same value, in which case
        // current is returned. Otherwise null reports that they cannot be merged. The previous
        // record is not consulted.
        if (currentRecord.value == appliedRecord.value) {
            return current;
        }
        return null;
    }

    @Override
    public final void setFirstStateRecord(StateEntry stateRecord) {
        this.firstStateRecord = (FloatStateRecord) stateRecord;
    }

    @Override
    public final HomeworkReminders getPolicy() {
        return HomeworkReminders.variantSixteen;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final float getFloatValue() {
        return ((FloatStateRecord) SnapshotOps.readable(this.firstStateRecord, this)).value;
    }

    @Override
    public final Object getValue() {
        return Float.valueOf(getFloatValue());
    }

    public final void setFloatValue(float value) {
        FloatStateRecord currentRecord = (FloatStateRecord) SnapshotOps.current(this.firstStateRecord);
        // An equal value returns early, which skips both the writable-record lookup and the write
        // notification. Because 0.0f == -0.0f, writing -0.0 over 0.0 is ignored, while NaN never
        // compares equal and is always written.
        if (currentRecord.value == value) {
            return;
        }
        FloatStateRecord first = this.firstStateRecord;
        SnapshotFrame snapshot;
        // The snapshot is captured and the value stored under the lock, while notifyWrite runs
        // after the lock is released.
        synchronized (SnapshotOps.lock) {
            snapshot = SnapshotOps.currentSnapshot();
            ((FloatStateRecord) SnapshotOps.writable(first, this, snapshot, currentRecord)).value = value;
        }
        SnapshotOps.notifyWrite(snapshot, this);
    }

    @Override
    public final void setValue(Object value) {
        // Any Number is accepted and narrowed with floatValue, so setValue(3) stores 3.0f.
        setFloatValue(((Number) value).floatValue());
    }

    @Override
    public final String toString() {
        return "MutableFloatState(value=" + ((FloatStateRecord) SnapshotOps.current(this.firstStateRecord)).value + ")@" + hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(getFloatValue());
    }
}
