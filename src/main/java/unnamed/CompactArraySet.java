/*
 * Implements a Set over two parallel arrays: hashes[i] holds the hash of values[i], and only the
 * first size slots are in use. ModifierUtils.indexOf finds an element by hash and value; it
 * returns the element's index or, when the element is absent, the bitwise complement of where it
 * belongs. add and removeAt shift the tail of both arrays so they stay aligned. Capacity grows by
 * half when full and shrinks when fewer than a third of the slots are used. Mutators compare size
 * before and after the array work and throw ConcurrentModificationException on a mismatch.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

public final class CompactArraySet implements Collection, Set, MutableSetLike, SetLike {

   public int size;
   public int[] hashes;
   public Object[] values;


   /**
    * Capacity 0 or less keeps the shared static empty arrays, so nothing is allocated until the
    * first add.
    */
   public CompactArraySet(int capacity) {
      this.hashes = ModifierUtils.EMPTY_HASHES;
      this.values = ModifierUtils.EMPTY_VALUES;
      if (capacity > 0) {
         this.hashes = new int[capacity];
         this.values = new Object[capacity];
      }

   }

   public final Object removeAt(int index) {
      int oldSize = this.size;
      Object[] oldValues = this.values;
      Object removed = oldValues[index];
      // Removing the last element clears the set, which also releases the arrays.
      if (oldSize <= 1) {
         this.clear();
         return removed;
      }

      int newSize = oldSize - 1;
      int[] oldHashes = this.hashes;
      int capacity = 8;
      // Shrink the backing arrays when they are mostly empty.
      if (oldHashes.length > 8 && oldSize < oldHashes.length / 3) {
         if (oldSize > 8) {
            capacity = oldSize + (oldSize >> 1);
         }

         this.hashes = new int[capacity];
         this.values = new Object[capacity];
         if (index > 0) {
            // Entries before the removed index are copied as they are, and the entries after it
            // move down one slot.
            ArrayCopy.copyIntsWithDefaults(oldHashes, this.hashes, 0, index, 6);
            ArrayCopy.copyObjectsWithDefaults(oldValues, this.values, 0, index, 6);
         }

         if (index < newSize) {
            ArrayCopy.copyInts(oldHashes, this.hashes, index, index + 1, oldSize);
            ArrayCopy.copyObjects(oldValues, this.values, index, index + 1, oldSize);
         }
      } else {
         if (index < newSize) {
            ArrayCopy.copyInts(oldHashes, oldHashes, index, index + 1, oldSize);
            Object[] current = this.values;
            ArrayCopy.copyObjects(current, current, index, index + 1, oldSize);
         }

         // Clears the vacated last slot so the array no longer holds the removed reference.
         this.values[newSize] = null;
      }

      if (oldSize != this.size) {
         throw new ConcurrentModificationException();
      }

      this.size = newSize;
      return removed;
   }


   @Override
   public final boolean add(Object element) {
      int oldSize = this.size;
      int index;
      int hash;
      if (element == null) {
         index = ModifierUtils.indexOf(this, null, 0);
         // null is stored with hash 0.
         hash = 0;
      } else {
         hash = element.hashCode();
         index = ModifierUtils.indexOf(this, element, hash);
      }

      if (index >= 0) {
         return false;
      }

      // A negative result encodes the insertion point.
      index = ~index;
      int[] oldHashes = this.hashes;
      // When the arrays are full, capacity becomes 4 below 4 elements, 8 for 4 to 7 elements, and
      // 1.5 times the size from 8 on; a full set of 8 grows to 12.
      if (oldSize >= oldHashes.length) {
         int capacity = 8;
         if (oldSize >= 8) {
            capacity = (oldSize >> 1) + oldSize;
         } else if (oldSize < 4) {
            capacity = 4;
         }

         Object[] oldValues = this.values;
         int[] newHashes = new int[capacity];
         this.hashes = newHashes;
         this.values = new Object[capacity];
         if (oldSize != this.size) {
            throw new ConcurrentModificationException();
         }

         if (newHashes.length != 0) {
            ArrayCopy.copyIntsWithDefaults(oldHashes, newHashes, 0, oldHashes.length, 6);
            ArrayCopy.copyObjectsWithDefaults(oldValues, this.values, 0, oldValues.length, 6);
         }
      }

      // Shifts the entries from the insertion point up one slot to make room.
      if (index < oldSize) {
         int[] currentHashes = this.hashes;
         ArrayCopy.copyInts(currentHashes, currentHashes, index + 1, index, oldSize);
         Object[] currentValues = this.values;
         ArrayCopy.copyObjects(currentValues, currentValues, index + 1, index, oldSize);
      }

      // index always fits here, because the growth step leaves capacity above oldSize and index is
      // at most oldSize.
      if (oldSize != this.size || index >= this.hashes.length) {
         throw new ConcurrentModificationException();
      }

      this.hashes[index] = hash;
      this.values[index] = element;
      this.size = oldSize + 1;
      return true;
   }

   @Override
   public final boolean addAll(Collection elements) {
      elements.getClass();
      int count = elements.size() + this.size;
      boolean changed = false;
      int sizeBefore = this.size;
      int[] oldHashes = this.hashes;
      // Grows once to the combined size up front, so the adds below need no further growth;
      // duplicates just leave spare slots.
      if (oldHashes.length < count) {
         Object[] oldValues = this.values;
         this.hashes = new int[count];
         this.values = new Object[count];
         if (sizeBefore > 0) {
            ArrayCopy.copyIntsWithDefaults(oldHashes, this.hashes, 0, sizeBefore, 6);
            ArrayCopy.copyObjectsWithDefaults(oldValues, this.values, 0, this.size, 6);
         }
      }

      if (this.size != sizeBefore) {
         throw new ConcurrentModificationException();
      } else {
         Iterator iterator = elements.iterator();

         while(iterator.hasNext()) {
            changed |= this.add(iterator.next());
         }

         return changed;
      }
   }

   @Override
   public final void clear() {
      int currentSize = this.size;
      // Resets to the shared empty arrays rather than nulling slots, so clearing copies nothing.
      if (currentSize != 0) {
         this.hashes = ModifierUtils.EMPTY_HASHES;
         this.values = ModifierUtils.EMPTY_VALUES;
         currentSize = 0;
         this.size = 0;
      }

      if (currentSize != 0) {
         throw new ConcurrentModificationException();
      }
   }

   @Override
   public final boolean contains(Object element) {
      int index = element == null ? ModifierUtils.indexOf(this, null, 0) : ModifierUtils.indexOf(this, element, element.hashCode());
      return index >= 0;
   }

   @Override
   public final boolean containsAll(Collection elements) {
      elements.getClass();
      Iterator iterator = elements.iterator();

      while(iterator.hasNext()) {
         if (!this.contains(iterator.next())) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other instanceof Set) {
         if (this.size != ((Set)other).size()) {
            return false;
         }

         try {
            int count = this.size;
            for (int i = 0; i < count; i++) {
               Object element = this.values[i];
               if (!((Set)other).contains(element)) {
                  return false;
               }
            }

            return true;
         } catch (NullPointerException | ClassCastException e) {
            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Summing the stored hashes equals summing the elements' hashCodes with null counted as 0,
      // as the Set contract requires.
      int[] currentHashes = this.hashes;
      int count = this.size;
      int result = 0;

      for(int i = 0; i < count; result += currentHashes[i++]) {
         ;
      }

      return result;
   }

   @Override
   public final boolean isEmpty() {
      return this.size <= 0;
   }

   @Override
   public final Iterator iterator() {
      return new ArraySetIterator(this);
   }

   @Override
   public final boolean remove(Object element) {
      int index;
      if (element == null) {
         index = ModifierUtils.indexOf(this, null, 0);
      } else {
         index = ModifierUtils.indexOf(this, element, element.hashCode());
      }

      if (index >= 0) {
         this.removeAt(index);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final boolean removeAll(Collection elements) {
      elements.getClass();
      boolean changed = false;
      Iterator iterator = elements.iterator();

      while(iterator.hasNext()) {
         changed |= this.remove(iterator.next());
      }

      return changed;
   }

   @Override
   public final boolean retainAll(Collection elements) {
      elements.getClass();
      boolean changed = false;

      // Walks from the end so that removeAt shifting later entries down never skips an unchecked
      // element.
      for (int index = this.size - 1; -1 < index; index--) {
         if (!IterableHelpers.contains((Iterable)elements, this.values[index])) {
            this.removeAt(index);
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final Object[] toArray(Object[] target) {
      target.getClass();
      int count = this.size;
      // A too-small array is replaced by a new one of the same component type; a larger one gets
      // null just after the last element.
      if (target.length < count) {
         target = (Object[])Array.newInstance(target.getClass().getComponentType(), count);
      } else if (target.length > count) {
         target[count] = null;
      }

      ArrayCopy.copyObjects(this.values, target, 0, 0, this.size);
      return target;
   }

   @Override
   public final String toString() {
      if (this.isEmpty()) {
         return "{}";
      } else {
         // Presizes the builder at 14 characters per element. A set that contains itself prints
         // "(this Set)" instead of recursing.
         StringBuilder builder = new StringBuilder(this.size * 14);
         builder.append('{');
         int count = this.size;

         for(int i = 0; i < count; ++i) {
            if (i > 0) {
               builder.append(", ");
            }

            Object element = this.values[i];
            if (element != this) {
               builder.append(element);
            } else {
               builder.append("(this Set)");
            }
         }

         return builder.append('}').toString();
      }
   }

   @Override
   public final Object[] toArray() {
      return ArrayCopy.copyOfRange(this.values, 0, this.size);
   }
}
