/*
 * Builds the appearance settings section. Variant 0 wraps a variant-1 copy of itself in a theme
 * section; variant 1 emits the content. The content has a header, palette selector, dark card
 * color choice with its description and a page-transition switch. Then come the focus ring group:
 * a master motion switch, rotation and shimmer switches, and an interval choice. The focus ring
 * values are read from the "oneline_settings" preferences into remembered state once. Each
 * callback is cached in a composer slot and rebuilt only when its inputs change or the slot is
 * empty.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class FocusRingContent implements Function3 {
   public final int variant;
   public final Context context;
   public final boolean enabled;
   /**
    * Passed with the context into ContextCallback for the palette selector.
    */
   public final Function1 footer;
   public final Function1 header;
   /**
    * Passed to Header.
    */
   public final int paletteIndex;
   public final int cardColorIndex;
   /**
    * Change callback for the card color choice.
    */
   public final Function1 resolve;
   /**
    * Selected index passed to PaletteSelector.
    */
   public final int tabIndex;
   public final Function1 onPageTransitionChange;

   public FocusRingContent(
      int paletteIndex, Function1 header, int tabIndex, Function1 footer, Context context, int cardColorIndex, Function1 resolve, boolean enabled, Function1 onPageTransitionChange, int variant
   ) {
      this.variant = variant;
      this.paletteIndex = paletteIndex;
      this.header = header;
      this.tabIndex = tabIndex;
      this.footer = footer;
      this.context = context;
      this.cardColorIndex = cardColorIndex;
      this.resolve = resolve;
      this.enabled = enabled;
      this.onPageTransitionChange = onPageTransitionChange;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      int kind = this.variant;
      Unit unit = Unit.INSTANCE;
      int changed = (Integer)changedArg;
      switch (kind) {
         case 0:
            pu0 sectionScope = (pu0)scopeArg;
            Composer sectionComposer = (Composer)composerArg;
            sectionScope.getClass();
            // Runs unless the masked flags (changed & 17) equal 16; otherwise R skips the section.
            if (sectionComposer.O(changed & 1, (changed & 17) != 16)) {
               // All fields are copied unchanged into a variant-1 instance, and sp0.x wraps it
               // under a fixed key.
               CommonComposables.ThemeSection(
                  sp0.x(
                     1373134132,
                     new FocusRingContent(this.paletteIndex, this.header, this.tabIndex, this.footer, this.context, this.cardColorIndex, this.resolve, this.enabled, this.onPageTransitionChange, 1),
                     sectionComposer
                  ),
                  sectionComposer,
                  6
               );
            } else {
               sectionComposer.R();
            }

            return unit;
         default:
            ip columnScope = (ip)scopeArg;
            Composer composer = (Composer)composerArg;
            columnScope.getClass();
            if (composer.O(changed & 1, (changed & 17) != 16)) {
               CommonComposables.Header(this.paletteIndex, this.header, composer, 0);
               CommonComposables.Divider(0, composer);
               Function1 footer = this.footer;
               boolean footerChanged = composer.f(footer);
               Context context = this.context;
               // The non-short-circuit | makes both the footer and context checks run every time.
               boolean callbackStale = footerChanged | composer.h(context);
               Object paletteCallback = composer.L();
               jb empty = wr.a;
               // The cached callback is reused unless footer or context changed or the slot still
               // holds the empty marker wr.a.
               if (callbackStale || paletteCallback == empty) {
                  paletteCallback = new ContextCallback(footer, context);
                  composer.g0(paletteCallback);
               }

               CommonComposables.PaletteSelector(this.tabIndex, (Function1)paletteCallback, composer, 0);
               CommonComposables.Divider(0, composer);
               CardPalette.INSTANCE.getClass();
               int cardColorIndex = this.cardColorIndex;
               // Label of the selected card palette, looked up through jb.e with the stored index.
               String selectedLabel = jb.e(cardColorIndex).label;
               Iterable entries = CardPalette.entries;
               // Sized from mo.J(entries), then filled with one id/label pair per palette in
               // entries order.
               ArrayList options = new ArrayList<>(mo.J(entries));

               for (CardPalette palette : (Iterable<CardPalette>)entries) {
                  Integer id = palette.id;
                  String label = palette.label;
                  options.add(new Pair(id, label));
               }

               // Choice row for the dark card background color; its options come from CardPalette
               // and its change goes to resolve.
               CommonComposables.Choice("深色卡片底色", options, cardColorIndex, this.resolve, selectedLabel, false, composer, 6, 32);
               CardPalette.INSTANCE.getClass();
               // Description of the selected palette, drawn under the choice in the secondary
               // color.
               String description = jb.e(cardColorIndex).description;
               o60 tokensLocal = LocalProvider.TOKENS;
               w82 subtitleStyle = ((LocalContainer)composer.j(tokensLocal)).tokens.subtitle;
               long secondaryColor = ((LocalContainer)composer.j(tokensLocal)).colors.secondary;
               TextLabel.render(description, l7.N(Modifier.Companion, 16.0F, 0.0F, 16.0F, 12.0F, 2), secondaryColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 48, 0, 65528);
               CommonComposables.Divider(0, composer);
               // The page-transition callback is passed straight through, with no caching.
               CommonComposables.SettingRow(
                  "页面切换动效",
                  "切换四个 tab 时旧页文字先回撤、新页文字沿句末展开；关掉后直接硬切",
                  this.enabled,
                  this.onPageTransitionChange,
                  composer,
                  54
               );
               CommonComposables.Divider(0, composer);
               // Each focus ring flag is read from preferences only while its slot is empty,
               // defaulting to true. After that, the UI follows the state holders rather than the
               // preferences.
               Object motionValue = composer.L();
               if (motionValue == empty) {
                  List intervalList = OnelineSettings.INTERVAL_OPTIONS;
                  motionValue = h20.a0(context.getSharedPreferences("oneline_settings", 0).getBoolean("focus_ring_motion", true));
                  composer.g0(motionValue);
               }

               MutableState motionState = (MutableState)motionValue;
               Object rotationValue = composer.L();
               if (rotationValue == empty) {
                  List intervalList = OnelineSettings.INTERVAL_OPTIONS;
                  rotationValue = h20.a0(context.getSharedPreferences("oneline_settings", 0).getBoolean("focus_ring_rotation", true));
                  composer.g0(rotationValue);
               }

               MutableState rotationState = (MutableState)rotationValue;
               Object shimmerValue = composer.L();
               if (shimmerValue == empty) {
                  List intervalList = OnelineSettings.INTERVAL_OPTIONS;
                  shimmerValue = h20.a0(context.getSharedPreferences("oneline_settings", 0).getBoolean("focus_ring_shimmer", true));
                  composer.g0(shimmerValue);
               }

               MutableState shimmerState = (MutableState)shimmerValue;
               Object intervalValue = composer.L();
               if (intervalValue == empty) {
                  // The interval index comes from OnelineSettings.getFocusRingInterval, also only
                  // on first composition.
                  intervalValue = h20.a0(OnelineSettings.getFocusRingInterval(context));
                  composer.g0(intervalValue);
               }

               MutableState intervalState = (MutableState)intervalValue;
               boolean motionEnabled = (Boolean)motionState.getValue();
               boolean motionContextChanged = composer.h(context);
               Object motionToggle = composer.L();
               if (motionContextChanged || motionToggle == empty) {
                  // Motion state goes to SettingToggleHandler with code 12; rotation, shimmer and
                  // interval below use 13, 14 and 0.
                  motionToggle = new SettingToggleHandler(context, motionState, 12);
                  composer.g0(motionToggle);
               }

               // The other three rows still get their own values and handlers when this switch is
               // off; nothing here disables them.
               CommonComposables.SettingRow("专注环动效", "总开关；关掉后环完全静止，下面三项仍会保留你的设置", motionEnabled, (Function1)motionToggle, composer, 54);
               CommonComposables.Divider(0, composer);
               boolean rotationEnabled = (Boolean)rotationState.getValue();
               boolean rotationContextChanged = composer.h(context);
               Object rotationToggle = composer.L();
               if (rotationContextChanged || rotationToggle == empty) {
                  rotationToggle = new SettingToggleHandler(context, rotationState, 13);
                  composer.g0(rotationToggle);
               }

               CommonComposables.SettingRow("环转动", "每次脉冲把波浪环转过半瓣（20°），约 1.1 秒缓动", rotationEnabled, (Function1)rotationToggle, composer, 54);
               CommonComposables.Divider(0, composer);
               boolean shimmerEnabled = (Boolean)shimmerState.getValue();
               boolean shimmerContextChanged = composer.h(context);
               Object shimmerToggle = composer.L();
               if (shimmerContextChanged || shimmerToggle == empty) {
                  shimmerToggle = new SettingToggleHandler(context, shimmerState, 14);
                  composer.g0(shimmerToggle);
               }

               CommonComposables.SettingRow("流光扫过", "进度弧上一道柔光一闪而过，约 0.9 秒", shimmerEnabled, (Function1)shimmerToggle, composer, 54);
               CommonComposables.Divider(0, composer);
               List intervalOptions = OnelineSettings.INTERVAL_OPTIONS;
               // The interval state holds an index into INTERVAL_OPTIONS and is passed as the
               // selected index.
               int intervalIndex = ((Number)intervalState.getValue()).intValue();
               boolean intervalContextChanged = composer.h(context);
               Object intervalChange = composer.L();
               if (intervalContextChanged || intervalChange == empty) {
                  intervalChange = new SettingToggleHandler(context, intervalState, 0);
                  composer.g0(intervalChange);
               }

               CommonComposables.Choice("动效间隔", intervalOptions, intervalIndex, (Function1)intervalChange, null, false, composer, 6, 48);
            } else {
               composer.R();
            }

            return unit;
      }
   }
}
