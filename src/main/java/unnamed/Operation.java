/*
 * Base for operations that carry two ints, a and b, and do their work in the abstract a method
 * with arguments, applier, slots, remember manager and error context.
 */
package unnamed;

public abstract class wc1 {
   public final int a;
   public final int b;

   public wc1(int first, int second, int defaultsMask) {
      // Each set bit of defaultsMask turns its count to 0; wb1 passes (0, 2) with mask 1, giving
      // a=0 and b=2.
      this((defaultsMask & 1) != 0 ? 0 : first, (defaultsMask & 2) != 0 ? 0 : second);
   }

   public yh0 b(zh0 args) {
      return null;
   }

   @Override
   public final String toString() {
      String s = pn1.a(this.getClass()).c();
      // Falls back to an empty string when the class reports no name.
      return s == null ? "" : s;
   }

   public wc1(int a, int b) {
      this.a = a;
      this.b = b;
   }

   public abstract void a(zh0 args, re applier, ey1 slots, vn1 rememberManager, xc1 errorContext);
}
