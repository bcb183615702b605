/*
 * Base for operations that carry two counts, ints and objects, and do their work in the abstract
 * execute method with arguments, applier, slots, remember manager and error context.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.SlotWriter;
import androidx.compose.runtime.changelist.OperationArgContainer;
import androidx.compose.runtime.tooling.OperationErrorContext;

import kotlin.jvm.internal.Reflection;

public abstract class Operation {
   public final int ints;
   public final int objects;

   public Operation(int ints, int objects, int defaultsMask) {
      // Each set bit of defaultsMask turns its count to 0; EndCompositionScope passes (0, 2) with
      // mask 1, giving ints=0 and objects=2.
      this((defaultsMask & 1) != 0 ? 0 : ints, (defaultsMask & 2) != 0 ? 0 : objects);
   }

   public yh0 b(OperationArgContainer args) {
      return null;
   }

   @Override
   public final String toString() {
      String s = Reflection.getOrCreateKotlinClass(this.getClass()).getSimpleName();
      // Falls back to an empty string when the class reports no name.
      return s == null ? "" : s;
   }

   public Operation(int ints, int objects) {
      this.ints = ints;
      this.objects = objects;
   }

   public abstract void execute(OperationArgContainer args, Applier applier, SlotWriter slots, vn1 rememberManager, OperationErrorContext errorContext);
}
