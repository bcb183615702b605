/*
 * Holds five untyped values and a kind code as one single-argument callback; resume casts the
 * values by kind and runs one of six separate actions on the argument. The actions are:
 * registering an activity-result callback and returning a disposer, loading a selection
 * controller, flipping a toggle and starting a launch block, recording a pointer sample, drawing a
 * blinking text cursor, recording a login, and resetting a picked option. No state is shared
 * between calls except what the passed objects hold. Callers must fill the slots in the order each
 * case casts them, or a ClassCastException follows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.List;

public final class ContinuationAction implements ComposeFunction1 {
    /**
     * Selects the branch in resume: 0 to 5 pick a numbered case, and every other value falls
     * through to the default branch.
     */
    public final int kind;

    /**
     * The type of each slot depends on kind, so every case casts the slots afresh.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public ContinuationAction(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Stores each value into the field of the same name as the first constructor does, so only the
     * parameter order differs, with the MutableState coming second.
     */
    public ContinuationAction(Object first, MutableState<?> fifth, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.fifth = fifth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object resume(Object arg) {
        int kind = this.kind;
        // Stays null; kind 1 stores it as the haptics when no owner node is attached.
        Haptics noHaptics = null;
        Unit unit = Unit.INSTANCE;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object fifth = this.fifth;
        Object first = this.first;
        switch (kind) {
            case 0: {
                LauncherHolder holder = (LauncherHolder) first;
                ResultRegistry registry = (ResultRegistry) second;
                String key = (String) third;
                FlowHelper contract = (FlowHelper) fourth;
                MutableState callbackState = (MutableState) fifth;
                DisposableScope scope = (DisposableScope) arg;
                // The callback is built over the state held in the fifth slot and receives every
                // result delivered further down.
                StateResultCallback callback = new StateResultCallback(callbackState);
                Bundle pendingResults = registry.pendingResults;
                // Throws NullPointerException on a null key before anything is registered.
                key.getClass();
                registry.registerKey(key);
                // The callback must be stored under the key before the pending results are
                // checked, so results that arrived while no callback was registered reach it
                // straight away.
                registry.keyToCallback.put(key, new CallbackAndContract(callback, contract));
                LinkedHashMap parsedResults = registry.parsedPendingResults;
                // A result that was already parsed for this key is handed over once and removed,
                // so a later registration does not receive it again.
                if (parsedResults.containsKey(key)) {
                    Object parsed = parsedResults.get(key);
                    parsedResults.remove(key);
                    callback.onResult(parsed);
                }

                // A raw result still in the bundle is parsed by the contract from its data and
                // result code, then removed, so it is also delivered only once.
                ActivityResultValue pending = (ActivityResultValue) ContextFactory.readParcelable(key, pendingResults);
                if (pending != null) {
                    pendingResults.remove(key);
                    int resultCode = pending.resultCode;
                    callback.onResult(contract.parseResult(pending.data, resultCode));
                }

                // The holder's launcher is replaced by one bound to this registry, key and
                // contract, and the holder is wrapped in the returned DisposeResult.
                holder.launcher = new RegisteredLauncher(registry, key, contract, 1);
                return new DisposeResult(0, holder);
            }
            case 1: {
                EditValue value = (EditValue) first;
                NodeHolder nodeHolder = (NodeHolder) second;
                OffsetMap offsetMap = (OffsetMap) third;
                FieldState fieldState = (FieldState) fourth;
                ComposeFunction1 onValueChange = (ComposeFunction1) fifth;
                SelectionController controller = (SelectionController) arg;
                // The owner is null when the node holder has no node; clipboard, toolbar and
                // haptics then all become null, while value, offset map, field state and callback
                // are still updated.
                OwnerView owner = nodeHolder.node;
                controller.value = value;
                controller.offsetMap = offsetMap;
                controller.fieldState = fieldState;
                controller.onValueChange = onValueChange;
                controller.clipboard = owner != null ? owner.clipboard : null;
                controller.toolbar = owner != null ? owner.toolbar : null;
                controller.haptics = owner != null ? (Haptics) oq2.U(owner, Locals.haptics) : noHaptics;
                return unit;
            }
            case 2: {
                ScopeHandle scope = (ScopeHandle) first;
                MutableState toggle = (MutableState) fifth;
                PickerController controller = (PickerController) second;
                YearSpan years = (YearSpan) third;
                ChangeListener listener = (ChangeListener) fourth;
                int index = (Integer) arg;
                // Flips the Boolean held by the toggle, which must be non-null or unboxing throws.
                toggle.setValue(!(Boolean) toggle.getValue());
                // The launch block is built over the controller, the index passed as arg, the year
                // span and the listener.
                oq2.b0(scope, null, null, new LaunchBlock(controller, index, years, listener, null, 1), 3);
                return unit;
            }
            case 3: {
                PointerTracker tracker = (PointerTracker) first;
                ValueRef lastSample = (ValueRef) second;
                FloatHolder axisValue = (FloatHolder) third;
                AxisLogic axis = (AxisLogic) fourth;
                BooleanHolder moved = (BooleanHolder) fifth;
                float previous = (Float) arg;
                // With no current sample nothing is recorded and the case returns false; otherwise
                // it returns true.
                PointerSample sample = PointerTracker.currentSample(tracker.pointerState);
                if (sample != null) {
                    VelocityPair velocity = tracker.velocity;
                    long time = sample.time;
                    // The position packs x as float bits in the high 32 bits and y in the low 32,
                    // and each half is fed to its own axis tracker with the sample time.
                    long position = sample.position;
                    ((AxisVelocityTracker) velocity.xTracker).addDataPoint(Float.intBitsToFloat((int) (position >> 32)), time);
                    ((AxisVelocityTracker) velocity.yTracker).addDataPoint(Float.intBitsToFloat((int) (position & 0xffffffffL)), time);
                    // The stored sample is combined with the new one through add and written back,
                    // so the next call builds on the result.
                    PointerSample combined = ((PointerSample) lastSample.element).add(sample);
                    lastSample.element = combined;
                    axisValue.value = axis.toFloat(axis.project(combined.position));
                    // Movement is flagged only when the new axis value differs from previous, the
                    // float passed as arg, by more than isNearZero accepts; previous 10 and a new
                    // value of 10 give false.
                    moved.value = !ScopeUtils.isNearZero(axisValue.value - previous);
                }

                return sample != null;
            }
            case 4: {
                CursorAnimation cursor = (CursorAnimation) first;
                OffsetMapper mapper = (OffsetMapper) second;
                EditValue value = (EditValue) third;
                TextLayoutHolder layoutHolder = (TextLayoutHolder) fourth;
                CursorBrush brush = (CursorBrush) fifth;
                CursorDrawScope scope = (CursorDrawScope) arg;
                // The content is drawn first, so the cursor line is painted on top of it.
                scope.drawContent();
                CanvasScope canvasScope = scope.canvasScope;
                float alpha = cursor.blink.alpha();
                // An alpha of exactly zero skips all cursor drawing, including the paint setup.
                if (alpha != 0.0F) {
                    long selection = value.selection;
                    int marker = RangeSupport.marker;
                    // The cursor offset comes from the high 32 bits of selection and is mapped
                    // into the laid-out text before the rect lookup.
                    int offset = mapper.mapOffset((int) (selection >> 32));
                    LayoutResult layout = layoutHolder.layoutResult();
                    UnspecifiedRect rect;
                    // Without a layout result the rect is all zeros, so the line runs from y 0 to
                    // y 0 at the left edge.
                    if (layout != null) {
                        rect = layout.multiParagraph.cursorRect(offset);
                    } else {
                        rect = new UnspecifiedRect(0.0F, 0.0F, 0.0F, 0.0F);
                    }

                    // The width is 2 scaled by toPx, floored, and at least 1; a scale of 2.625
                    // gives floor(5.25) = 5, and a scale of 0.4 gives 0.8, which is raised to 1.
                    float width = (float) Math.floor(scope.toPx(2.0F));
                    if (width < 1.0F) {
                        width = 1.0F;
                    }

                    // The centre is clamped so that the whole stroke stays inside the canvas: it
                    // is at most the canvas width, taken from the high 32 bits of size, minus half
                    // the stroke, and at least half the stroke.
                    float halfWidth = width / 2.0F;
                    float centerX = rect.left + halfWidth;
                    float maxX = Float.intBitsToFloat((int) (canvasScope.size() >> 32)) - halfWidth;
                    if (centerX > maxX) {
                        centerX = maxX;
                    }

                    // A 5 px stroke at rect.left 0 gives a centre of 2.5, which already equals the
                    // lower bound of 2.5.
                    float clampedX = halfWidth;
                    if (!(centerX < halfWidth)) {
                        clampedX = centerX;
                    }

                    // Odd widths are centred on a half pixel, even widths on a whole one
                    float snappedX;
                    // Width 5 with clamped x 2.5 gives floor 2 plus 0.5, which is 2.5; width 4
                    // with clamped x 13.6 rounds to 14.
                    if ((int) width % 2 == 1) {
                        snappedX = (float) Math.floor(clampedX) + 0.5F;
                    } else {
                        snappedX = (float) Math.rint(clampedX);
                    }

                    // Both points pack the snapped x in the high 32 bits and the rect top or
                    // bottom in the low 32, the same layout as size and selection, so the line is
                    // vertical.
                    long start = (long) Float.floatToRawIntBits(snappedX) << 32
                            | Float.floatToRawIntBits(rect.top) & 0xffffffffL;
                    long end = (long) Float.floatToRawIntBits(snappedX) << 32
                            | Float.floatToRawIntBits(rect.bottom) & 0xffffffffL;
                    DrawCanvas canvas = canvasScope.drawParams.canvas;
                    PaintWrapper strokePaint = canvasScope.strokePaint;
                    // The stroke paint is created once per canvas scope and cached there, so later
                    // frames only reset the properties that differ.
                    if (strokePaint == null) {
                        strokePaint = StringProvider.createPaint();
                        strokePaint.setStyle(1);
                        canvasScope.strokePaint = strokePaint;
                    }

                    Paint androidPaint = strokePaint.paint;
                    // The brush is applied first with the alpha and canvas size; each check after
                    // it changes the paint only when the current value differs.
                    brush.applyTo(alpha, canvasScope.size(), strokePaint);
                    if (!CommonComposables.areEqual(strokePaint.colorFilter, null)) {
                        strokePaint.setColorFilter(null);
                    }

                    if (strokePaint.blendMode != 3) {
                        strokePaint.setBlendMode(3);
                    }

                    if (androidPaint.getStrokeWidth() != width) {
                        strokePaint.setStrokeWidth(width);
                    }

                    if (androidPaint.getStrokeMiter() != 4.0F) {
                        androidPaint.setStrokeMiter(4.0F);
                    }

                    if (strokePaint.getStrokeCap() != 0) {
                        strokePaint.setStrokeCap(0);
                    }

                    if (strokePaint.getStrokeJoin() != 0) {
                        strokePaint.setStrokeJoin(0);
                    }

                    if (!androidPaint.isFilterBitmap()) {
                        strokePaint.setFilterQuality(1);
                    }

                    canvas.drawLine(start, end, strokePaint);
                }

                return unit;
            }
            case 5: {
                Context context = (Context) first;
                MutableState dialogVisible = (MutableState) fifth;
                State sessionState = (MutableState) second;
                MutableState loggedIn = (MutableState) third;
                MutableState hostSummary = (MutableState) fourth;
                LoginPayload payload = (LoginPayload) arg;
                // Throws NullPointerException on a null payload before any state changes.
                payload.getClass();
                // The dialog is hidden before the session is touched.
                dialogVisible.setValue(Boolean.FALSE);
                WebSession session = (WebSession) sessionState.getValue();
                String host = payload.host;
                session.getClass();
                // The session receives the payload host first and then the payload's cookies,
                // which are grouped by host.
                SessionCookies.setHost(session, host);
                LinkedHashMap cookies = payload.cookiesByHost;
                SessionCookies.storeCookies(session, cookies);
                // The hosts are copied from the cookie map keys in insertion order, since the map
                // is a LinkedHashMap, for the summary at the end.
                List hosts = ListUtils.copyToList((Iterable) cookies.keySet());
                // The confirmation flag and the login time go through two separate editors, each
                // with apply, so each write is committed asynchronously on its own.
                context.getSharedPreferences("oneline_homework_sync", 0)
                        .edit()
                        .putBoolean("user_confirmed_login", true)
                        .apply();
                long now = System.currentTimeMillis();
                context.getSharedPreferences("oneline_homework_sync", 0)
                        .edit()
                        .putLong("last_login_at", now)
                        .apply();
                loggedIn.setValue(Boolean.TRUE);
                // The summary of the copied hosts is set after loggedIn has become true.
                hostSummary.setValue(CommonComposables.summarize(hosts, true));
                return unit;
            }
            default: {
                OptionItem option = (OptionItem) first;
                State source = (MutableState) fifth;
                MutableState selected = (MutableState) second;
                ParcelableFloatState offset = (ParcelableFloatState) third;
                MutableState items = (MutableState) fourth;
                TapEvent event = (TapEvent) arg;
                // Stores the option's value as the selection, resets the offset to 0 and reloads
                // the items from the source state; kind 6 of SettingsTask does the same reset but
                // clears the selection to null.
                selected.setValue(option.value);
                offset.setFloatValue(0.0F);
                items.setValue((List) source.getValue());
                return unit;
            }
        }
    }
}
