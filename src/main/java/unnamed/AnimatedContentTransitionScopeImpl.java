/*
 * Adapter over Transition whose getInitialState() and getTargetState() forward to the segment
 * returned by transition.getSegment(). It also sets up state measuredSize holding a zero cp0 and an
 * empty k61 targetSizeMap.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.core.Transition;
import androidx.compose.runtime.MutableState;

public final class AnimatedContentTransitionScopeImpl implements AnimatedContentTransitionScope {
   public final Transition transition;
   public final MutableState measuredSize;
   public final k61 targetSizeMap;

   public AnimatedContentTransitionScopeImpl(Transition transition) {
      this.transition = transition;
      this.measuredSize = h20.a0(new cp0(0L));
      this.targetSizeMap = new k61();
   }

   @Override
   public final Object getInitialState() {
      return this.transition.getSegment().getInitialState();
   }

   @Override
   public final Object getTargetState() {
      return this.transition.getSegment().getTargetState();
   }
}
