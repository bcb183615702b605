/*
 * Composes a column node holding a top spacer and one option picker with four fixed choices,
 * showing selectedHours as the current choice and reporting picks through onSelected. The layout
 * node is emitted by hand: start a reusable node, create or reuse it, set its measure policy,
 * locals, key hash and modifier, then compose children and close the node group.
 */
package unnamed;

public final class ReminderIntervalPicker implements TriFunction {
    public final int selectedHours;
    public final ComposeFunction1 onSelected;

    public ReminderIntervalPicker(final int selectedHours, final ComposeFunction1 onSelected) {
        this.selectedHours = selectedHours;
        this.onSelected = onSelected;
    }

    @Override
    public final Object invoke(final Object scopeArg, final Object composerArg, final Object changedArg) {
        final ContentScope scope = (ContentScope) scopeArg;
        final Composer composer = (Composer) composerArg;
        final int changed = (Integer) changedArg;
        scope.getClass();
        // The body runs unless skipping is allowed; the second argument is false only when the
        // bits worth 1 and 16 sum to exactly 16.
        if (composer.shouldExecute(changed & 0x1, (changed & 0x11) != 0x10)) {
            final ColumnPolicy policy = ColumnLayouts.columnPolicy(Arrangements.TOP, Alignments.START, composer, 0);
            // The node records the composer's compound key hash, folded from long to int.
            final int keyHash = Long.hashCode(composer.compoundKeyHash);
            final LocalsMap locals = composer.currentLocals();
            final ModifierChain modifier = UiKit.materializeModifier(composer, EmptyModifier.INSTANCE);
            UiNode.COMPANION.getClass();
            final NodeFactory factory = NodeSetters.CONSTRUCTOR;
            composer.startReusableNode();
            // A new node is created only while the composer is inserting; on recomposition the
            // existing node is reused.
            if (composer.inserting) {
                composer.createNode(factory);
            }
            else {
                composer.useNode();
            }
            // These setters write to the current node, so they must follow createNode or useNode
            // and come before the children are composed.
            RuntimeKit.set(NodeSetters.SET_MEASURE_POLICY, composer, policy);
            RuntimeKit.set(NodeSetters.SET_LOCALS, composer, locals);
            final Integer hash = keyHash;
            RuntimeKit.set(NodeSetters.SET_KEY_HASH, composer, hash);
            RuntimeKit.applyKeyHash(composer, NodeSetters.KEY_HASH_POLICY);
            RuntimeKit.set(NodeSetters.SET_MODIFIER, composer, modifier);
            ComposeHelpers.topSpacer(0, composer);
            // Values 6, 12, 24 and 48, each paired with its label string; the list order is the
            // order handed to the picker.
            final ValuePair[] options = new ValuePair[] { new ValuePair(6, "6\u5c0f\u65f6"), new ValuePair(12, "12\u5c0f\u65f6"), new ValuePair(24, "1\u5929"), new ValuePair(48, "2\u5929") };
            ComposeHelpers.optionPicker("\u63d0\u9192\u95f4\u9694", ListKit.listOf(options), this.selectedHours, this.onSelected, null, false, composer, 54, 48);
            // Closes the node group opened by startReusableNode.
            composer.endGroup(true);
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
