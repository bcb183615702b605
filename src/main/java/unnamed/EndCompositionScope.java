/*
 * Singleton operation whose execute() takes argument 0 as a one-argument callback and calls it with
 * argument 1 cast to Composition.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.SlotWriter;
import androidx.compose.runtime.changelist.OperationArgContainer;
import androidx.compose.runtime.tooling.OperationErrorContext;
import kotlin.jvm.functions.Function1;

public final class EndCompositionScope extends Operation {
   public static final EndCompositionScope INSTANCE = new EndCompositionScope(0, 2, 1);

   @Override
   public final void execute(OperationArgContainer args, Applier applier, SlotWriter slots, vn1 rememberManager, OperationErrorContext errorContext) {
      ((Function1) args.getObject(0)).invoke((Composition) args.getObject(1));
   }

   public EndCompositionScope(int ints, int objects, int defaultsMask) {
      super(ints, objects, defaultsMask);
   }
}
