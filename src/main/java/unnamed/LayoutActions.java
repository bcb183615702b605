/*
 * Holds three actions, chosen by kind, over three untyped captured objects and an int offset. Kind
 * 0 records reads into a z51 tracker, keeping the smallest count per object. Kind 1 computes a
 * horizontal offset from d72 state and hands basemeasurable to rh1.j. Kind 2 walks an sh1 array
 * and passes each entry to rh1.h with its paired int and a computed second value.
 */
package unnamed;

public final class LayoutActions implements hh0 {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final int offset;

    /**
     * Fixes kind 2; the int comes before the array in the arguments, but it is stored into offset
     * while the array goes to tertiary.
     */
    public LayoutActions(sh1[] p1, vq1 p2, int p4, int[] p3) {
        this.kind = 2;
        this.primary = p1;
        this.secondary = p2;
        this.offset = p4;
        this.tertiary = p3;
    }

    @Override
    public final Object j(Object objA) {
        ii2 voidRes = null;
        ii2 unitRes;

        switch (this.kind) {
            case 0: {
                n20 derivedState = (n20) this.primary;
                ap0 outerState = (ap0) this.secondary;
                z51 resultTracker = (z51) this.tertiary;

                if (objA != derivedState) {
                    if (objA instanceof r02) {
                        // Example: outerState.a = 5 and offset = 2 give 3; if the tracker already
                        // holds 1 for objA, 1 is kept; if objA is absent, d returns a negative
                        // index and min(3, Integer.MAX_VALUE) stores 3.
                        int transparentCount = outerState.a - this.offset;
                        int targetIdx = resultTracker.d(objA);
                        int minValue;
                        if (targetIdx >= 0) {
                            int currentVal = resultTracker.c[targetIdx];
                            minValue = Math.min(transparentCount, currentVal);
                        } else {
                            minValue = Math.min(transparentCount, Integer.MAX_VALUE);
                        }
                        resultTracker.g(minValue, objA);
                    }
                    unitRes = ii2.a;
                } else {
                    // Reading the state being computed is rejected through we.u with this message;
                    // if we.u returns, h returns null.
                    we.u("A derived state calculation cannot read itself");
                    unitRes = voidRes;
                }
                return unitRes;
            }
            case 1: {
                bl0 layoutContext = (bl0) this.primary;
                mp0 measureScope = (c31) this.secondary;
                sh1 basemeasurable = (sh1) this.tertiary;
                rh1 mySea = (rh1) objA;

                int reflowState = layoutContext.b;
                d72 appState = layoutContext.a;
                yf2 mainMeasurable = layoutContext.c;

                j82 layoutRes = (j82) layoutContext.d.a();

                i82 selfMeasurable = layoutRes != null ? layoutRes.a : null;
                boolean isRtl = measureScope.getLayoutDirection() == cs0.Rtl;

                gn1 mainPlaceable = ra2.F(mySea, reflowState, mainMeasurable, selfMeasurable, isRtl, basemeasurable.e);

                appState.a(bd1.Horizontal, mainPlaceable, this.offset, basemeasurable.e);
                // The offset is the negated, rounded value of appState.a.g() read after
                // appState.a(...) has run, so that call must come first; for example, g() = 12.6
                // gives -13.
                int offsetX = Math.round(-appState.a.g());
                rh1.j(mySea, basemeasurable, offsetX, 0);

                unitRes = ii2.a;
                return unitRes;
            }
            default: {
                sh1[] tempStrategy = (sh1[]) this.primary;
                vq1 topPadding = (vq1) this.secondary;
                int[] count = (int[]) this.tertiary;

                rh1 builder = (rh1) objA;

                // i and z advance together, so count needs at least as many entries as
                // tempStrategy, or the loop throws ArrayIndexOutOfBoundsException.
                for (int i = 0, z = 0; i < tempStrategy.length;) {
                    sh1 gravity = tempStrategy[i];

                    Object dataParam = gravity.i();
                    pq1 userLabel = dataParam instanceof pq1 ? (pq1) dataParam : null;

                    iw padding = userLabel != null ? userLabel.c : null;

                    int resolvedPadding;
                    // Entries whose data is a pq1 with a non-null c use c.e0 with the layout
                    // direction fixed to Ltr; all others fall back to topPadding.b.
                    if (padding != null) {
                        int baselineVal = gravity.f;
                        cs0 layoutDirection = cs0.Ltr;
                        resolvedPadding = padding.e0.a(baselineVal, this.offset, layoutDirection);
                    } else {
                        resolvedPadding = topPadding.b.a(gravity.f, this.offset);
                    }

                    int extraSpace = resolvedPadding;

                    int desired = extraSpace;

                    rh1.h(builder, gravity, count[z], desired);
                    i++;
                    z++;
                }

                unitRes = ii2.a;
                return unitRes;
            }
        }
    }

    /**
     * General constructor; a kind 2 built here must still pass an sh1 array, a vq1 and an int
     * array, in that slot order.
     */
    public LayoutActions(Object p1, Object p2, Object p3, int p4, int i) {
        this.kind = i;
        this.primary = p1;
        this.secondary = p2;
        this.tertiary = p3;
        this.offset = p4;
    }
}
