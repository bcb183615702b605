/*
 * Publishes scroll semantics for a scrollable node. The constructor stores the inputs and then
 * calls initAxisRange, which builds the axis range and the optional action from lambdas bound to
 * this node. Each applySemantics call then writes the fixed index mapping, the axis range under a
 * key chosen by orientation, the optional and indexed accessibility actions, and the collection
 * info read from scrollState.
 */
package unnamed;

public final class ScrollSemanticsNode extends ModifierNodeBase2 implements KeyInputNode {
    public ScrollAxisRange axisRange;
    public ScrollAction scrollByAction;
    public ActionFunction onScrollAction;
    public Ticker scrollState;
    public Orientation orientation;
    public boolean reverseScrolling;
    public final ScrollAction indexForKeyMapping;

    public ScrollSemanticsNode(
            ActionFunction onScrollAction,
            Ticker scrollState,
            Orientation orientation,
            boolean reverseScrolling
    ) {
        this.onScrollAction = onScrollAction;
        this.scrollState = scrollState;
        this.orientation = orientation;
        this.reverseScrolling = reverseScrolling;
        // Created once and never replaced, so applySemantics publishes this same instance every
        // time.
        this.indexForKeyMapping = new ScrollAction(this, 0);
        initAxisRange();
    }

    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }

    /**
     * reverseScrolling is read only here, so after that field changes this method must run again,
     * or scrollByAction keeps its old presence or absence.
     */
    public final void initAxisRange() {
        this.axisRange = new ScrollAxisRange(new ScrollAxisLambda(this, 0),
                new ScrollAxisLambda(this, 1));
        this.scrollByAction = reverseScrolling
                ? new ScrollAction(this, 1) : null;
    }

    @Override
    public final void applySemantics(PointerEvent properties) {
        SemanticsProperties.prepare(properties);

        properties.set(SemanticsKeys.indexForKey, indexForKeyMapping);

        // Axis range based on orientation
        if (orientation == Orientation.Vertical) {
            // The constructor sets axisRange through initAxisRange, so this check fails only if
            // the field is later set to null. The horizontal branch below has the same guard.
            if (axisRange == null) {
                CommonComposables.throwUninitialized("scrollAxisRange");
                throw null;
            }
            properties.set(SemanticsKeys.verticalScrollAxisRange, axisRange);
        } else {
            if (axisRange == null) {
                CommonComposables.throwUninitialized("scrollAxisRange");
                throw null;
            }
            properties.set(SemanticsKeys.horizontalScrollAxisRange, axisRange);
        }

        // Only present when the action was created in initAxisRange
        ScrollAction scrollBy = this.scrollByAction;
        if (scrollBy != null) {
            properties.set(SemanticsActions.scrollBy, new AccessibilityAction(null, scrollBy));
        }

        // A new lambda and action are built on every call, unlike indexForKeyMapping, which is
        // reused.
        ScrollAxisLambda inputAction = new ScrollAxisLambda(this, 2);
        properties.set(SemanticsActions.scrollToIndex, new AccessibilityAction(null, new IndexedAction(24, inputAction)));

        // Collection info is read fresh from scrollState each time semantics are applied.
        CollectionInfo collectionInfo = this.scrollState.collectionInfo();
        properties.set(SemanticsKeys.collectionInfo, collectionInfo);
    }
}
