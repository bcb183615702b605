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
    public final Object invoke(final Object o, final Object o2) {
        final int id = this.id;
        final Unit instance = Unit.INSTANCE;
        final Object target = this.target;
        switch (id) {
            case 0: {
                final ParcelableFloatState floatState = (ParcelableFloatState)target;
                final float floatValue = (Float)o;
                ((Float)o2).floatValue();
                floatState.setFloatValue(floatValue);
                return instance;
            }
            case 1: {
                ((ComposeFunction1)target).invoke(o);
                return instance;
            }
            case 2: {
                final VerticalAligner aligner = (VerticalAligner)target;
                final PackedSize size = (PackedSize)o;
                final LayoutDirection layoutDirection = (LayoutDirection)o2;
                // Passes 0 and the low 32 bits of the packed size to the aligner and keeps only
                // the low 32 bits of the result, so the offset's upper half is always 0;
                // layoutDirection is unused in this branch.
                final long n = aligner.align(0, (int)(size.packedValue & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
                return new PackedOffset(n);
            }
            default: {
                final SizeAlignment alignment = (SizeAlignment)target;
                final PackedSize size = (PackedSize)o;
                final LayoutDirection layoutDirection = (LayoutDirection)o2;
                // Aligns a zero size inside the given size, taking the layout direction into
                // account.
                final long aligned = alignment.align(0L, size.packedValue, layoutDirection);
                return new PackedOffset(aligned);
            }
        }
    }
}
