/*
 * Reads the boolean at a fixed index from the BooleanSource argument, stores it in the shared
 * holder, and returns the same value to the caller.
 */
package unnamed;

public final class BooleanStateSetter extends LambdaBase implements ComposeFunction1 {
    public final BooleanHolder holder;
    public final int index;

    public BooleanStateSetter(final BooleanHolder holder, final int index) {
        super(1);
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final Object invoke(final Object source) {
        final Boolean value = ((BooleanSource) source).getBoolean(this.index);
        this.holder.value = value;
        return value;
    }
}
