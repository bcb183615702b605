/*
 * Immutable value pairing an owner with a long key; two instances are equal when their owners are
 * equal by equals and their keys match exactly.
 */
package unnamed;

public final class BackHandlerInfo extends SupportBase {
   public final Object owner;
   public final long compositeKey;

   public BackHandlerInfo(long compositeKey, Object owner) {
      this.owner = owner;
      this.compositeKey = compositeKey;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof BackHandlerInfo)) {
            return false;
         }

         if (!this.owner.equals(((BackHandlerInfo)other).owner)) {
            return false;
         }

         if (this.compositeKey != ((BackHandlerInfo)other).compositeKey) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      int ownerHash = this.owner.hashCode();
      // The hash is 31 times the owner's hash plus the key's hash, so owner hash 2 and key 5 give
      // 2 * 31 + 5 = 67.
      return ownerHash * 31 + Long.hashCode(this.compositeKey);
   }

   @Override
   public final String toString() {
      return "BackHandlerInfo(owner=" + this.owner + ", compositeKey=" + this.compositeKey + ")";
   }
}
