/*
 * Tracks the measure and layout progress of one layout node and keeps two counters summarising
 * pending work in its subtree. Each node's count is its own flag, 0 or 1, plus one for every child
 * whose count is non-zero. The flag setters raise or lower the count, and the change methods pass
 * a change to the parent only when a count crosses zero. measureLookahead runs a lookahead measure
 * through the owner's snapshot observer and then flags the main pass. updateLookaheadDelegate
 * sends changed coordinator values up by asking the parent to remeasure or relayout.
 */
package unnamed;

public final class LayoutNodeLayoutDelegate {
    public final LayoutNodeInfo layoutNode;
    public LayoutState layoutState;
    public boolean layingOut;
    public boolean lookaheadLayingOut;
    public boolean wasMeasured;
    public boolean wasLaidOut;
    public boolean remeasureRequested;
    public boolean lookaheadMeasured;
    public boolean lookaheadPlaced;
    public boolean measurePending;
    public boolean lookaheadMeasurePending;
    public int childCount;
    public int lookaheadChildCount;
    /**
     * Own laying-out flag plus one per child with a non-zero layoutCount; measureCount below
     * follows the same rule for pending measures.
     */
    public int layoutCount;
    public int measureCount;
    public final MeasurePassDelegate measurePassDelegate;
    public LookaheadPassDelegate lookaheadPassDelegate;

    public LayoutNodeLayoutDelegate(LayoutNodeInfo layoutNodeInfo) {
        this.layoutNode = layoutNodeInfo;
        this.layoutState = LayoutState.Idle;
        this.measurePassDelegate = new MeasurePassDelegate(this);
    }

    public final NodeCoordinator getCoordinator() {
        return this.layoutNode.nodes.outerCoordinator;
    }

    /**
     * The state is read through layoutNode.layoutDelegate, not through this object's own field.
     */
    public final void updateLayoutState() {
        LayoutState currentLayoutState = this.layoutNode.layoutDelegate.layoutState;
        if (currentLayoutState == LayoutState.LayingOut || currentLayoutState == LayoutState.LookaheadLayingOut) {
            // During either kind of layout, only one laying-out flag is set: the lookahead flag
            // when measurePassDelegate.lookaheadChanged is true, the main flag otherwise.
            if (this.measurePassDelegate.lookaheadChanged) {
                setLookaheadLayingOut(true);
            } else {
                setLayingOut(true);
            }
        }
        if (currentLayoutState == LayoutState.LookaheadLayingOut) {
            LookaheadPassDelegate lookaheadDelegate = this.lookaheadPassDelegate;
            // Lookahead measure is marked pending only when a lookahead delegate exists and needs
            // a remeasure; in every other case the main measure is marked pending.
            if (lookaheadDelegate == null || !lookaheadDelegate.needsRemeasure) {
                setMeasurePending(true);
            } else {
                setLookaheadMeasurePending(true);
            }
        }
    }

    public final void measureLookahead(long constraints) {
        LookaheadPassDelegate lookaheadDelegate = this.lookaheadPassDelegate;
        // Does nothing when no lookahead delegate is attached.
        if (lookaheadDelegate != null) {
            LayoutNodeLayoutDelegate owner = lookaheadDelegate.layoutDelegate;
            LayoutNodeInfo node = owner.layoutNode;
            // The state stays LookaheadMeasuring only while the block runs under the observer and
            // returns to Idle at the end.
            owner.layoutState = LayoutState.LookaheadMeasuring;
            owner.remeasureRequested = false;
            // The constraints are stored on the delegate before the measure block runs.
            lookaheadDelegate.lookaheadConstraints = constraints;
            OwnerView ownerView = (OwnerView) OwnerLookup.find(node);
            SnapshotObserver snapshotObserver = ownerView.getSnapshotObserver();
            MeasureBlock block = lookaheadDelegate.measureBlock;
            snapshotObserver.getClass();
            MeasureCallback onChanged = MeasureCallback.INSTANCE;
            snapshotObserver.observer.observe(node, onChanged, block);
            owner.lookaheadMeasured = true;
            owner.lookaheadPlaced = true;
            // After a lookahead measure, the main pass is flagged for both remeasure and relayout
            // when usesLookahead(node) holds; otherwise only relayoutPending is set.
            if (DispatcherProvider.usesLookahead(node)) {
                owner.measurePassDelegate.needsRemeasure = true;
                owner.measurePassDelegate.needsRelayout = true;
            } else {
                owner.measurePassDelegate.relayoutPending = true;
            }
            owner.layoutState = LayoutState.Idle;
        }
    }

    // Propagates to the parent only when the count switches between zero and non-zero
    public final void changeLayoutCount(int count) {
        int oldLayoutCount = this.layoutCount;
        this.layoutCount = count;
        // Example: a leaf going from 0 to 1 raises its parent by 1, and if the parent was at 0 the
        // parent also raises the grandparent. A later move from 1 to 2 on the leaf changes nothing
        // above it.
        if ((oldLayoutCount == 0) != (count == 0)) {
            LayoutNodeInfo parent = this.layoutNode.getParent();
            LayoutNodeLayoutDelegate parentDelegate;
            if (parent != null) {
                parentDelegate = parent.layoutDelegate;
            } else {
                parentDelegate = null;
            }
            if (parentDelegate != null) {
                int parentLayoutCount = parentDelegate.layoutCount;
                if (count == 0) {
                    parentLayoutCount = parentLayoutCount - 1;
                    parentDelegate.changeLayoutCount(parentLayoutCount);
                } else {
                    parentDelegate.changeLayoutCount(parentLayoutCount + 1);
                }
            }
        }
    }

