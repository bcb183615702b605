/*
 * Sizes, places and draws a painter as a layout and draw modifier. calculateConstraints is the
 * core: measure and the four intrinsic queries pass constraints through it. It either keeps the
 * incoming bounds or derives a size from the painter's intrinsic size, the scale rule and the
 * constraints. draw repeats the size resolution against the actual draw area, aligns the result,
 * translates the canvas while the painter draws, and then draws the children. The fields are
 * public and read on every call, so changing them affects the next measure or draw.
 */
package unnamed;

public final class PainterModifier
       extends ModifierNodeBase2
       implements MeasureModifier, DrawHandler {


    public PaintSource painter;
    public boolean sizeToIntrinsics;
    public AlignmentRule alignment;
    public EmptyMarker scale;
    public float alpha;
    public ColorFilterSpec colorFilter;


    /**
     * True when the size is not the special value 9205357640488583168L and its high-half float is
     * finite: masking with Integer.MAX_VALUE drops the sign bit, and a value below 2139095040
     * means the exponent bits are not all set, so the float is neither infinite nor NaN.
     */
    public static boolean hasFiniteWidth(long size) {
        return !SizeMath.isEqual(size, 9205357640488583168L) && (Float.floatToRawIntBits(Float.intBitsToFloat((int) (size >> 32))) & Integer.MAX_VALUE) < 2139095040;
    }


    /**
     * Same test on the low 32 bits, which hold the height.
     */
    public static boolean hasFiniteHeight(long size) {
        return !SizeMath.isEqual(size, 9205357640488583168L) && (Float.floatToRawIntBits(Float.intBitsToFloat((int) (size & 4294967295L))) & Integer.MAX_VALUE) < 2139095040;
    }


    @Override
    public final int minIntrinsicWidth(NodeScope nodeScope, MeasurableChild measurable, int height) {
        // Without intrinsic sizing the child's answer passes through. Otherwise the result is the
        // larger of a minimum read from the adjusted constraints and the child's answer, so it is
        // never below the child's.
        if (this.shouldSizeToIntrinsics()) {
            long constraints = this.calculateConstraints(ConstraintsMath.create(0, 0, 0, height, 7));
            int intrinsicWidth = measurable.minIntrinsicWidth(height);
            return Math.max(ConstraintsUtil.getMinWidth(constraints), intrinsicWidth);
        } else {
            return measurable.minIntrinsicWidth(height);
        }
    }


    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }


    @Override
    public final void draw(ContentDrawing drawing) {
        DrawContent drawContent = drawing.content;

        long srcSize = this.painter.intrinsicSize();

        // Each axis uses the painter's intrinsic value when it is finite and the draw area's value
        // otherwise; a painter with unbounded width and height 40, drawn in a 200 by 100 area,
        // resolves to 200 by 40.
        float width = hasFiniteWidth(srcSize) ? Float.intBitsToFloat((int) (srcSize >> 32)) : Float.intBitsToFloat((int) (drawContent.getSize() >> 32));
        float height = hasFiniteHeight(srcSize) ? Float.intBitsToFloat((int) (srcSize & 4294967295L)) : Float.intBitsToFloat((int) (drawContent.getSize() & 4294967295L));
        long resolvedSrcSize = (long) Float.floatToRawIntBits(width) << 32 | (long) Float.floatToRawIntBits(height) & 4294967295L;

        long destSize;
        // A zero-width or zero-height area yields a zero destination size instead of asking the
        // scale rule for a factor.
        if ((Float.intBitsToFloat((int) (drawContent.getSize() >> 32)) != 0.0F) && (Float.intBitsToFloat((int) (drawContent.getSize() & 4294967295L)) != 0.0F)) {
            long scaleFactor = this.scale.computeScaleFactor(resolvedSrcSize, drawContent.getSize());
            destSize = ComposeHelper.scaleSize(resolvedSrcSize, scaleFactor);
        } else {
            destSize = 0L;
        }

        // Both sizes are rounded to whole pixels before alignment, so the offset is an integer
        // position.
        long alignedPos = this.alignment.align((long) Math.round(Float.intBitsToFloat((int) (destSize >> 32))) << 32 | (long) Math.round(Float.intBitsToFloat((int) (destSize & 4294967295L))) & 4294967295L, (long) Math.round(Float.intBitsToFloat((int) (drawContent.getSize() >> 32))) << 32 | (long) Math.round(Float.intBitsToFloat((int) (drawContent.getSize() & 4294967295L))) & 4294967295L, drawing.getLayoutDirection());
        float tx = (float) (int) (alignedPos >> 32);
        float ty = (float) (int) (alignedPos & 4294967295L);
        LayerTransform transform = (LayerTransform) drawContent.drawState.transform;
        transform.translate(tx, ty);

        // The inverse translate in finally restores the transform even if the painter throws, so
        // the children are drawn untranslated.
        try {
            this.painter.draw(drawing, destSize, this.alpha, this.colorFilter);
        } finally {
            LayerTransform restored = (LayerTransform) drawContent.drawState.transform;
            restored.translate(-tx, -ty);
        }

        drawing.drawChildren();
    }


    public final boolean shouldSizeToIntrinsics() {
        // A painter whose intrinsic size equals the special value 9205357640488583168L never sizes
        // to intrinsics, whatever the flag says.
        return this.sizeToIntrinsics && this.painter.intrinsicSize() != 9205357640488583168L;
    }


    @Override
    public final int maxIntrinsicWidth(NodeScope nodeScope, MeasurableChild measurable, int height) {
        if (this.shouldSizeToIntrinsics()) {
            long constraints = this.calculateConstraints(ConstraintsMath.create(0, 0, 0, height, 7));
            int intrinsicWidth = measurable.maxIntrinsicWidth(height);
            return Math.max(ConstraintsUtil.getMinWidth(constraints), intrinsicWidth);
        } else {
            return measurable.maxIntrinsicWidth(height);
        }
    }


    public final long calculateConstraints(long constraints) {
        boolean bounded = ConstraintsUtil.hasBoundedWidth(constraints) && ConstraintsUtil.hasBoundedHeight(constraints);
        boolean fixed = ConstraintsUtil.hasFixedWidth(constraints) && ConstraintsUtil.hasFixedHeight(constraints);
        // Keeps the incoming bounds when the painter is not sized to intrinsics and both axes are
        // bounded, or when both axes are fixed; the returned copy is built from the maximum width
        // and height.
        if (!this.shouldSizeToIntrinsics() && bounded || fixed) {
            return ConstraintsUtil.copy(constraints, ConstraintsUtil.getMaxWidth(constraints), 0, ConstraintsUtil.getMaxHeight(constraints), 0, 10);
        } else {
            long intrinsicSize = this.painter.intrinsicSize();

            // A missing intrinsic dimension falls back to the constraint minimum, and both
            // dimensions are then clamped into the constraints.
            int intrinsicWidth = hasFiniteWidth(intrinsicSize) ? Math.round(Float.intBitsToFloat((int) (intrinsicSize >> 32))) : ConstraintsUtil.getMinWidth(constraints);
            int intrinsicHeight = hasFiniteHeight(intrinsicSize) ? Math.round(Float.intBitsToFloat((int) (intrinsicSize & 4294967295L))) : ConstraintsUtil.getMinHeight(constraints);
            int finiteWidth = ConstraintsMath.constrainWidth(intrinsicWidth, constraints);
            int finiteHeight = ConstraintsMath.constrainHeight(intrinsicHeight, constraints);

            long widthBits = Float.floatToRawIntBits(finiteWidth);
            long dstSize = Float.floatToRawIntBits(finiteHeight) & 4294967295L | widthBits << 32;

            // When sizing to intrinsics, the clamped size becomes the destination for the scale
            // rule. The source keeps any finite intrinsic dimension, and the scaled result
            // replaces dstSize unless an axis is zero.
            if (this.shouldSizeToIntrinsics()) {
                float width = !hasFiniteWidth(this.painter.intrinsicSize()) ? Float.intBitsToFloat((int) (dstSize >> 32)) : Float.intBitsToFloat((int) (this.painter.intrinsicSize() >> 32));
                float height = !hasFiniteHeight(this.painter.intrinsicSize()) ? Float.intBitsToFloat((int) (dstSize & 4294967295L)) : Float.intBitsToFloat((int) (this.painter.intrinsicSize() & 4294967295L));
                long srcSize = (long) Float.floatToRawIntBits(width) << 32 | (long) Float.floatToRawIntBits(height) & 4294967295L;
                if ((Float.intBitsToFloat((int) (dstSize >> 32)) == 0.0F) || (Float.intBitsToFloat((int) (dstSize & 4294967295L)) == 0.0F)) {
                    dstSize = 0L;
                } else {
                    dstSize = ComposeHelper.scaleSize(srcSize, this.scale.computeScaleFactor(srcSize, dstSize));
                }
            }

            // A second clamp is needed because scaling can push the size outside the constraints
            // again.
            int width = ConstraintsMath.constrainWidth(Math.round(Float.intBitsToFloat((int) (dstSize >> 32))), constraints);
            int height = ConstraintsMath.constrainHeight(Math.round(Float.intBitsToFloat((int) (dstSize & 4294967295L))), constraints);
            return ConstraintsUtil.copy(constraints, width, 0, height, 0, 10);
        }
    }


    @Override
    public final PlacementResult measure(MeasuringScope measuringScope, MeasurableChild measurable, long constraints) {
        // The child is measured with the adjusted constraints, and this node takes exactly the
        // child's size.
        PlacedChild placeable = measurable.measure(this.calculateConstraints(constraints));
        int width = placeable.width;
        int height = placeable.height;
        PlacementBlock block = new PlacementBlock(placeable, 5);
        return measuringScope.layout(width, height, EmptyMapHolder.EMPTY, block);
    }


    @Override
    public final int minIntrinsicHeight(NodeScope nodeScope, MeasurableChild measurable, int width) {
        if (this.shouldSizeToIntrinsics()) {
            long constraints = this.calculateConstraints(ConstraintsMath.create(0, width, 0, 0, 13));
            int intrinsicHeight = measurable.minIntrinsicHeight(width);
            return Math.max(ConstraintsUtil.getMinHeight(constraints), intrinsicHeight);
        } else {
            return measurable.minIntrinsicHeight(width);
        }
    }


    @Override
    public final int maxIntrinsicHeight(NodeScope nodeScope, MeasurableChild measurable, int width) {
        if (this.shouldSizeToIntrinsics()) {
            long constraints = this.calculateConstraints(ConstraintsMath.create(0, width, 0, 0, 13));
            int intrinsicHeight = measurable.maxIntrinsicHeight(width);
            return Math.max(ConstraintsUtil.getMinHeight(constraints), intrinsicHeight);
        } else {
            return measurable.maxIntrinsicHeight(width);
        }
    }


    @Override
    public final String toString() {
        // scale is not included in the text.
        return "PainterModifier(painter=" + this.painter + ", sizeToIntrinsics=" + this.sizeToIntrinsics + ", alignment=" + this.alignment + ", alpha=" + this.alpha + ", colorFilter=" + this.colorFilter + ")";
    }

}
