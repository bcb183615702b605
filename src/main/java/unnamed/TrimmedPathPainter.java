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
        int i = PathDimens.DEFAULT;
        this.pathNodes = EmptyItems.INSTANCE;
        this.strokeAlpha = 1.0f;
        this.strokeCap = 0;
        this.strokeJoin = 0;
        this.miterLimit = 4.0f;
        this.trimEnd = 1.0f;
        this.pathDirty = true;
        this.strokeStyleDirty = true;
        ComposePath create = PathFactory.create();
        this.sourcePath = create;
        // The two paths start as the same object, which matches the untrimmed default of trimStart
        // 0 and trimEnd 1.
        this.trimmedPath = create;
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
        PaintBrush brush2 = this.strokeBrush;
        if (brush2 != null) {
            StrokeStyle strokeStyle = this.strokeStyle;
            // The stroke style is rebuilt when it is marked dirty or has never been created, and
            // reused otherwise.
            if (this.strokeStyleDirty || strokeStyle == null) {
                StrokeStyle strokeStyle2 = new StrokeStyle(this.strokeWidth, this.miterLimit, this.strokeCap, this.strokeJoin, 16);
                this.strokeStyle = strokeStyle2;
                this.strokeStyleDirty = false;
                strokeStyle = strokeStyle2;
            }
            PainterCanvas.drawPath(drawScope, this.trimmedPath, brush2, this.strokeAlpha, strokeStyle, null, 48);
        }
    }

    public final void updateTrimmedPath() {
        float f = this.trimStart;
        ComposePath composePath = this.sourcePath;
        // A full, untrimmed window reuses the source path directly with no copy.
        if (f == 0.0f && this.trimEnd == 1.0f) {
            this.trimmedPath = composePath;
            return;
        }
        // An existing separate path is rewound, and only an EVEN_ODD fill type is carried over,
        // with every other type becoming WINDING. When the two paths are still the same object, a
        // new path is created instead, so the segments are not written into the source.
        if (this.trimmedPath != composePath) {
            boolean z = this.trimmedPath.path.getFillType() == Path.FillType.EVEN_ODD;
            this.trimmedPath.path.rewind();
            this.trimmedPath.path.setFillType(z ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
        } else {
            this.trimmedPath = PathFactory.create();
        }
        PathMeasurer pathMeasurer = (PathMeasurer) this.pathMeasure.getValue();
        pathMeasurer.measure.setPath(composePath.path, false);
        PathMeasurer pathMeasurer2 = (PathMeasurer) this.pathMeasure.getValue();
        float length = pathMeasurer2.measure.getLength();
        // The offset shifts both ends and % 1 wraps them. For example, start 0.8, end 1.0, offset
        // 0.1 and length 100 give f2 90 and f3 about 10, which leads into the wrapping branch
        // below.
        float f2 = length * ((this.trimStart + this.trimOffset) % 1.0f);
        float f3 = length * ((this.trimEnd + this.trimOffset) % 1.0f);
        // A start past the end is drawn as two pieces: from f2 to the end of the path, then from 0
        // to f3. The scratch path is reset before each piece is collected.
        if (f2 > f3) {
            ComposePath composePath2 = this.trimScratchPath;
            if (composePath2 == null) {
                composePath2 = PathFactory.create();
                this.trimScratchPath = composePath2;
            }
            composePath2.reset();
            ((PathMeasurer) this.pathMeasure.getValue()).getSegment(f2, length, composePath2);
            ComposePath.addPath(this.trimmedPath, composePath2);
            composePath2.reset();
            ((PathMeasurer) this.pathMeasure.getValue()).getSegment(0.0f, f3, composePath2);
            ComposePath.addPath(this.trimmedPath, composePath2);
            return;
        }
        ((PathMeasurer) this.pathMeasure.getValue()).getSegment(f2, f3, this.trimmedPath);
    }

    @Override
    public final String toString() {
        return this.sourcePath.toString();
    }
}
