/*
 * Draws a vector path built from pathNodes, optionally trimmed to a fractional window, with a
 * fill, a stroke, or both. Dirty flags put off the work until draw. pathDirty rebuilds the source
 * and the trim, trimDirty rebuilds only the trim, and strokeStyleDirty rebuilds the stroke style.
 * trimmedPath is the same object as sourcePath when no trim applies, and a separate path filled
 * from a lazily created measure otherwise.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public final class TrimmedPathPainter extends VectorElement {
    public PaintBrush fillBrush;
    public float fillAlpha = 1.0f;
    public float strokeAlpha;
    public float miterLimit;
    public float trimStart;
    public float trimEnd;
    public float trimOffset;
    public float strokeWidth;
    public PaintBrush strokeBrush;
    public int strokeCap;
    public int strokeJoin;
    /**
     * draw only rebuilds when these flags are set, so whatever changes the path data, the trim
     * values or the stroke values must set the matching flag.
     */
    public boolean pathDirty;
    public boolean trimDirty;
    public boolean strokeStyleDirty;
    public List pathNodes;
    public final ComposePath sourcePath;
    public ComposePath trimmedPath;
    public ComposePath trimScratchPath;
    public final LazyValue pathMeasure;
    public StrokeStyle strokeStyle;

    public TrimmedPathPainter() {
        this.pathNodes = EmptyItems.INSTANCE;
        this.strokeAlpha = 1.0f;
        this.strokeCap = 0;
        this.strokeJoin = 0;
        this.miterLimit = 4.0f;
        this.trimEnd = 1.0f;
        this.pathDirty = true;
        this.strokeStyleDirty = true;
        ComposePath path = PathFactory.create();
        this.sourcePath = path;
        // The two paths start as the same object, which matches the untrimmed default of trimStart
        // 0 and trimEnd 1.
        this.trimmedPath = path;
        this.pathMeasure = ResultUtils.lazy(ThreadSafetyMode.NONE, UpdaterKey.PATH_MEASURE_FACTORY);
    }

    @Override
    public final void draw(PainterCanvas drawScope) {
        // A path change also rebuilds the trim, because trim segments are measured on the source
        // path.
        if (this.pathDirty) {
            PathUtils.addNodes(this.pathNodes, this.sourcePath);
            updateTrimmedPath();
        } else if (this.trimDirty) {
            updateTrimmedPath();
        }
        this.pathDirty = false;
        this.trimDirty = false;
        PaintBrush brush = this.fillBrush;
        if (brush != null) {
            // The fill is drawn before the stroke, so the stroke is painted over it.
            PainterCanvas.drawPath(drawScope, this.trimmedPath, brush, this.fillAlpha, null, null, 56);
        }
        PaintBrush strokeBrush = this.strokeBrush;
        if (strokeBrush != null) {
            StrokeStyle strokeStyle = this.strokeStyle;
            // The stroke style is rebuilt when it is marked dirty or has never been created, and
            // reused otherwise.
            if (this.strokeStyleDirty || strokeStyle == null) {
                StrokeStyle newStrokeStyle = new StrokeStyle(this.strokeWidth, this.miterLimit, this.strokeCap, this.strokeJoin, 16);
                this.strokeStyle = newStrokeStyle;
                this.strokeStyleDirty = false;
                strokeStyle = newStrokeStyle;
            }
            PainterCanvas.drawPath(drawScope, this.trimmedPath, strokeBrush, this.strokeAlpha, strokeStyle, null, 48);
        }
    }

    public final void updateTrimmedPath() {
        float trimStart = this.trimStart;
        ComposePath sourcePath = this.sourcePath;
        // A full, untrimmed window reuses the source path directly with no copy.
        if (trimStart == 0.0f && this.trimEnd == 1.0f) {
            this.trimmedPath = sourcePath;
            return;
        }
        // An existing separate path is rewound, and only an EVEN_ODD fill type is carried over,
        // with every other type becoming WINDING. When the two paths are still the same object, a
        // new path is created instead, so the segments are not written into the source.
        if (this.trimmedPath != sourcePath) {
            boolean evenOdd = this.trimmedPath.path.getFillType() == Path.FillType.EVEN_ODD;
            this.trimmedPath.path.rewind();
            this.trimmedPath.path.setFillType(evenOdd ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
        } else {
            this.trimmedPath = PathFactory.create();
        }
        PathMeasurer pathMeasurer = (PathMeasurer) this.pathMeasure.getValue();
        pathMeasurer.measure.setPath(sourcePath.path, false);
        PathMeasurer lengthMeasurer = (PathMeasurer) this.pathMeasure.getValue();
        float length = lengthMeasurer.measure.getLength();
        // The offset shifts both ends and % 1 wraps them. For example, start 0.8, end 1.0, offset
        // 0.1 and length 100 give startDistance 90 and endDistance about 10, which leads into the wrapping branch
        // below.
        float startDistance = length * ((this.trimStart + this.trimOffset) % 1.0f);
        float endDistance = length * ((this.trimEnd + this.trimOffset) % 1.0f);
        // A start past the end is drawn as two pieces: from startDistance to the end of the path, then
        // from 0 to endDistance. The scratch path is reset before each piece is collected.
        if (startDistance > endDistance) {
            ComposePath scratch = this.trimScratchPath;
            if (scratch == null) {
                scratch = PathFactory.create();
                this.trimScratchPath = scratch;
            }
            scratch.reset();
            ((PathMeasurer) this.pathMeasure.getValue()).getSegment(startDistance, length, scratch);
            ComposePath.addPath(this.trimmedPath, scratch);
            scratch.reset();
            ((PathMeasurer) this.pathMeasure.getValue()).getSegment(0.0f, endDistance, scratch);
            ComposePath.addPath(this.trimmedPath, scratch);
            return;
        }
        ((PathMeasurer) this.pathMeasure.getValue()).getSegment(startDistance, endDistance, this.trimmedPath);
    }

    @Override
    public final String toString() {
        return this.sourcePath.toString();
    }
}
