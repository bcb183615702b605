/*
 * Composable body with three forms chosen by variant: body-style text in a given color; a row with
 * caption text and the default sync icon; or a progress spinner. The spinner is either placed in a
 * sized box or drawn straight on the modifier. Each branch first asks the composer, using the
 * changed flags, whether it must run. If not, it calls R to skip. The unit value is always
 * returned.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BannerContent implements Function2 {
   public final int variant;
   public final Object payload;
   /**
    * Holds a color for variants 0 and 1, and a packed size for variant 2.
    */
   public final long sizeOrColor;

   /**
    * Always builds variant 2, with the modifier as payload.
    */
   public BannerContent(long sizeOrColor, Modifier modifier) {
      this.variant = 2;
      this.sizeOrColor = sizeOrColor;
      this.payload = modifier;
   }

   /**
    * Builds variant 0 or 1 from the text; the caller passes the variant number directly.
    */
   public BannerContent(int variant, long sizeOrColor, String text) {
      this.variant = variant;
      this.payload = text;
      this.sizeOrColor = sizeOrColor;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Unit unit = Unit.INSTANCE;
      Object payload = this.payload;
      switch (this.variant) {
         case 0:
            String text = (String)payload;
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            // The body runs unless bits 0–1 of changed equal 2; bit 0 is passed along with that
            // decision.
            if (composer.O(changed & 1, (changed & 3) != 2)) {
               w82 style = ((LocalContainer)composer.j(LocalProvider.TOKENS)).tokens.body;
               TextLabel.render(text, null, this.sizeOrColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530);
            } else {
               composer.R();
            }
            return unit;
         case 1:
            String label = (String)payload;
            Composer rowComposer = (Composer)composerArg;
            int rowChanged = (Integer)changedArg;
            if (rowComposer.O(rowChanged & 1, (rowChanged & 3) != 2)) {
               // emits a layout node holding the text and the icon
               ii verticalAlignment = lm1.p;
               vq1 rowPolicy = uq1.a(cf.a, verticalAlignment, rowComposer, 48);
               int hash = Long.hashCode(rowComposer.T);
               CompositionLocalMap currentScope = rowComposer.l();
               Modifier materialized = xo2.L(rowComposer, Modifier.Companion);
               qr.c.getClass();
               ks constructor = pr.b;
               // When the composer is inserting (S true), the node is created through the
               // constructor; otherwise the existing node is reused.
               rowComposer.a0();
               if (rowComposer.S) {
                  rowComposer.k(constructor);
               } else {
                  rowComposer.j0();
               }

               // The row policy, current scope, hash key and materialized modifier are written
               // onto the node before its text and icon are emitted.
               h20.n0(pr.f, rowComposer, rowPolicy);
               h20.n0(pr.e, rowComposer, currentScope);
               Integer hashKey = hash;
               h20.n0(pr.g, rowComposer, hashKey);
               h20.h0(rowComposer, pr.h);
               h20.n0(pr.d, rowComposer, materialized);
               o60 tokensLocal = LocalProvider.TOKENS;
               w82 captionStyle = ((LocalContainer)rowComposer.j(tokensLocal)).tokens.caption;
               TextLabel.render(label, null, this.sizeOrColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, rowComposer, 0, 0, 65530);
               // The icon takes the theme's secondary color from the same tokens local as the
               // caption style.
               IconRenderer.render(HomeworkSyncScheduler.defaultIcon(), null, null, ((LocalContainer)rowComposer.j(tokensLocal)).colors.secondary, rowComposer, 48, 4);
               // Closes the node opened by a0; the two calls must stay paired.
               rowComposer.p(true);
            } else {
               rowComposer.R();
            }
            return unit;
         default:
            Modifier modifier = (Modifier)payload;
            Composer boxComposer = (Composer)composerArg;
            int boxChanged = (Integer)changedArg;
            if (boxComposer.O(boxChanged & 1, (boxChanged & 3) != 2)) {
               long size = this.sizeOrColor;
               // 9205357640488583168L is the packed unspecified (NaN, NaN) size
               if (size != 9205357640488583168L) {
                  // X and the matching p(false) wrap each branch in its own group with a fixed
                  // key, so the sized and unsized cases keep separate slots.
                  boxComposer.X(-1244013944);
                  // k40.b and k40.a split the packed size into the two dimensions passed to wx1.h.
                  Modifier sized = wx1.h(modifier, k40.b(size), k40.a(size), 0.0F, 0.0F, 12);
                  a31 boxPolicy = jj.c(lm1.g, false);
                  int hash = Long.hashCode(boxComposer.T);
                  CompositionLocalMap currentScope = boxComposer.l();
                  Modifier materialized = xo2.L(boxComposer, sized);
                  qr.c.getClass();
                  ks constructor = pr.b;
                  boxComposer.a0();
                  if (boxComposer.S) {
                     boxComposer.k(constructor);
                  } else {
                     boxComposer.j0();
                  }

                  h20.n0(pr.f, boxComposer, boxPolicy);
                  h20.n0(pr.e, boxComposer, currentScope);
                  Integer hashKey = hash;
                  h20.n0(pr.g, boxComposer, hashKey);
                  h20.h0(boxComposer, pr.h);
                  h20.n0(pr.d, boxComposer, materialized);
                  ProgressIndicators.spinner(null, boxComposer, 0, 1);
                  // p(true) closes the box node, then p(false) closes the group opened by X.
                  boxComposer.p(true);
                  boxComposer.p(false);
               } else {
                  boxComposer.X(-1243644858);
                  // With no size, the spinner gets the caller's modifier directly and no box node
                  // is made.
                  ProgressIndicators.spinner(modifier, boxComposer, 0, 0);
                  boxComposer.p(false);
               }
            } else {
               boxComposer.R();
            }
            return unit;
      }
   }
}
