/*
 * Caches a derived value along with the state entries it read, and decides whether that cache
 * still fits a snapshot. isUpToDate compares the remembered snapshot id and write count under
 * SnapshotRegistry.LOCK. Only on a mismatch does it call computeHash, which folds each read
 * record's identity and snapshot id into a hash to compare with cachedHash. A match stores the new
 * id and count, so the next check for that snapshot skips hashing.
 */
package unnamed;

public final class DerivedResultRecord extends StateRecordBase {
    /**
     * Sentinel meaning no value has been stored yet; isUpToDate reports false while value is still
     * this object.
     */
    public static final Object EMPTY_VALUE = new Object();
    /**
     * Maps each read entry to an int; computeHash folds in only the entries whose int is 1.
     */
    public ObjectIntTable entries;
    public long validSnapshotId;
    public Object value = EMPTY_VALUE;
    public int cachedHash;
    public int validSnapshotWriteCount;

    public DerivedResultRecord(long key) {
        super(key);
        this.entries = ObjectIntTables.EMPTY;
    }

    @Override
    public final void copyFrom(StateRecordBase t) {
        DerivedResultRecord source = (DerivedResultRecord) t;
        this.entries = source.entries;
        this.value = source.value;
        this.cachedHash = source.cachedHash;
    }

    @Override
    public final StateRecordBase newInstance(long id) {
        return new DerivedResultRecord(id);
    }

    public final boolean isUpToDate(DerivedValue current, SnapshotHandle snapshot) {
        Object lock = SnapshotRegistry.LOCK;
        boolean upToDate = true;
        boolean isDirty;
        synchronized (lock) {
            long validId = this.validSnapshotId;
            boolean idDirty = true;
            // Both the snapshot id and the write count must match; the same id with a different
            // write count still marks the record dirty.
            if (validId == snapshot.snapshotId() && this.validSnapshotWriteCount == snapshot.writeCount()) {
                idDirty = false;
            }
            isDirty = idDirty;
        }
        // Short-circuiting keeps computeHash from running when the record is clean. An unset value
        // is never up to date, even when clean.
        if (this.value == EMPTY_VALUE || isDirty && this.cachedHash != this.computeHash(current, snapshot)) {
            upToDate = false;
        }
        // A dirty record whose hash still matches remembers this snapshot's id and write count, so
        // a repeat check returns before hashing.
        if (upToDate && isDirty) {
            synchronized (lock) {
                this.validSnapshotId = snapshot.snapshotId();
                this.validSnapshotWriteCount = snapshot.writeCount();
            }
        }
        return upToDate;
    }

    public final int computeHash(DerivedValue current, SnapshotHandle snapshot) {
        ObjectIntTable data;
        Object lock = SnapshotRegistry.LOCK;
        synchronized (lock) {
            data = this.entries;
        }
        // The hash is built as h = h*31 + x starting from 7; an empty table returns 7 untouched.
        int hash = 7;
        if (data.size != 0) {
            // Every CounterToken in this list is incremented before reading and decremented in the
            // finally block, so the two stay balanced even if a record read throws.
            ObserverBuffer list = CachePools.obtainEmptyList();
            Object[] array = list.items;
            int size = list.count;
            for (int i = 0; i < size; i++) {
                ((CounterToken) array[i]).incrementCount();
            }
            try {
                Object[] keys = data.keys;
                int[] values = data.values;
                long[] metadata = data.metadata;
                // Metadata packs eight one-byte slot controls per long; limit is the index of the
                // last group scanned.
                int limit = metadata.length - 2;
                if (limit >= 0) {
                    int groupIndex = 0;
                    while (true) {
                        long group = metadata[groupIndex];
                        // Skip groups without any occupied slot.
                        if (((~group) << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                            // Evaluates to 8 for every group before the last and to 7 when
                            // groupIndex equals limit, since ~0 >>> 31 is 1. With limit 2, groups
                            // 0 and 1 scan 8 slots and group 2 scans 7, after which the loop
                            // breaks.
                            int bitsInGroup = 8 - ((~(groupIndex - limit)) >>> 31);
                            for (int slot = 0; slot < bitsInGroup; slot++) {
                                // Only slots whose control byte is below 128, that is with the
                                // high bit clear, are read, at index groupIndex*8 + slot.
                                if ((group & 0xFF) < 128) {
                                    int index = (groupIndex << 3) + slot;
                                    Object record = keys[index];
                                    int type = values[index];
                                    StateEntry key = (StateEntry) record;
                                    // Entries whose int value is not 1 contribute nothing.
                                    if (type == 1) {
                                        StateRecordBase source;
                                        if (key instanceof DerivedValue) {
                                            DerivedValue descriptor = (DerivedValue) key;
                                            // A derived dependency is first brought current for
                                            // snapshot. The identity of every key it read is then folded
                                            // in, so a change in its own dependency set changes
                                            // this hash.
                                            DerivedResultRecord normalized = descriptor.currentRecord((DerivedResultRecord) SnapshotRegistry.readable(descriptor.firstRecord, snapshot), snapshot, false, descriptor.policy);
                                            source = normalized;
                                            ObjectIntTable nestedMap = normalized.entries;
                                            Object[] nestedKeys = nestedMap.keys;
                                            long[] nestedMeta = nestedMap.metadata;
                                            int nestedLimit = nestedMeta.length - 2;
                                            if (nestedLimit >= 0) {
                                                int nested = 0;
                                                while (true) {
                                                    long nestedGroup = nestedMeta[nested];
                                                    if (((~nestedGroup) << 7 & nestedGroup & 0x8080808080808080L) != 0x8080808080808080L) {
                                                        int nestedBits = 8 - ((~(nested - nestedLimit)) >>> 31);
                                                        for (int j = 0; j < nestedBits; j++) {
                                                            if ((nestedGroup & 0xFF) < 128) {
                                                                int nestedIndex = (nested << 3) + j;
                                                                Object nestedKey = nestedKeys[nestedIndex];
                                                                hash = (hash * 31) + System.identityHashCode((StateEntry) nestedKey);
                                                            }
                                                            nestedGroup >>= 8;
                                                        }
                                                        if (nestedBits != 8) {
                                                            break;
                                                        }
                                                    }
                                                    if (nested == nestedLimit) {
                                                        break;
                                                    }
                                                    nested++;
                                                }
                                            }
                                        } else {
                                            source = SnapshotRegistry.readable(key.firstStateRecord(), snapshot);
                                        }
                                        // For example, a single plain entry gives (7*31 +
                                        // identityHashCode(record))*31 +
                                        // Long.hashCode(snapshotId).
                                        hash = (hash * 31) + System.identityHashCode(source);
                                        hash = (hash * 31) + Long.hashCode(source.snapshotId);
                                    }
                                }
                                group >>= 8;
                            }
                            if (bitsInGroup != 8) {
                                break;
                            }
                        }
                        if (groupIndex == limit) {
                            break;
                        }
                        groupIndex++;
                    }
                }
            } finally {
                array = list.items;
                size = list.count;
                for (int i = 0; i < size; i++) {
                    ((CounterToken) array[i]).decrementCount();
                }
            }
        }
        return hash;
    }
}
