/*
 * Modifier element that creates a StateKeyNode carrying its PaddingSpec key and, on update,
 * replaces the key of an existing node.
 */
package unnamed;

final class StateKeyModifierElement extends ModifierNodeBase {
    public final PaddingSpec stateKey;

    public StateKeyModifierElement(final PaddingSpec stateKey) {
        this.stateKey = stateKey;
    }

    @Override
    public final boolean equals(final Object o) {
        final StateKeyModifierElement s = o instanceof StateKeyModifierElement ? (StateKeyModifierElement)o : null;
        if (s == null) {
            return false;
        }
        // Two elements are equal when their keys are equal, so an unchanged key counts as the same
        // element.
        return ComposeHelpers.areEqual(this.stateKey, s.stateKey);
    }

    @Override
    public final ElementNode create() {
        final StateKeyNode stateKeyNode = new StateKeyNode();
        stateKeyNode.stateKey = this.stateKey;
        return stateKeyNode;
    }

    /**
     * The existing node is kept and only its key is replaced.
     */
    @Override
    public final void update(final ElementNode elementNode) {
        ((StateKeyNode)elementNode).stateKey = this.stateKey;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the key alone, matching equals, which compares only the key.
        return this.stateKey.hashCode();
    }
}
