/*
 * Dispatches one of 29 small callbacks, chosen by an integer kind, through a single invoke entry
 * point. Each instance holds two captured values whose types depend on the kind; invoke casts them
 * and the argument and then runs that kind's branch. The branches cover canvas drawing (an
 * animated gradient background, outline and border overlays, a grid range highlight), effect setup
 * that returns a follow-up object built from the same captured values, hit-test accumulation,
 * WebView creation, and paging helpers. Any kind outside 0 to 28 falls through to the default
 * branch, which queues an observation op.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melnonia.oneline.data.model.FocusSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each kind expects specific runtime types in first, second and the argument; a mismatch fails
 * with ClassCastException when invoke runs, not when the instance is built.
 */
public final class SwitchLambda implements ComposeFunction1 {
   /**
    * Captured values, read only through the casts in invoke; their meaning changes with kind.
    */
   public final Object first;
   public final Object second;
   /**
    * Selects the branch in invoke; values 0 to 28 have their own case and every other value goes
    * to the default branch.
    */
   public final int kind;

/**
 * Stores the three values as given, with no check that they suit the chosen kind.
 */
public SwitchLambda(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

/**
 * Always builds a kind 17 instance; flag, categoryKey, question and answer are accepted but never
 * stored, so only the expansion state and its callback reach invoke.
 */
public SwitchLambda(boolean flag, String categoryKey, String question, String answer, ExpansionState expanded, ExpansionCallback onExpandedChange) {
      this.kind = 17;
      this.first = expanded;
      this.second = onExpandedChange;
   }

@Override
   public final Object invoke(Object argument) {
      // Scratch locals shared by the branches: str is used only by the WebView branch, i is the
      // loop counter of the line-items branch, and effectResult is the value returned by the
      // handler-registration branch.
      String str = null;
      int i = 0;
      Object effectResult = null;
      // Branches with no real result return this shared unit instance.
      UnitResult unit = UnitResult.INSTANCE;
      Object secondValue = this.second;
      Object firstValue = this.first;
      switch (this.kind) {
         case 0: {
            // Animated background: cross-fades three palettes, draws moving glow orbs and a vignette.
            FloatState offset = (FloatState) firstValue;
            TitleStyle palette = (TitleStyle) secondValue;
            DrawingScope scope = (DrawingScope) argument;
            // The float state acts as an elapsed-time value that drives both the palette
            // cross-fade and the orb motion.
            float fractionPlaying = ((Number) offset.getValue()).floatValue();
            long primary = palette.primary;
            long secondary = palette.secondary;
            long accent = palette.accent;
            long base = palette.base;
            List firstColors = StringProvider.listOf(new ColorValue[]{new ColorValue(primary), new ColorValue(secondary), new ColorValue(accent), new ColorValue(base)});
            long primaryAgain = palette.primary;
            long tertiary = palette.tertiary;
            List secondColors = StringProvider.listOf(new ColorValue[]{new ColorValue(secondary), new ColorValue(accent), new ColorValue(primaryAgain), new ColorValue(tertiary)});
            long highlight = palette.highlight;
            List thirdColors = StringProvider.listOf(new ColorValue[]{new ColorValue(accent), new ColorValue(primaryAgain), new ColorValue(secondary), new ColorValue(highlight)});
            List pulse = StringProvider.listOf(new List[]{firstColors, secondColors, thirdColors});
            // One palette period lasts 12 units of the state value; for example, a value of 30
            // gives t0 = 2.5, so baseIndex = 2 and phase = 0.5.
            float t0 = fractionPlaying / 12.0F;
            double t0Double = t0;
            int baseIndex = (int) (float) Math.floor(t0Double);
            float phase = t0 - (float) Math.floor(t0Double);
            // Smoothstep easing 3p² − 2p³: phase 0.5 gives blend 0.5, and phase 0.25 gives
            // 0.15625, so the fade starts and ends slowly.
            float blend = (3.0F - phase * 2.0F) * (phase * phase);
            // Modulo 3 makes the palettes wrap: with baseIndex 2 the fade runs from the third
            // color list back to the first.
            List col0 = (List) pulse.get(baseIndex % 3);
            List col1 = (List) pulse.get((baseIndex + 1) % 3);
            Object emptyRange = IntSpan.EMPTY;
            // All three color lists hold four entries, so blended always ends up with four colors,
            // one per orb drawn below.
            int lastIndex = col0.size() - 1;
            NumberProgression indices = new IntSpan(0, lastIndex, 1);
            ArrayList blended = new ArrayList<>(IterableUtils.collectionSizeOrDefault(indices));
            Iterator indexIterator = indices.iterator();
            while (indexIterator.hasNext()) {
               int index = ((ProgressionIterator) indexIterator).nextInt();
               // Each slot is interpolated separately between the current and the next palette by
               // the eased blend factor.
               long mixed = ColorMath.lerp(((ColorValue) col0.get(index)).value, ((ColorValue) col1.get(index)).value, blend);
               blended.add(new ColorValue(mixed));
            }
            ArrayList glowCols = new ArrayList<>(IterableUtils.collectionSizeOrDefault(blended));
            int blendedCount = blended.size();
            int blendedIndex = 0;
            while (blendedIndex < blendedCount) {
               Object item = blended.get(blendedIndex);
               blendedIndex++;
               // Each background gradient color is a copy of the blended color with alpha 0.58.
               glowCols.add(new ColorValue(ColorValue.withAlpha(0.58F, ((ColorValue) item).value)));
            }
            // The size is packed into a long with width in the high 32 bits and height in the low
            // 32 bits, both as raw float bits.
            float width = Float.intBitsToFloat((int) (scope.getSize() >> 32));
            float height = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL));
            // The gradient runs from the origin to the bottom-right corner, packed in the same
            // width/height layout.
            long gradientEnd = (long) Float.floatToRawIntBits(width) << 32
                  | Float.floatToRawIntBits(height) & 0xffffffffL;
            DrawingScope.drawRectBrushDefault(scope, new LineGradient(glowCols, null, 0L, gradientEnd), 0L, 0L, 0.0F, null, null, 126);
            long size = scope.getSize();
            // Masking with 0x7fffffff clears the sign bit, so this is 0.62 times the larger
            // absolute dimension; a 1000 by 2000 area gives a radius of 1240.
            float radius = Math.max(Float.intBitsToFloat((int) (size >> 32 & 0x7fffffffL)),
                  Float.intBitsToFloat((int) (size & 0x7fffffffL))) * 0.62F;
            TagResult[] orbCenters = new TagResult[4];
            // Orb angle advances at 0.12 per unit of the state value, and each orb uses different
            // sine/cosine multipliers so the four paths never move in lockstep.
            float angle = ((Number) offset.getValue()).floatValue() * 0.12F;
            float width0 = Float.intBitsToFloat((int) (scope.getSize() >> 32));
            // orbitCoordinate is given the oscillator value, an amplitude fraction, a base
            // fraction and the dimension; the base fractions put the four orbs near the corners,
            // at about (0.18, 0.2), (0.82, 0.78), (0.22, 0.8) and (0.8, 0.2).
            float x0 = MotionMath.orbitCoordinate((float) Math.sin(angle), 0.1F, 0.18F, width0);
            float height0 = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL));
            float y0 = MotionMath.orbitCoordinate((float) Math.cos(angle * 0.8F), 0.08F, 0.2F, height0);
            orbCenters[0] = new TagResult((long) Float.floatToRawIntBits(x0) << 32 | Float.floatToRawIntBits(y0) & 0xffffffffL);
            float width1 = Float.intBitsToFloat((int) (scope.getSize() >> 32));
            float x1 = MotionMath.orbitCoordinate((float) Math.cos(0.9F * angle), 0.1F, 0.82F, width1);
            float height1 = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL));
            float y1 = MotionMath.orbitCoordinate((float) Math.sin(0.7F * angle), 0.1F, 0.78F, height1);
            orbCenters[1] = new TagResult((long) Float.floatToRawIntBits(x1) << 32 | Float.floatToRawIntBits(y1) & 0xffffffffL);
            float width2 = Float.intBitsToFloat((int) (scope.getSize() >> 32));
            float x2 = MotionMath.orbitCoordinate((float) Math.cos(0.65F * angle), 0.12F, 0.22F, width2);
            float height2 = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL));
            float y2 = MotionMath.orbitCoordinate((float) Math.sin(0.85F * angle), 0.08F, 0.8F, height2);
            orbCenters[2] = new TagResult((long) Float.floatToRawIntBits(x2) << 32 | Float.floatToRawIntBits(y2) & 0xffffffffL);
            float width3 = Float.intBitsToFloat((int) (scope.getSize() >> 32));
            float x3 = MotionMath.orbitCoordinate((float) Math.sin(0.72F * angle), 0.12F, 0.8F, width3);
            float height3 = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL));
            float y3 = MotionMath.orbitCoordinate((float) Math.cos(angle * 0.62F), 0.08F, 0.2F, height3);
            orbCenters[3] = new TagResult((long) Float.floatToRawIntBits(x3) << 32 | Float.floatToRawIntBits(y3) & 0xffffffffL);
            // Orbs are drawn in order, so later orbs paint over earlier ones where they overlap.
            Iterator centerIterator = StringProvider.listOf(orbCenters).iterator();
            int orbIndex = 0;
            while (centerIterator.hasNext()) {
               Object item = centerIterator.next();
               int nextIndex = orbIndex + 1;
               // Index overflow guard for the indexed iteration; with four centers it cannot
               // trigger.
               if (orbIndex < 0) {
                  StringProvider.throwIndexOverflow();
                  throw null;
               }
               long center = ((TagResult) item).packed;
               // The orb at position n takes blended color n, which is why blended must have at
               // least four entries.
               long orbColor = ((ColorValue) blended.get(orbIndex)).value;
               // Each orb fades from 0.84 alpha at its center to fully transparent at its radius.
               List orbColors = StringProvider.listOf(new ColorValue[]{new ColorValue(ColorValue.withAlpha(0.84F, orbColor)), new ColorValue(ColorValue.withAlpha(0.0F, orbColor))});
               scope.drawCircle(new RadialFill(orbColors, null, center, radius), radius, center, FillStyle.INSTANCE);
               orbIndex = nextIndex;
            }
            // Stops keep the upper 68 percent transparent and then darken toward black at the far
            // end.
            OptionEntry[] stops = new OptionEntry[3];
            stops[0] = new OptionEntry(Float.valueOf(0.0F), new ColorValue(ColorValue.Transparent));
            stops[1] = new OptionEntry(Float.valueOf(0.68F), new ColorValue(ColorValue.Transparent));
            stops[2] = new OptionEntry(Float.valueOf(1.0F), new ColorValue(ColorValue.Black));
            OptionEntry[] stopsCopy = Arrays.copyOf(stops, 3);
            // Start (0, 0) and end (0, +infinity) make a vertical gradient whose end is resolved
            // against the drawing bounds by the brush.
            long gradientOrigin = (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
            long gradientFar = (long) Float.floatToRawIntBits(0.0F) << 32
                  | Float.floatToRawIntBits(Float.POSITIVE_INFINITY) & 0xffffffffL;
            // The stop pairs are split into parallel color and offset lists, which LineGradient
            // takes as separate arguments.
            ArrayList stopColors = new ArrayList<>(stopsCopy.length);
            for (int stopIndex = 0; stopIndex < stopsCopy.length; stopIndex++) {
               stopColors.add((ColorValue) stopsCopy[stopIndex].second);
            }
            ArrayList stopOffsets = new ArrayList<>(stopsCopy.length);
            for (int stopIndex = 0; stopIndex < stopsCopy.length; stopIndex++) {
               stopOffsets.add(Float.valueOf(((Number) stopsCopy[stopIndex].first).floatValue()));
            }
            // Drawn last so the dark band sits over the background and all the orbs.
            DrawingScope.drawRectBrushDefault(scope, new LineGradient(stopColors, stopOffsets, gradientOrigin, gradientFar), 0L, 0L, 0.0F, null, null, 62);
            return unit;
         }

         case 1: {
            Context context = (Context) firstValue;
            CodeGen listener = (CodeGen) secondValue;
            EffectScope owner = (EffectScope) argument;
            // The receiver forwards updates to the captured listener.
            Receiver receiver = new Receiver(0, listener);
            IntentFilter filter = new IntentFilter("com.example.oneline.action.UPDATE_PROGRESS");
            // On API 33 and above the three-argument registerReceiver overload is used so a flags
            // value can be passed; older versions use the two-argument form.
            if (Build.VERSION.SDK_INT >= 33) {
               context.registerReceiver(receiver, filter, 4);
            } else {
               context.registerReceiver(receiver, filter);
            }
            // The returned object keeps the owner, context and receiver together, so the same
            // receiver instance stays reachable after this call.
            return new DispatchLambda(owner, context, receiver);
         }

         case 2: {
            FrameTime pulse = (FrameTime) firstValue;
            ParcelableFloatState offset = (ParcelableFloatState) secondValue;
            long frameNanos = (Long) argument;
            // Zero marks "no previous frame": the first frame only records its timestamp, so the
            // offset is never advanced by a whole uptime.
            if (pulse.lastFrameNanos != 0L) {
               float f = offset.getFloatValue();
               // Nanoseconds to seconds: frames at 1 000 000 000 and 1 016 000 000 ns add 0.016 to
               // the offset.
               float deltaSeconds = (frameNanos - pulse.lastFrameNanos) / 1.0E9f;
               offset.setFloatValue(deltaSeconds + f);
            }
            // Updated on every frame, including the first, so each later delta is measured from
            // the frame just before it.
            pulse.lastFrameNanos = frameNanos;
            return unit;
         }

         case 3: {
            ErrorHandler handler = (ErrorHandler) firstValue;
            Callback callback = (Callback) secondValue;
            Throwable error = (Throwable) argument;
            // The throwable argument is not examined; the callback is passed to the handler whatever
            // the error is.
            handler.handle(callback);
            return unit;
         }

         case 4: {
            AccessibilityState callback = (AccessibilityState) firstValue;
            AccessibilityManager manager = (AccessibilityManager) secondValue;
            LifecycleEvent event = (LifecycleEvent) argument;
            // Only ON_RESUME is handled; every other lifecycle event returns without touching the
            // manager.
            if (event == LifecycleEvent.ON_RESUME) {
               // Each state is read before its listener is added, so the stored value is correct
               // even if no change event ever arrives.
               boolean enabled = manager.isEnabled();
               callback.enabledState.setValue(enabled);
               manager.addAccessibilityStateChangeListener(callback);
               TouchExplorationListener touchListener = callback.touchExplorationListener;
               // Touch exploration is tracked only when this optional listener exists.
               if (touchListener != null) {
                  boolean touchEnabled = manager.isTouchExplorationEnabled();
                  touchListener.enabledState.setValue(touchEnabled);
                  manager.addTouchExplorationStateChangeListener(touchListener);
               }
               // The services listener is registered only on API 33 and above, and only when
               // present.
               if (Build.VERSION.SDK_INT >= 33) {
                  AccessibilityFlags servicesListener = callback.servicesListener;
                  if (servicesListener != null) {
                     boolean accessibilityOn = AccessibilityState.isAccessibilityEnabled(manager);
                     servicesListener.accessibilityState.setValue(accessibilityOn);
                     boolean touchOn = AccessibilityState.isTouchExplorationEnabled(manager);
                     servicesListener.touchExplorationState.setValue(touchOn);
                     AccessibilityCompat.addServicesStateListener(manager, AccessibilityHelper.asServicesListener(servicesListener));
                  }
               }
            }
            return unit;
         }

         case 5: {
            BringIntoViewNode node = (BringIntoViewNode) firstValue;
            BringIntoViewHolder continuationHolder = (BringIntoViewHolder) secondValue;
            ObservationScopeEntry entry = (ObservationScopeEntry) argument;
            // Any in-flight request is cancelled and cleared before the continuation is resumed.
            BringRequest existing = node.pendingRequest;
            if (existing != null) {
               existing.cancel();
            }
            node.pendingRequest = null;
            // The waiting continuation is resumed with unit and the holder cleared, so this path
            // resumes it at most once.
            PendingContinuation pending = continuationHolder.holder;
            if (pending != null) {
               pending.resumeWith(unit);
            }
            continuationHolder.holder = null;
            return unit;
         }

         case 6: {
            HandlerRegistryOwner handlerRegistry = (HandlerRegistryOwner) firstValue;
            DispatchSource source = (DispatchSource) secondValue;
            EffectScope effectScope = (EffectScope) argument;
            TodoAlarmScheduler scheduler = handlerRegistry.scheduler;
            // With a scheduler present, the captured handler is registered directly; otherwise the
            // handler is wrapped, added to the registry's list and registered with the reference's
            // scheduler.
            if (scheduler != null) {
               TodoAlarmScheduler.registerHandler(scheduler, source.handler);
            } else {
               HandlerRef reg = handlerRegistry.handlerRef;
               // When neither a scheduler nor a handler reference exists, the error is reported
               // and null is returned instead of a follow-up object.
               if (reg == null) {
                  ErrorReporter.report("Unreachable");
                  return effectResult;
               }
               HandlerRegistry registry = source.registry;
               HandlerEntry entry = new HandlerEntry(registry, null);
               HandlerWrapper wrapper = new HandlerWrapper(registry, entry);
               registry.handlers.add(wrapper);
               TodoAlarmScheduler.registerHandler(reg.getScheduler(), wrapper);
            }
            // The returned object carries the registry owner and dispatch source that were just
            // linked.
            effectResult = new DispatchLambda(1, handlerRegistry, source);
            return effectResult;
         }

         case 7: {
            ComposeData capturedData = (ComposeData) firstValue;
            ComposeFunction1 onChange = (ComposeFunction1) secondValue;
            ComposeData newData = (ComposeData) argument;
            // The callback fires only when the new data differs from the captured data, so
            // repeated equal values are ignored.
            if (!CommonComposables.areEqual(capturedData, newData)) {
               onChange.invoke(newData);
            }
            return unit;
         }

         case 8: {
            OutlinePath path = (OutlinePath) firstValue;
            FillBrush brush = (FillBrush) secondValue;
            ContentDrawingScope scope = (ContentDrawingScope) argument;
            // The content is drawn first so the outline path is painted on top of it.
            scope.drawContent();
            DrawingScope.drawPathDefault(scope, path, brush, 0.0F, null, null, 60);
            return unit;
         }

         case 9: {
            ContentPainter painter = (ContentPainter) firstValue;
            FillBrush brush = (FillBrush) secondValue;
            ContentDrawingScope scope = (ContentDrawingScope) argument;
            // Same as the outline branch, except the path is read from the painter each time, so
            // path changes take effect on the next draw.
            scope.drawContent();
            DrawingScope.drawPathDefault(scope, painter.path, brush, 0.0F, null, null, 60);
            return unit;
         }

         case 10: {
            CancelHandle handle = (CancelHandle) firstValue;
            JobHandle job = (JobHandle) secondValue;
            Throwable error = (Throwable) argument;
            // The throwable is ignored; the handler gets the job whether or not completion was
            // caused by an error.
            handle.handler.invoke(job);
            return unit;
         }

         case 11: {
            HitTestFilter filter = (HitTestFilter) firstValue;
            HitState hit = (HitState) secondValue;
            // found is sticky: once any call matches, later calls keep it true without regard to
            // their own result.
            boolean result = ((HitTester) argument).matches(filter);
            boolean found = hit.found || result;
            hit.found = found;
            // Returns true to keep visiting while nothing has matched; after the first match every
            // call returns false.
            return !found;
         }

         case 12: {
            HitTestTarget target = (HitTestTarget) firstValue;
            HitState hit = (HitState) secondValue;
            // Same accumulation as the filter branch, but it tests containment of the target.
            boolean contained = ((HitTester) argument).contains(target);
            boolean found = hit.found || contained;
            hit.found = found;
            return !found;
         }

         case 13: {
            BorderState borderState = (BorderState) firstValue;
            FillBrush brush = (FillBrush) secondValue;
            ContentDrawingScope border = (ContentDrawingScope) argument;
            // The content is always drawn; the brush overlay is added only while the border is
            // pressed or focused.
            border.drawContent();
            if ((Boolean) borderState.pressedState.getValue() || (Boolean) borderState.focusedState.getValue()) {
               DrawingScope.drawRectBrushDefault(border, brush, 0L, 0L, 0.0F, null, null, 126);
            }
            return unit;
         }

         case 14: {
            // Highlights a selected range on a seven-column grid, spanning several rows if needed.
            SliderMarks marks = (SliderMarks) firstValue;
            SliderState sliderState = (SliderState) secondValue;
            ContentDrawingScope scope = (ContentDrawingScope) argument;
            long color = sliderState.sliderValue;
            ShapeToken rangeShape = RangeDefaults.shape;
            // Each of the seven columns is 48 dp wide and each row 48 dp tall; the range bar is
            // thinner and centered vertically by verticalInset.
            float cellWidth = scope.dpToPx(48.0F);
            float cellHeight = scope.dpToPx(48.0F);
            float rangeHeight = scope.dpToPx(Coroutines.rangeHeightDp);
            float verticalInset = (cellHeight - rangeHeight) / 2.0F;
            DrawingScope drawScope = scope.drawScope;
            // The spare width is split into seven gaps; a 378 px width with 48 px cells gives gap
            // 6 and a column step of 54.
            float gap = (Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - 7.0F * cellWidth) / 7.0F;
            long start = marks.gridStart;
            // gridStart and gridEnd pack the column in the high 32 bits and the row in the low 32
            // bits.
            int startRow = (int) (start & 0xffffffffL);
            long end = marks.gridEnd;
            int endColumn = (int) (end >> 32);
            int endRow = (int) (end & 0xffffffffL);
            float columnStep = cellWidth + gap;
            float startColumnX = (int) (start >> 32) * columnStep;
            float startOffset = marks.startHalf ? cellWidth / 2.0F : 0.0F;
            float halfGap = gap / 2.0F;
            // Half a gap is added so the bar lines up with the cells; column 2 of row 0 with no
            // half offset starts at 2·54 + 0 + 3 = 111.
            float startX = startColumnX + startOffset + halfGap;
            float startY = startRow * cellHeight + verticalInset;
            // The end covers the whole end cell unless endHalf is set; column 4 gives 4·54 + 48 +
            // 3 = 267, a 156 px bar on a single row.
            float endX = endColumn * columnStep + (marks.endHalf ? cellWidth / 2.0F : cellWidth) + halfGap;
            float endY = endRow * cellHeight + verticalInset;
            boolean isRtl = scope.getLayoutDirection() == LayoutDir.Rtl;
            // In RTL both x values are mirrored against the width, so the widths computed below
            // come out negative and extend leftward.
            if (isRtl) {
               startX = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - startX;
               endX = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - endX;
            }
            // A single-row range spans start to end; otherwise the first row runs from the start
            // to the trailing edge (the right edge in LTR, x = 0 in RTL).
            float firstWidth = startRow == endRow ? endX - startX
                  : isRtl ? -startX : Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - startX;
            DrawingScope.drawRectColorDefault(scope, color,
                  (long) Float.floatToRawIntBits(startX) << 32 | Float.floatToRawIntBits(startY) & 0xffffffffL,
                  (long) Float.floatToRawIntBits(firstWidth) << 32 | Float.floatToRawIntBits(rangeHeight) & 0xffffffffL, 120);
            if (startRow != endRow) {
               // Middle rows between start and end get full-width bars, placed one cell height
               // apart below the start row.
               for (int row = endRow - startRow - 1; row > 0; row--) {
                  DrawingScope.drawRectColorDefault(scope, color,
                        (long) Float.floatToRawIntBits(0.0F) << 32
                        | Float.floatToRawIntBits(row * cellHeight + startY) & 0xffffffffL,
                        (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (drawScope.getSize() >> 32))) << 32
                        | Float.floatToRawIntBits(rangeHeight) & 0xffffffffL, 120);
               }
               // The last row starts at the leading edge and ends at endX, with a negative width
               // in RTL.
               float lastLeft = scope.getLayoutDirection() == LayoutDir.Ltr ? 0.0F
                     : Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
               float lastWidth = isRtl ? endX - Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) : endX;
               DrawingScope.drawRectColorDefault(scope, color,
                     (long) Float.floatToRawIntBits(lastLeft) << 32 | Float.floatToRawIntBits(endY) & 0xffffffffL,
                     (long) Float.floatToRawIntBits(lastWidth) << 32 | Float.floatToRawIntBits(rangeHeight) & 0xffffffffL, 120);
            }
            // The content is drawn after the bars so the cells appear above the highlight.
            scope.drawContent();
            return unit;
         }

         case 15: {
            DateFormatter formatter = (DateFormatter) firstValue;
            Locale locale = (Locale) secondValue;
            // Expects at least six entries: three Longs (selection, start, end), two Integers
            // forming the year range, and the selected year; a shorter list or other types throw.
            List values = (List) argument;
            Long selectedMillis = (Long) values.get(0);
            Long start = (Long) values.get(1);
            Long end = (Long) values.get(2);
            Object emptyRange = IntSpan.EMPTY;
            Object firstYearValue = values.get(3);
            int firstYear = (Integer) firstYearValue;
            Object lastYearValue = values.get(4);
            int lastYear = (Integer) lastYearValue;
            IntSpan yearRange = new IntSpan(firstYear, lastYear, 1);
            Object selectedYearValue = values.get(5);
            int selectedYear = (Integer) selectedYearValue;
            DatePickerModel state = new DatePickerModel(selectedMillis, start, end, yearRange, selectedYear, formatter, locale);
            return state;
         }

         case 16: {
            ListController controller = (ListController) firstValue;
            ListItem item = (ListItem) secondValue;
            PointerFrame frame = (PointerFrame) argument;
            // The captured item is written through the controller's adapter using the given frame;
            // nothing is returned but unit.
            controller.adapter.write(frame, item);
            return unit;
         }

         case 17: {
            ExpansionState expanded = (ExpansionState) firstValue;
            ExpansionCallback onExpandedChange = (ExpansionCallback) secondValue;
            SemanticsReceiver receiver = (SemanticsReceiver) argument;
            // The role is set before the click action, and clicking runs an ExpandToggle built
            // from the captured expansion state and callback.
            SemanticsSetup.applyRole(receiver, 6);
            ExpandToggle toggle = new ExpandToggle(expanded, onExpandedChange);
            receiver.set(SemanticsActionKeys.CLICK, new AccessibilityActionValue(null, toggle));
            return unit;
         }

         case 18: {
            View view = (View) firstValue;
            LayoutObserver observer = (LayoutObserver) secondValue;
            EffectScope effectScope = (EffectScope) argument;
            ViewAttachWatcher onOrientationChanged = new ViewAttachWatcher(view, observer);
            // The watcher is wrapped in a dispose action so the effect owner can undo it later.
            return new DisposeAction(8, onOrientationChanged);
         }

         case 19: {
            FocusSessionDao dao = (FocusSessionDao) firstValue;
            FocusSession session = (FocusSession) secondValue;
            PointerFrame frame = (PointerFrame) argument;
            // Unlike the list write branch, this returns the adapter's result to the caller.
            return dao.adapter.writeAndReturn(frame, session);
         }

         case 20: {
            SessionViewModel viewModel = (SessionViewModel) firstValue;
            StateHolder dialogVisible = (StateHolder) secondValue;
            int totalMinutes = (Integer) argument;
            // The dialog is hidden and the current session cleared before the new session
            // coroutine launches, so the launcher starts from an empty session.
            dialogVisible.setValue(Boolean.FALSE);
            // Minutes become seconds: 25 minutes gives 1500.
            Integer totalSeconds = totalMinutes * 60;
            viewModel.currentSession.setValue(null);
            // Start time is taken once, here, and passed to the launcher rather than read inside
            // it.
            long startTime = System.currentTimeMillis();
            Coroutines.launch(ViewModelScopes.scopeOf(viewModel), null, null, new SessionLauncher(viewModel, startTime, true, totalSeconds, null), 3);
            return unit;
         }

         case 21: {
            ErrorHandler handler = (ErrorHandler) firstValue;
            FinishCallback callback = (FinishCallback) secondValue;
            Throwable error = (Throwable) argument;
            // Same as the other error-handler branch, with a finish callback.
            handler.handle(callback);
            return unit;
         }

         case 22: {
            HandlerHolder holder = (HandlerHolder) firstValue;
            PendingRunnable runnable = (PendingRunnable) secondValue;
            Throwable error = (Throwable) argument;
            // The pending runnable is removed from the handler's queue when this completion runs,
            // whatever the throwable is.
            holder.handler.removeCallbacks(runnable);
            return unit;
         }

         case 23: {
            String url = (String) firstValue;
            StateHolder webViewRef = (StateHolder) secondValue;
            Context ctx = (Context) argument;
            WebView webView = new WebView(ctx);
            // All settings are applied before loadUrl so the first page load already uses them.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            WebSettings settings = webView.getSettings();
            String userAgentString = webView.getSettings().getUserAgentString();
            if (userAgentString != null) {
               // Drops the WebView marker from the user agent.
               str = StringOps.replace(userAgentString, "; wv)", ")");
            }
            // str stays null when the WebView gives no user agent string, and that null is passed
            // through unchanged.
            settings.setUserAgentString(str);
            webView.setWebViewClient(new WebClient());
            webView.setWebChromeClient(new ChromeClient());
            // Cookies, including third-party cookies for this view, are enabled before the page
            // loads.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            webView.loadUrl(url);
            // The view is stored in the holder and also returned, so other code can reach the same
            // instance.
            webViewRef.setValue(webView);
            return webView;
         }

         case 24: {
            ObserverHolder eventHandler = (ObserverHolder) firstValue;
            ObserverRef observer = (ObserverRef) secondValue;
            EffectScope effectScope = (EffectScope) argument;
            // The observer is added and the attached flag set before the follow-up object is
            // returned, so it can undo exactly this registration.
            eventHandler.registry.add(observer);
            eventHandler.attached.setValue(Boolean.TRUE);
            return new DispatchLambda(2, eventHandler, observer);
         }

         case 25: {
            // Pairs each item index of a line with the constraints for its span.
            PageSource pagingSource = (PageSource) firstValue;
            PageLoader pageLoader = (PageLoader) secondValue;
            PageResult line = pagingSource.lineAt((Integer) argument);
            int currentPage = line.firstIndex;
            List pages = line.sizes;
            ArrayList entries = new ArrayList<>(pages.size());
            int pageCount = pages.size();
            int index = 0;
            // i counts the entries of the line while index tracks the running slot position: spans
            // [1, 2] with firstIndex 10 give (10, constraints at 0 width 1) and (11, constraints
            // at 1 width 2).
            for (; i < pageCount; i++) {
               // The span is taken from the packed size value as an int.
               int span = (int) ((PageSize) pages.get(i)).packed;
               Integer page = currentPage;
               long constraints = pageLoader.constraintsFor(index, span);
               entries.add(new OptionEntry(page, new PageOffset(constraints)));
               currentPage++;
               index += span;
            }
            return entries;
         }

         case 26: {
            PageLoader pageLoader = (PageLoader) firstValue;
            PageSearcher pageSearcher = (PageSearcher) secondValue;
            int page = (Integer) argument;
            PageSource source = pageLoader.source;
            int count = source.count;
            int span = source.spanAt(page);
            // A single item is always placed at slot 0 with its own span, so its constraints match
            // a line that starts at it.
            long constraints = pageLoader.constraintsFor(0, span);
            return pageSearcher.createItem(page, 0, span, pageSearcher.key, constraints);
         }

         case 27: {
            PageRefresher refresher = (PageRefresher) firstValue;
            EffectScope eventSource = (EffectScope) argument;
            // The captured value is added as a watcher, and the returned object keeps both so the
            // same one can be removed later.
            refresher.watchers.add(secondValue);
            return new DispatchLambda(3, refresher, secondValue);
         }

         case 28: {
            PageHolder currentSession = (PageHolder) firstValue;
            PageFactory strategyFactory = (PageFactory) secondValue;
            Map interval = (Map) argument;
            // A new refresher is built for every map received; nothing is cached between calls.
            return new PageRefresher(currentSession, interval, strategyFactory);
         }

         default: {
            // The fallback for every kind not listed: the argument and observer are queued as an
            // op rather than handled at once.
            ObservationController provider = (ObservationController) firstValue;
            ObservationEvent observer = (ObservationEvent) secondValue;
            provider.queuedOps.add(new ObservationOp(argument, observer));
            return unit;
         }
      }
   }
}
