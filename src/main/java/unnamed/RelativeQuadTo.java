/*
 * Immutable path command holding two offset pairs, dx1/dy1 and dx2/dy2, which are compared, hashed
 * and printed by value.
 */
package unnamed;

public final class RelativeQuadTo extends PathCommand {
   public final float dx1;
   public final float dy1;
   public final float dx2;
   public final float dy2;

   public RelativeQuadTo(float dx1, float dy1, float dx2, float dy2) {
      super(1);
      this.dx1 = dx1;
      this.dy1 = dy1;
      this.dx2 = dx2;
      this.dy2 = dy2;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RelativeQuadTo)) {
         return false;
      } else {
         RelativeQuadTo quad = (RelativeQuadTo)other;
         // Float.compare makes NaN equal to NaN and tells 0.0 from -0.0, unlike ==.
         if (Float.compare(this.dx1, quad.dx1) != 0) {
            return false;
         } else if (Float.compare(this.dy1, quad.dy1) != 0) {
            return false;
         } else if (Float.compare(this.dx2, quad.dx2) != 0) {
            return false;
         } else {
            return Float.compare(this.dy2, quad.dy2) == 0;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Starts from dx1's hash times 31, folds in dy1 and then dx2 through mixFloatHash, and adds
      // dy2's hash last.
      int result = Float.hashCode(this.dx1) * 31;
      result = ColumnHelper.mixFloatHash(this.dy1, result, 31);
      result = ColumnHelper.mixFloatHash(this.dx2, result, 31);
      return Float.hashCode(this.dy2) + result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("RelativeQuadTo(dx1=");
      builder.append(this.dx1);
      builder.append(", dy1=");
      builder.append(this.dy1);
      builder.append(", dx2=");
      builder.append(this.dx2);
      builder.append(", dy2=");
      // Produces text such as RelativeQuadTo(dx1=1.0, dy1=2.0, dx2=3.0, dy2=4.0); appendAndClose
      // adds the last value and the closing parenthesis.
      return ColumnHelper.appendAndClose(builder, this.dy2, ')');
   }
}
