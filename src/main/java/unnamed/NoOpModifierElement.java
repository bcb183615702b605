/*
 * A modifier element that has no properties. Its nodes are NoOpModifierNode instances, and
 * updating a node changes nothing.
 */
package unnamed;

final class NoOpModifierElement extends ModifierNodeBase {
    public static final NoOpModifierElement INSTANCE = new NoOpModifierElement();

    @Override
    public final boolean equals(Object obj) {
        // Equality is by identity while the hash is a constant, so two separately constructed
        // instances are unequal even though their hashes match.
        return obj == this;
    }

    @Override
    public final ModifierNodeBase2 createNode() {
        return new NoOpModifierNode();
    }

    @Override
    public final void updateNode(ModifierNodeBase2 node) {
        // There are no properties, so the node has nothing to update.
    }

    @Override
    public final int hashCode() {
        return 1019320052;
    }

    public NoOpModifierElement() {}
}
