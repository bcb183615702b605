/*
 * Draw-phase modifier node that paints text through a cached layout. The layout is rebuilt only
 * when the draw size, layout direction or style changes, and reset discards it. A default style
 * skips the cache and draws a plain paragraph. Pointer events are forwarded with the current
 * style.
 */
package unnamed;

public final class TextLayoutNode extends ModifierNodeBase2 implements LayoutAware, SemanticsModifier, KeyInputNode {

    public long cachedLayoutSize;

    public LayoutDirection cachedDirection;

    public ScopeUtils cachedLayout;

    public TextStyle cachedStyle;

    public long size;

    public TextStyle style;

    public ScopeUtils pendingLayout;

    @Override
    public final void reset() {
        // Puts the cache keys and the cached layout back to their initial values so the next draw
        // derives the layout again, then requests invalidation.
        this.cachedLayoutSize = 9205357640488583168L;
        this.cachedDirection = null;
        this.cachedLayout = null;
        this.cachedStyle = null;
        ContextFactory.invalidate(this);
    }

    @Override
    public final void draw(final DrawScope scope) {
        final LayoutRenderer renderer = scope.renderer;
        if (style == CommonComposables.DefaultStyle) {
            // The default style never touches the cache and draws only when size is specified.
            if (!SizeUtils.isUnspecified(size, PackedSize.Unspecified)) {
                LayoutRenderer.drawParagraph(scope, size, 0L, 0L, 126);
            }
        }
        else {
            ScopeUtils cachedLayout;
            // The cached layout is reused only when size, direction and style all still match its
            // keys.
            if (ValueUtils.isSame(renderer.getSize(), cachedLayoutSize) && scope.getLayoutDirection() == cachedDirection && CommonComposables.isEqual(cachedStyle, style)) {
                cachedLayout = this.cachedLayout;
                cachedLayout.getClass();
            }
            else {
                ScopeUtils.withCachedLayout(this, new MeasureLambda(4, this, scope));
                // The layout built during withCachedLayout is read back from pendingLayout, which
                // is then cleared so a later rebuild cannot pick up a stale value.
                cachedLayout = pendingLayout;
                pendingLayout = null;
            }
            // The keys are recorded after every non-default draw, so the next comparison uses the
            // values just drawn with.
            this.cachedLayout = cachedLayout;
            cachedLayoutSize = renderer.getSize();
            cachedDirection = scope.getLayoutDirection();
            cachedStyle = style;
            cachedLayout.getClass();
            if (!SizeUtils.isUnspecified(size, PackedSize.Unspecified)) {
                FloatMath.drawLayout(scope, cachedLayout, size);
            }
        }
        // The wrapped content is always drawn after this node's own drawing, on both branches.
        scope.drawContent();
    }

    @Override
    public final boolean getShouldAutoInvalidate() {
        return false;
    }

    @Override
    public final void onPointerEvent(final PointerEvent pointerEvent) {
        PointerDispatch.dispatch(pointerEvent, style);
    }
}
