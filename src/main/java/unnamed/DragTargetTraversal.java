/*
 * A one-argument traversal visitor with two behaviors selected by kind, each returning a
 * TraversalResult. Kind 0, from the three-argument constructor, visits DragNode targets: a node
 * without a drag session is skipped along with its subtree, and any other node has a non-null
 * selfReference logged as an error and then cleared. Kind 1 visits DragEvent targets; a cancelled
 * event clears dragState.active and cancels traversal.
 */
package unnamed;

public final class DragTargetTraversal extends Lambda implements ComposeFunction1 {
    public final int kind;
    public final DragState dragState;

    public DragTargetTraversal(DragRoot root, DragNode node, DragState dragState) {
        super(1);
        this.kind = 0;
        this.dragState = dragState;
    }

    @Override
    public final Object visit(Object target) {
        int kind = this.kind;
        // Traversal continues unless a case below replaces this result.
        TraversalResult result = TraversalResult.ContinueTraversal;
        DragState dragState = this.dragState;
        switch (kind) {
            case 0: {
                DragNode node = (DragNode) target;
                if (!node.hasDragSession) {
                    result = TraversalResult.SkipSubtreeAndContinueTraversal;
                } else {
                    if (node.selfReference != null) {
                        DragLog.error("DragAndDropTarget self reference must be null at the start of a drag and drop session");
                    }
                    node.selfReference = null;
                    dragState.active = dragState.active;
                }
                return result;
            }
            default:
                if (((DragEvent) target).cancelled) {
                    dragState.active = false;
                    result = TraversalResult.CancelTraversal;
                }
                return result;
        }
    }

    /**
     * Builds the kind-1 variant for DragEvent targets.
     */
    public DragTargetTraversal(DragState dragState) {
        super(1);
        this.kind = 1;
        this.dragState = dragState;
    }
}
