/*
 * Modifier element that creates and refreshes LayoutNodeImpl nodes from a layout key, a shape
 * state and a state provider. Composition compares elements with equals to decide whether a node
 * needs updating.
 */
package unnamed;

final class LayoutNodeElement<S> extends ModifierNodeBase {

    public final LayoutKey layoutKey;

    public final MutableState shape;

    public final DelegatingStateHolder provider;

    public LayoutNodeElement(final LayoutKey layoutKey, final MutableState shape, final DelegatingStateHolder provider) {
        this.layoutKey = layoutKey;
        this.shape = shape;
        this.provider = provider;
    }

    @Override
    public final boolean equals(final Object o) {
        // Equality checks layoutKey through the null-tolerant isEqual and compares shape and
        // provider with equals, the same three inputs that hashCode and update use.
        return o instanceof LayoutNodeElement && CommonComposables.isEqual(((LayoutNodeElement) o).layoutKey, layoutKey) && ((LayoutNodeElement) o).shape.equals(shape) && ((LayoutNodeElement) o).provider.equals(provider);
    }

    @Override
    public final ModifierNodeBase2 create() {
        final LayoutNodeImpl m = new LayoutNodeImpl();
        m.layoutKey = layoutKey;
        m.shape = shape;
        m.provider = provider;
        // A new node starts with cachedSize set to a fixed packed initial value.
        m.cachedSize = -9223372034707292160L;
        return m;
    }

    @Override
    public final void update(final ModifierNodeBase2 node) {
        final LayoutNodeImpl m = (LayoutNodeImpl) node;
        // Only the three inputs are copied, so a reused node keeps its current cachedSize.
        m.layoutKey = layoutKey;
        m.shape = shape;
        m.provider = provider;
    }

    @Override
    public final int hashCode() {
        return (provider.hashCode() * 31 + ((layoutKey != null) ? layoutKey.hashCode() : 0)) * 31 + shape.hashCode();
    }
}
