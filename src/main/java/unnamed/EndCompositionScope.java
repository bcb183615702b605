/*
 * Singleton operation whose a() takes argument 0 as a one-argument callback and calls it with
 * argument 1 cast to zr.
 */
package unnamed;

public final class wb1 extends wc1 {
   public static final wb1 c = new wb1(0, 2, 1);

   @Override
   public final void a(zh0 args, re applier, ey1 slots, vn1 rememberManager, xc1 errorContext) {
      ((hh0) args.d(0)).j((zr) args.d(1));
   }

   public wb1(int first, int second, int defaultsMask) {
      super(first, second, defaultsMask);
   }
}