    // Propagates to the parent only when the count switches between zero and non-zero
    public final void changeMeasureCount(int count) {
        int oldCount = this.measureCount;
        this.measureCount = count;
        if ((oldCount == 0) != (count == 0)) {
            LayoutNodeInfo parent = this.layoutNode.getParent();
            LayoutNodeLayoutDelegate parentDelegate;
            if (parent != null) {
                parentDelegate = parent.layoutDelegate;
            } else {
                parentDelegate = null;
            }
            if (parentDelegate != null) {
                int parentCount = parentDelegate.measureCount;
                if (count == 0) {
                    parentCount = parentCount - 1;
                    parentDelegate.changeMeasureCount(parentCount);
                } else {
                    parentDelegate.changeMeasureCount(parentCount + 1);
                }
            }
        }
    }

    /**
     * layingOut and lookaheadLayingOut together add at most 1 to the count. Setting layingOut
     * while lookaheadLayingOut is already true leaves layoutCount unchanged, and so does clearing
     * it while the other flag stays set.
     */
    public final void setLayingOut(boolean value) {
        if ((this.layingOut != value)) {
            this.layingOut = value;
            if (value && !this.lookaheadLayingOut) {
                this.changeLayoutCount(this.layoutCount + 1);
            } else if (!value && !this.lookaheadLayingOut) {
                this.changeLayoutCount(this.layoutCount - 1);
            }
        }
    }

    public final void setLookaheadLayingOut(boolean value) {
        if ((this.lookaheadLayingOut != value)) {
            this.lookaheadLayingOut = value;
            if (value && !this.layingOut) {
                this.changeLayoutCount(this.layoutCount + 1);
            } else if (!value && !this.layingOut) {
                this.changeLayoutCount(this.layoutCount - 1);
            }
        }
    }

    /**
     * The two pending flags share one unit of measureCount the same way the two laying-out flags
     * share one unit of layoutCount.
     */
    public final void setMeasurePending(boolean value) {
        if (this.measurePending != value) {
            this.measurePending = value;
            if (value && !this.lookaheadMeasurePending) {
                this.changeMeasureCount(this.measureCount + 1);
                return;
            } else if (!value && !this.lookaheadMeasurePending) {
                this.changeMeasureCount(this.measureCount - 1);
            }
        }
    }

    public final void setLookaheadMeasurePending(boolean value) {
        if (this.lookaheadMeasurePending != value) {
            this.lookaheadMeasurePending = value;
            if (value && !this.measurePending) {
                this.changeMeasureCount(this.measureCount + 1);
            } else if (!value && !this.measurePending) {
                this.changeMeasureCount(this.measureCount - 1);
            }
        }
    }

    public final void updateLookaheadDelegate() {
        MeasurePassDelegate measureDelegate = this.measurePassDelegate;
        LayoutNodeLayoutDelegate passOwner = measureDelegate.layoutDelegate;
        LayoutNodeInfo node = this.layoutNode;
        // Acts only when needsUpdate is set and either the old or the current coordinator value is
        // non-null; when both are null, the flag stays set.
        if (((measureDelegate.lastValue != null || passOwner.getCoordinator().getValue() != null) && measureDelegate.needsUpdate)) {
            // The flag is cleared and the new value recorded before the parent request, so a
            // repeated call with no new update does nothing.
            measureDelegate.needsUpdate = false;
            measureDelegate.lastValue = passOwner.getCoordinator().getValue();
            LayoutNodeInfo parent = node.getParent();
            if (parent != null) {
                LayoutNodeInfo.requestRemeasure(parent, false, 7);
            }
        }
        LookaheadPassDelegate lookaheadDelegate = this.lookaheadPassDelegate;
        if (lookaheadDelegate != null) {
            LayoutNodeLayoutDelegate lookaheadOwner = lookaheadDelegate.layoutDelegate;
            // The lookahead side follows the same rule, using pendingUpdate and the inner
            // coordinator's lookaheadResult.
            if (((lookaheadDelegate.lastValue != null || lookaheadOwner.getCoordinator().getInnerCoordinator()
                    .lookaheadResult
                    .getValue() != null) && lookaheadDelegate.pendingUpdate)) {
                lookaheadDelegate.pendingUpdate = false;
                LayoutCoordinator coordinator = lookaheadOwner.getCoordinator()
                        .getInnerCoordinator();
                lookaheadDelegate.lastValue = coordinator.lookaheadResult.getValue();
                // With lookahead in use, the parent is asked to remeasure; otherwise only a
                // relayout is requested.
                if (DispatcherProvider.usesLookahead(node)) {
                    LayoutNodeInfo parent = node.getParent();
                    if (parent != null) {
                        LayoutNodeInfo.requestRemeasure(parent, false, 7);
                    }
                } else {
                    LayoutNodeInfo parent = node.getParent();
                    if (parent != null) {
                        LayoutNodeInfo.requestRelayout(parent, false, 7);
                    }
                }
            }
        }
    }
}
