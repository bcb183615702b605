/*
 * Runs one of two actions against a ClickableNode, depending on index. Index 0 refreshes the
 * node's indication from the LocalIndication composition local. Any other value invokes the node's
 * onClick and returns TRUE.
 */
package unnamed;

public final class ClickableAction implements ActionFunction {
    public final int index;
    public final ClickableNode node;

    public ClickableAction(ClickableNode node, int index) {
        this.index = index;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                {
                    IndicationFactory factory = (IndicationFactory) BuildersKt.currentValueOf(node, IndicationLocals.localIndication);
                    if (factory == null) {
                        // A null factory is passed to throwIllegalArgument with a message that
                        // includes the rejected value.
                        InlineErrors.throwIllegalArgument("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: " + factory);
                    }

                    IndicationFactory previous = node.indicationFactory;
                    node.indicationFactory = factory;

                    // Nothing is rebuilt on the first call, when previous is null, or when the new
                    // factory equals the old one; the new factory is stored in every case.
                    if (previous != null && !CommonComposables.areEqual(factory, previous)) {
                        DelegatableNode previousIndicationNode = node.indicationNode;

                        // The rebuild is skipped only when no indication node exists and creation
                        // is lazy. Otherwise the old node, if any, is undelegated before
                        // initIndication creates its replacement.
                        if (previousIndicationNode != null || !node.lazilyCreateIndication) {
                            if (previousIndicationNode != null) {
                                node.undelegate(previousIndicationNode);
                            }

                            node.indicationNode = null;
                            node.initIndication();
                        }
                    }

                    return Unit.INSTANCE;
                }

            default:
                {
                    node.onClick.invoke();
                    return Boolean.TRUE;
                }
        }
    }
}
