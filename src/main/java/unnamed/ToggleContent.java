/*
 * Composable body that draws a switch for checked and onToggle in one of two ways. Variant 0 calls
 * oq2.z with flags from w80.N(1) and never skips. Variant 1 skips when the composer reports no
 * change; otherwise it renders a SwitchRow.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleContent implements Function2 {
   public final int variant;
   public final boolean checked;
   public final Function1 onToggle;

   // the int argument is not used; this form always builds variant 0
   public ToggleContent(int i, Function1 onToggle, boolean checked) {
      this.variant = 0;
      this.checked = checked;
      this.onToggle = onToggle;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      Composer composer = (Composer)composerArg;
      switch (variant) {
         case 0:
            ((Integer)changedArg).getClass();
            int flags = w80.N(1);
            oq2.z(this.checked, this.onToggle, composer, flags);
            break;
         default:
            int changed = (Integer)changedArg;
            if (composer.O(changed & 1, (changed & 3) != 2)) {
               SwitchRow.render(this.checked, this.onToggle, null, false, null, composer, 0, 124);
            } else {
               composer.R();
            }
      }

      return unit;
   }

   /**
    * Always builds variant 1.
    */
   public ToggleContent(Function1 onToggle, boolean checked) {
      this.variant = 1;
      this.checked = checked;
      this.onToggle = onToggle;
   }
}
