/*
 * Two-argument callback whose behaviour is chosen by id: write a float into a state, forward the
 * first argument to a one-argument function, or turn a packed size into a packed offset using a
 * vertical or a full alignment.
 */
package unnamed;

public final class ActionLambda implements TwoArgFunction {
    public final int id;
    public final Object target;

    public ActionLambda(final int id, final Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object first, final Object second) {
        switch (this.id) {
            case 0: {
                final ParcelableFloatState floatState = (ParcelableFloatState)this.target;
                final float floatValue = (Float)first;
                ((Float)second).floatValue();
                floatState.setFloatValue(floatValue);
                return Unit.INSTANCE;
            }
            case 1: {
                ((ComposeFunction1)this.target).invoke(first);
                return Unit.INSTANCE;
            }
            case 2: {
                final VerticalAligner aligner = (VerticalAligner)this.target;
                final PackedSize size = (PackedSize)first;
                final LayoutDirection layoutDirection = (LayoutDirection)second;
                // Passes 0 and the low 32 bits of the packed size to the aligner and keeps only
                // the low 32 bits of the result, so the offset's upper half is always 0;
                // layoutDirection is unused in this branch.
                final long offset = aligner.align(0, (int)(size.packedValue & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
                return new PackedOffset(offset);
            }
            default: {
                final SizeAlignment alignment = (SizeAlignment)this.target;
                final PackedSize size = (PackedSize)first;
                final LayoutDirection layoutDirection = (LayoutDirection)second;
                // Aligns a zero size inside the given size, taking the layout direction into
                // account.
                final long aligned = alignment.align(0L, size.packedValue, layoutDirection);
                return new PackedOffset(aligned);
            }
        }
    }
}
