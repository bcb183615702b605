/*
 * Modifier element that ties a node to a FocusRequester. create gives a new node a reference to
 * this element's requester, and update moves an existing node's registration over to this
 * element's requester.
 */
package unnamed;

final class FocusRequesterElement extends ModifierNodeBase {

    public final FocusRequester focusRequester;

    public FocusRequesterElement(FocusRequester focusRequester) {
        this.focusRequester = focusRequester;
    }

    @Override
    public final ModifierNode create() {
        FocusRequesterNode node = new FocusRequesterNode();
        node.focusRequester = this.focusRequester;
        return node;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        // The cast assumes the node was produced by create of this element type.
        FocusRequesterNode node = (FocusRequesterNode) modifierNode;
        // 先从旧的请求者中移除节点，再登记到新的请求者
        node.focusRequester.focusRequesterNodes.remove(node);
        (node.focusRequester = this.focusRequester).focusRequesterNodes.add(node);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FocusRequesterElement)) {
            return false;
        }
        FocusRequesterElement that = (FocusRequesterElement) other;
        // Equality rests only on the requester, and hashCode also uses only the requester.
        if (!CommonComposables.areEqual(this.focusRequester, that.focusRequester)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.focusRequester.hashCode();
    }

    @Override
    public final String toString() {
        // Produces the form FocusRequesterElement(focusRequester=...) using the requester's own
        // toString.
        StringBuilder sb = new StringBuilder();
        sb.append("FocusRequesterElement(focusRequester=");
        sb.append(this.focusRequester);
        sb.append(")");
        return sb.toString();
    }
}
