/*
 * Singleton element that makes a new yc0 node in create and changes nothing in update; equality is
 * identity and the hash code is fixed.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ModifierNodeElement;

final class SingletonNodeElement extends ModifierNodeElement {
   public static final SingletonNodeElement INSTANCE = new SingletonNodeElement();

   @Override
   public final boolean equals(Object other) {
      return other == this;
   }

   @Override
   public final Modifier.Node create() {
      return new yc0();
   }

   @Override
   public final int hashCode() {
      return -1929324230;
   }

   @Override
   public final void update(Modifier.Node node) {
   }

   public SingletonNodeElement() {
   }
}
