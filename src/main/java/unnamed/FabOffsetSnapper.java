/*
 * Runs when a drag of the floating button ends. It clears the dragging flag, and only if the drag
 * moved does it do more. It decides whether the button snaps back to the origin and saves the
 * offsets as fractions of the drag range in "oneline_settings". On snap-back it starts one
 * animation per axis in scope to bring the offsets to zero.
 */
package unnamed;

import android.content.Context;

import androidx.compose.animation.core.SpringSpec;

import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FabOffsetSnapper implements Function0 {
   public final jn1 dragMoved;
   public final gc offsetXAnim;
   public final gc offsetYAnim;
   public final float snapMargin;
   public final Context context;
   public final float sizeX;
   public final float sizeY;
   public final zv scope;
   public final MutableState draggingState;

   public FabOffsetSnapper(jn1 dragMoved, gc offsetXAnim, gc offsetYAnim, float snapMargin, Context context, float sizeX, float sizeY, zv scope, MutableState draggingState) {
      this.dragMoved = dragMoved;
      this.offsetXAnim = offsetXAnim;
      this.offsetYAnim = offsetYAnim;
      this.snapMargin = snapMargin;
      this.context = context;
      this.sizeX = sizeX;
      this.sizeY = sizeY;
      this.scope = scope;
      this.draggingState = draggingState;
   }

   @Override
   public final Object invoke() {
      this.draggingState.setValue(Boolean.FALSE);
      if (this.dragMoved.e) {
         gc offsetXAnim = this.offsetXAnim;
         float x = ((Number)offsetXAnim.d()).floatValue();
         gc offsetYAnim = this.offsetYAnim;
         float y = ((Number)offsetYAnim.d()).floatValue();
         float margin = this.snapMargin;
         // A negative margin counts as 0; a margin of 24 gives a threshold of -24.
         float threshold = -(margin < 0.0F ? 0.0F : margin);
         // close to the origin the FAB snaps back and its stored offset resets
         boolean snapBack;
         // Snaps back only if both offsets are at or above the threshold: with margin 24, x=-10
         // and y=-30 don't snap because -30 < -24.
         if (x >= threshold && y >= threshold) {
            snapBack = true;
         } else {
            snapBack = false;
         }

         float targetX = snapBack ? 0.0F : ((Number)offsetXAnim.d()).floatValue();
         float targetY = snapBack ? 0.0F : ((Number)offsetYAnim.d()).floatValue();
         List intervalOptions = OnelineSettings.INTERVAL_OPTIONS;
         // offsets are stored as fractions of the drag range
         float rangeX = this.sizeX;
         // A range of 0 or more stores 0. A negative range over a negative offset gives a positive
         // ratio: -150 / -300 = 0.5, kept within 0..1.
         float fractionX = rangeX >= 0.0F ? 0.0F : ra2.k(targetX / rangeX, 0.0F, 1.0F);
         float rangeY = this.sizeY;
         float fractionY = rangeY >= 0.0F ? 0.0F : ra2.k(targetY / rangeY, 0.0F, 1.0F);
         // Snap-back saves 0, 0; both values are clamped again before they are written.
         this.context
            .getSharedPreferences("oneline_settings", 0)
            .edit()
            .putFloat("fab_offset_x", ra2.k(fractionX, 0.0F, 1.0F))
            .putFloat("fab_offset_y", ra2.k(fractionY, 0.0F, 1.0F))
            .apply();
         if (snapBack) {
            // Both axes share one spec built by CommonComposables.o0.
            SpringSpec spec = CommonComposables.o0(1.0F, 1500.0F, 4, null);
            OffsetAnimationJob animateX = new OffsetAnimationJob(offsetXAnim, spec, null, 0);
            zv scope = this.scope;
            // Each offset gets its own job, started through oq2.b0 on the scope.
            oq2.b0(scope, null, null, animateX, 3);
            oq2.b0(scope, null, null, new OffsetAnimationJob(offsetYAnim, spec, null, 1), 3);
         }
      }

      return Unit.INSTANCE;
   }
}
