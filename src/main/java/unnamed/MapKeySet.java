/*
 * Presents the keys of an ArrayMap as a Set view backed by that map: lookups, removals and clear
 * act on the map directly, while adding throws because a key alone carries no value. Equality and
 * hash follow the Set contract, comparing by size and key membership and summing key hashes.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final ArrayMap map;

    public MapKeySet(final ArrayMap map) {
        this.map = map;
    }

    @Override
    public final boolean add(final Object o) {
        // A key cannot be inserted without a value, so adding is refused.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(final Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        // Clears the whole map, values included.
        this.map.clear();
    }

    @Override
    public final boolean contains(final Object o) {
        return this.map.containsKey(o);
    }

    @Override
    public final boolean containsAll(final Collection collection) {
        return this.map.containsAllKeys(collection);
    }

    @Override
    public final boolean equals(final Object o) {
        final ArrayMap map = this.map;
        if (this == o) {
            return true;
        }
        // Any Set of the same size whose elements are all keys counts as equal; a set whose lookup
        // throws NullPointerException or ClassCastException is treated as unequal.
        if (o instanceof Set) {
            final Set set = (Set)o;
            try {
                if (map.size == set.size() && map.containsAllKeys(set)) {
                    return true;
                }
            }
            catch (final NullPointerException | ClassCastException ex) {}
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final ArrayMap map = this.map;
        int n = 0;
        // Sums key hashes with null counted as 0, so equal key sets hash alike whatever their
        // order.
        for (int i = map.size - 1; i >= 0; --i) {
            final Object key = map.keyAt(i);
            n += key == null ? 0 : key.hashCode();
        }
        return n;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new ArrayMapIterator(this.map, 0);
    }

    @Override
    public final boolean remove(final Object o) {
        final ArrayMap map = this.map;
        final int index = map.indexOfKey(o);
        if (index >= 0) {
            // Removes the key together with its value; returns false when the key is absent.
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(final Collection collection) {
        final ArrayMap map = this.map;
        final int size = map.size;
        for (final Object o : collection) {
            map.removeKey(o);
        }
        // Reports a change by comparing sizes, so absent or repeated keys in the collection do not
        // count as changes.
        return size != map.size;
    }

    @Override
    public final boolean retainAll(final Collection collection) {
        final ArrayMap map = this.map;
        final int size = map.size;
        // Walks from the end so removing index i never shifts an index still to be visited.
        for (int i = size - 1; i >= 0; --i) {
            if (!collection.contains(map.keyAt(i))) {
                map.removeAt(i);
            }
        }
        return size != map.size;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray(Object[] a) {
        final ArrayMap map = this.map;
        final int size = map.size;
        // A too-small array is replaced by a new one of the same component type and exact size.
        if (a.length < size) {
            a = (Object[])Array.newInstance(a.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; ++i) {
            a[i] = map.keyAt(i);
        }
        // When the array has room, the slot right after the last key is set to null, as the
        // Collection contract requires.
        if (a.length > size) {
            a[size] = null;
        }
        return a;
    }

    @Override
    public final Object[] toArray() {
        final ArrayMap map = this.map;
        final int size = map.size;
        final Object[] array = new Object[size];
        for (int i = 0; i < size; ++i) {
            array[i] = map.keyAt(i);
        }
        return array;
    }
}
