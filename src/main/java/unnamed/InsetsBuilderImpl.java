/*
 * Accumulates window insets by type into a ten-slot array and records bounding rectangles per type
 * from a snapshot. `setInsets` fills slots for each bit of a type mask. `applyDefaults` then
 * forwards the collected values to the overridable setters, filling gaps from the snapshot.
 * Subclasses implement the stable and system-window setters; the gesture and tappable setters do
 * nothing unless overridden.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class InsetsBuilderImpl {
    public Insets[] insets;

    public final InsetsSnapshot insetsComputer;

    public final Rect[][] sourceRects;

    public final Rect[][] consumedRects;

    public InsetsBuilderImpl() {
        this(new InsetsSnapshot((InsetsSnapshot) null));
    }

    public InsetsBuilderImpl(InsetsSnapshot compat) {
        // Ten slots each, one per type bit from 1 to 512, indexed through `InsetsTypes.indexOf`.
        this.sourceRects = new Rect[10][];
        this.consumedRects = new Rect[10][];
        this.insetsComputer = compat;
        this.initRects(compat);
    }

    /**
     * Does nothing until `setInsets` has created the array. Slots 0 and 1 are read directly, and
     * each falls back to the snapshot's insets for type 1 or 2 when null. Their `Insets.max`
     * becomes the system-window insets, and the gesture, tappable and mandatory slots are
     * forwarded only when set.
     */
    public final void applyDefaults() {
        Insets[] current = this.insets;
        if (current != null) {
            Insets first = current[0];
            Insets second = current[1];
            InsetsSnapshot computer = this.insetsComputer;
            if (second == null) {
                second = computer.impl.getInsets(2);
            }

            if (first == null) {
                first = computer.impl.getInsets(1);
            }

            this.setSystemWindowInsets(Insets.max(first, second));
            Insets gestureInsets = this.insets[InsetsTypes.indexOf(16)];
            if (gestureInsets != null) {
                this.setSystemGestureInsets(gestureInsets);
            }

            Insets tappableInsets = this.insets[InsetsTypes.indexOf(32)];
            if (tappableInsets != null) {
                this.setTappableElementInsets(tappableInsets);
            }

            Insets mandatoryInsets = this.insets[InsetsTypes.indexOf(64)];
            if (mandatoryInsets != null) {
                this.setMandatorySystemGestureInsets(mandatoryInsets);
            }

        }
    }

    public abstract InsetsSnapshot getInsetsComputer();

    public void initRects(InsetsSnapshot compat) {
        for (int type = 1; type <= 512; type <<= 1) {
            List rects = compat.impl.getBoundingRects(type);
            int slot = InsetsTypes.indexOf(type);
            Rect[] sourceArray = (Rect[]) rects.toArray(new Rect[rects.size()]);
            this.sourceRects[slot] = sourceArray;
            // Type 8 records only visible bounds, so its slot in `consumedRects` stays null.
            if (type != 8) {
                List ignoringRects = compat.impl.getBoundingRectsIgnoringVisibility(type);
                Rect[] consumedArray = (Rect[]) ignoringRects.toArray(new Rect[ignoringRects.size()]);
                this.consumedRects[slot] = consumedArray;
            }
        }

    }

    public abstract void setStableInsets(Insets insets);

    public void setSystemGestureInsets(Insets insets) {
    }

    public void setMandatorySystemGestureInsets(Insets insets) {
    }

    public abstract void setSystemWindowInsets(Insets insets);

    public void setTappableElementInsets(Insets insets) {
    }

    /**
     * Creates the array on first use. A mask with several bits stores the same `insets` object in
     * every matching slot; for example, mask 3 fills the slots for types 1 and 2.
     */
    public void setInsets(int typeMask, Insets insets) {
        if (this.insets == null) {
            this.insets = new Insets[10];
        }

        for (int type = 1; type <= 512; type <<= 1) {
            if ((typeMask & type) != 0) {
                this.insets[InsetsTypes.indexOf(type)] = insets;
            }
        }

    }
}
