/*
 * Singleton element that makes a new yc0 node in f and changes nothing in g; equality is identity
 * and the hash code is fixed.
 */
package unnamed;

final class wc0 extends e41 {
   public static final wc0 a = new wc0();

   @Override
   public final boolean equals(Object other) {
      return other == this;
   }

   @Override
   public final z31 f() {
      return new yc0();
   }

   @Override
   public final int hashCode() {
      return -1929324230;
   }

   @Override
   public final void g(z31 node) {
      yc0 state = (yc0)node;
   }

   public wc0() {
   }
}
