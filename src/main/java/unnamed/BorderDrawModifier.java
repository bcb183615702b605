/*
 * Configures a ModifierBuilder for a bordered field: it sets the shape, picks fill and border
 * colours from FieldColors according to the enabled and hovered flags, and then applies a
 * BorderDrawAction built from the same inputs. The nested action runs inside its own keyed group
 * only when the node tree supports it, with the builder's key hash and child index saved and
 * restored around it.
 */
package unnamed;

public final class BorderDrawModifier implements DrawModifier {
    public final ShapeSpec shape;
    public final FieldColors colors;
    public final boolean isEnabled;
    public final boolean isHovered;
    public final float borderWidth;
    public final InteractionTracker interactions;
    public final float cornerRadius;

    public BorderDrawModifier(final ShapeSpec shape, final FieldColors colors, final boolean isEnabled, final boolean isHovered, final float borderWidth, final InteractionTracker interactions, final float cornerRadius) {
        this.shape = shape;
        this.colors = colors;
        this.isEnabled = isEnabled;
        this.isHovered = isHovered;
        this.borderWidth = borderWidth;
        this.interactions = interactions;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void apply(final ModifierBuilder modifierBuilder) {
        final int flags = modifierBuilder.flags;
        modifierBuilder.flags = flags | 6;
        modifierBuilder.shape = this.shape;
        final FieldColors colors = this.colors;
        final boolean isEnabled = this.isEnabled;
        final boolean isHovered = this.isHovered;
        // Disabled wins over hovered: with isEnabled false and isHovered true the disabled colour
        // is used; the hovered colour applies only when enabled. The border colour below follows
        // the same rule.
        final long fillColor = !isEnabled ? colors.disabledColor : isHovered ? colors.hoveredColor : colors.color;
        modifierBuilder.flags = flags | 6;
        modifierBuilder.color = fillColor;
        modifierBuilder.colorOverride = null;
        final long borderColor = !isEnabled ? colors.disabledBorderColor : isHovered ? colors.hoveredBorderColor : colors.borderColor;
        modifierBuilder.border(this.borderWidth, borderColor);
        final BorderDrawAction borderDrawAction = new BorderDrawAction(this.interactions, colors, isEnabled, isHovered, this.cornerRadius);
        final int hashCode = RootKey.KEY.hashCode();
        final NodeInfo node = modifierBuilder.node;
        node.getClass();
        // Supported only when bit 4 of the tree head's aggregate mask is set.
        final int supported = (node.tree.head.aggregateMask() & 4) != 0 ? 1 : 0;
        final int childIndex = modifierBuilder.childIndex;
        // Runs the nested action inside its own keyed group when the node supports it
        if (supported != 0) {
            final int groupKey = hashCode ^ childIndex;
            final int keyHash = modifierBuilder.keyHash;
            final ModifierBuilder defaultBuilder = ModifierBuilders.DEFAULT;
            // Mixes the key and child index into the hash; the rotateRight after the action undoes
            // it. If the action leaves keyHash unchanged, rotateRight(groupKey ^ (rotateLeft(keyHash,
            // 3) ^ groupKey), 3) gives back keyHash.
            modifierBuilder.keyHash = Integer.rotateLeft(keyHash, 3) ^ groupKey;
            IntStack indexStack = modifierBuilder.indexStack;
            if (indexStack == null) {
                indexStack = new IntStack();
                modifierBuilder.indexStack = indexStack;
            }
            indexStack.push(childIndex);
            // The nested action numbers its own children from 0.
            modifierBuilder.childIndex = 0;
            borderDrawAction.apply(modifierBuilder);
            // Resumes numbering one past the child index saved before the nested action.
            modifierBuilder.childIndex = indexStack.pop() + 1;
            modifierBuilder.keyHash = Integer.rotateRight(groupKey ^ modifierBuilder.keyHash, 3);
            return;
        }
        // Without support the border action is never applied and only the child index advances.
        modifierBuilder.childIndex = childIndex + 1;
    }
}
