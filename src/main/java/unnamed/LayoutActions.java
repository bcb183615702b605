/*
 * Holds three actions, chosen by kind, over three untyped captured objects and an int offset. Kind
 * 0 records reads into a MutableObjectIntMap, keeping the smallest count per object. Kind 1
 * computes a horizontal offset from the TextFieldScrollerPosition and hands the placeable to
 * Placeable.PlacementScope.j. Kind 2 walks a Placeable array and passes each entry to
 * Placeable.PlacementScope.h with its paired int and a computed second value.
 */
package unnamed;

import androidx.collection.MutableObjectIntMap;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.text.HorizontalScrollLayoutModifier;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.foundation.text.TextLayoutResultProxy;
import androidx.compose.runtime.DerivedSnapshotState;
import androidx.compose.runtime.internal.IntRef;
import androidx.compose.runtime.snapshots.StateObject;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayoutActions implements Function1 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final int offset;

    /**
     * Fixes kind 2; the int comes before the array in the arguments, but it is stored into offset
     * while the array goes to tertiary.
     */
    public LayoutActions(Placeable[] placeables, vq1 measurePolicy, int offset, int[] positions) {
        this.kind = 2;
        this.primary = placeables;
        this.secondary = measurePolicy;
        this.offset = offset;
        this.tertiary = positions;
    }

    @Override
    public final Object invoke(Object objA) {
        Unit voidRes = null;
        Unit unitRes;

        switch (this.kind) {
            case 0: {
                DerivedSnapshotState derivedState = (DerivedSnapshotState) this.primary;
                IntRef calculationLevelRef = (IntRef) this.secondary;
                MutableObjectIntMap newDependencies = (MutableObjectIntMap) this.tertiary;

                if (objA != derivedState) {
                    if (objA instanceof StateObject) {
                        // Example: calculationLevelRef.a = 5 and offset = 2 give 3; if the tracker
                        // already holds 1 for objA, 1 is kept; if objA is absent, d returns a
                        // negative index and min(3, Integer.MAX_VALUE) stores 3.
                        int readNestedLevel = calculationLevelRef.a - this.offset;
                        int index = newDependencies.d(objA);
                        int minValue;
                        if (index >= 0) {
                            int current = newDependencies.c[index];
                            minValue = Math.min(readNestedLevel, current);
                        } else {
                            minValue = Math.min(readNestedLevel, Integer.MAX_VALUE);
                        }
                        newDependencies.g(minValue, objA);
                    }
                    unitRes = Unit.INSTANCE;
                } else {
                    // Reading the state being computed is rejected through we.u with this message;
                    // if we.u returns, invoke returns null.
                    we.u("A derived state calculation cannot read itself");
                    unitRes = voidRes;
                }
                return unitRes;
            }
            case 1: {
                HorizontalScrollLayoutModifier scrollLayout = (HorizontalScrollLayoutModifier) this.primary;
                MeasureScope measureScope = (c31) this.secondary;
                Placeable placeable = (Placeable) this.tertiary;
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) objA;

                int cursorOffset = scrollLayout.b;
                TextFieldScrollerPosition scrollerPosition = scrollLayout.a;
                TransformedText transformedText = scrollLayout.c;

                TextLayoutResultProxy layoutProxy = (TextLayoutResultProxy) scrollLayout.d.a();

                TextLayoutResult textLayout = layoutProxy != null ? layoutProxy.a : null;
                boolean isRtl = measureScope.getLayoutDirection() == LayoutDirection.Rtl;

                Rect cursorRect = ra2.F(placementScope, cursorOffset, transformedText, textLayout, isRtl, placeable.e);

                scrollerPosition.a(Orientation.Horizontal, cursorRect, this.offset, placeable.e);
                // The offset is the negated, rounded value of scrollerPosition.a.g() read after
                // scrollerPosition.a(...) has run, so that call must come first; for example,
                // g() = 12.6 gives -13.
                int offsetX = Math.round(-scrollerPosition.a.g());
                Placeable.PlacementScope.j(placementScope, placeable, offsetX, 0);

                unitRes = Unit.INSTANCE;
                return unitRes;
            }
            default: {
                Placeable[] placeables = (Placeable[]) this.primary;
                vq1 measurePolicy = (vq1) this.secondary;
                int[] positions = (int[]) this.tertiary;

                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) objA;

                // i and z advance together, so positions needs at least as many entries as
                // placeables, or the loop throws ArrayIndexOutOfBoundsException.
                for (int i = 0, z = 0; i < placeables.length;) {
                    Placeable placeable = placeables[i];

                    Object parentDataValue = placeable.i();
                    pq1 parentData = parentDataValue instanceof pq1 ? (pq1) parentDataValue : null;

                    iw childAlignment = parentData != null ? parentData.c : null;

                    int crossAxisPosition;
                    // Entries whose data is a pq1 with a non-null c use c.e0 with the layout
                    // direction fixed to Ltr; all others fall back to measurePolicy.b.
                    if (childAlignment != null) {
                        int size = placeable.f;
                        LayoutDirection layoutDirection = LayoutDirection.Ltr;
                        crossAxisPosition = childAlignment.e0.a(size, this.offset, layoutDirection);
                    } else {
                        crossAxisPosition = measurePolicy.b.a(placeable.f, this.offset);
                    }

                    Placeable.PlacementScope.h(placementScope, placeable, positions[z], crossAxisPosition);
                    i++;
                    z++;
                }

                unitRes = Unit.INSTANCE;
                return unitRes;
            }
        }
    }

    /**
     * General constructor; a kind 2 built here must still pass a Placeable array, a vq1 and an int
     * array, in that slot order.
     */
    public LayoutActions(Object primary, Object secondary, Object tertiary, int offset, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.offset = offset;
    }
}
