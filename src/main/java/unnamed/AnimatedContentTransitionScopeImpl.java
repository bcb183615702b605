/*
 * Adapter over gg2 whose a() and c() forward to the object returned by a.f(). It also sets up
 * state b holding a zero cp0 and an empty k61 c.
 */
package unnamed;

public final class wc implements dg2 {
   public final gg2 a;
   public final bf1 b;
   public final k61 c;

   public wc(gg2 a) {
      this.a = a;
      this.b = h20.a0(new cp0(0L));
      long[] emptyLongs = ts1.a;
      this.c = new k61();
   }

   @Override
   public final Object a() {
      return this.a.f().a();
   }

   @Override
   public final Object c() {
      return this.a.f().c();
   }
}
