/*
 * Draws a spinner ring: it builds a closed wavy outline around the centre of the drawing area,
 * rotates the canvas by the progress value and strokes the whole outline with trackColor. When
 * sweepFraction is above a small threshold, the leading part of the outline is stroked again with
 * indicatorColor. If trailState is also enabled and active and reverse is off, a fading trail
 * slides along that part as rotation moves from 0 to 1. The canvas is saved before any drawing and
 * restored in finally.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;

public final class SpinnerDrawAction implements ComposeFunction1 {
    public final ProgressState progress;
    public final long trackColor;
    public final float sweepFraction;
    public final long indicatorColor;
    public final ParcelableFloatState rotation;
    public final SessionUiState trailState;
    public final boolean reverse;


    public SpinnerDrawAction(ProgressState progress, long trackColor, float sweepFraction, long indicatorColor, ParcelableFloatState rotation, SessionUiState trailState, boolean reverse) {
        this.progress = progress;
        this.trackColor = trackColor;
        this.sweepFraction = sweepFraction;
        this.indicatorColor = indicatorColor;
        this.rotation = rotation;
        this.trailState = trailState;
        this.reverse = reverse;
    }

    @Override
    public final Object invoke(Object value) {
        DrawingScope scope = (DrawingScope) value;
        scope.getClass();
        // Stroke width is 5% of the smaller side, kept between 8 and 16 density units. For a 200
        // by 200 px area at density 1 this gives 10, and the radius below becomes 100 - 10 = 90,
        // which keeps the stroke inside the bounds.
        float strokeWidth = RangeMath.clamp(SizeMath.minDimension(scope.getSize()) * 0.05F, scope.toPx(8.0F), scope.toPx(16.0F));
        float radius = SizeMath.minDimension(scope.getSize()) / 2.0F - strokeWidth;
        float width = Float.intBitsToFloat((int) (scope.getSize() >> 32)) / 2.0F;
        float height = Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)) / 2.0F;
        long center = (long) Float.floatToRawIntBits(width) << 32 | (long) Float.floatToRawIntBits(height) & 4294967295L;
        PathHolder outline = PathPool.obtain();
        Path outlinePath = outline.path;
        int i = 0;
        // Closed ring whose radius wobbles with nine lobes, sampled at 480 points.
        while (true) {
            float angle = (float) i / 480.0F * 6.2831855F;
            float r = ColumnHelper.lerp((float) Math.cos(angle * 9.0F), 0.055F, 1.0F, radius);
            // Subtracting a quarter turn puts point 0 straight above the centre, so the outline
            // and every segment measured from length 0 start at the top.
            double offsetAngle = angle - 1.5707964F;
            final float x = Float.intBitsToFloat((int) (center >> 32)) + r * (float) Math.cos(offsetAngle);
            final float y = Float.intBitsToFloat((int) (center & 4294967295L)) + r * (float) Math.sin(offsetAngle);
            if (i == 0) {
                outlinePath.moveTo(x, y);
            } else {
                outlinePath.lineTo(x, y);
            }

            // The loop runs through i == 480 inclusive, so the last point repeats the first at a
            // full turn and the ring joins without a gap.
            if (i == 480) {
                break;
            }

            ++i;
        }

        outlinePath.close();
        StrokeStyle stroke = new StrokeStyle(strokeWidth, 0.0F, 1, 0, 26);
        DrawState drawState = scope.getDrawState();
        long previousSize = drawState.getSize();
        drawState.getCanvas().save();

        try {
            ((LayerTransform) drawState.transform).rotate(((Number) this.progress.getValue()).floatValue(), center);
            scope.drawPath(outline, this.trackColor, stroke);

            if (this.sweepFraction > 0.002F) {
                PathMeasure measure = new PathMeasure();
                measure.setPath(outlinePath, false);
                PathHolder head = PathPool.obtain();
                final Path headPath = head.path;
                // The head runs from the top point to sweepFraction of the outline's length;
                // sweeps of 0.002 or less draw neither head nor trail.
                measure.getSegment(0.0F, measure.getLength() * this.sweepFraction, headPath, true);
                scope.drawPath(head, this.indicatorColor, stroke);
                float headT = this.rotation.getFloatValue();
                if (this.trailState.enabled && this.trailState.active && !this.reverse && headT >= 0.0F) {
                    PathMeasure trailMeasure = new PathMeasure();
                    trailMeasure.setPath(headPath, false);
                    float end = trailMeasure.getLength();
                    if (end > 0.0F) {
                        float trailLen = 0.28F * end;
                        // The trail window is trailLen long and slides from wholly before the
                        // head's start to wholly past its end as headT goes from 0 to 1. With end
                        // 100 and headT 0.5, trailLen is 28 and the window is 50 to 78; at headT 0
                        // or 1 it clips to empty and nothing is drawn.
                        float headDist = (trailLen * 2.0F + end) * headT + -trailLen;
                        float start = headDist < 0.0F ? 0.0F : headDist;
                        float tail = headDist + trailLen;
                        end = tail > end ? end : tail;
                        float headShrink = (float) Math.sin((double) headT * 3.141592653589793);
                        if (end > start) {
                            // The trail is drawn in six pieces whose alpha peaks in the middle.
                            for (int segment = 0; segment < 6; ++segment) {
                                float span = end - start;
                                float tStart = span * (float) segment / 6.0F + start;
                                float tEnd = span * (float) (segment + 1) / 6.0F + start;
                                // At headT 0.5 the alpha is 0.55 times the sine of the piece's
                                // centre, about 0.14 for the two outer pieces and 0.53 for the two
                                // middle ones.
                                float shrink = 0.55F * headShrink * (float) Math.sin(((float) segment + 0.5F) / 6.0F * 3.141592653589793);
                                PathHolder piece = PathPool.obtain();
                                trailMeasure.getSegment(tStart, tEnd, piece.path, true);
                                scope.drawPath(piece, DashEffects.withAlpha(shrink, DashEffects.BASE_COLOR), stroke);
                            }
                        }
                    }
                }
            }
        } finally {
            ColumnHelper.restore(drawState, previousSize);
        }

        return UnitValue.INSTANCE;
    }
}
