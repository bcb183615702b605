/*
 * Runs one of three zero-argument actions chosen by id, combining amount with source: write amount
 * as text into a state, look up a value by index, or move a holder's current index.
 */
package unnamed;

public final class ValueProviderLambda implements ActionFunction {
    public final int id;
    public final int amount;
    public final Object source;

    /**
     * This constructor always selects id 1, the indexed lookup.
     */
    public ValueProviderLambda(final ExecContext source, final int amount) {
        this.id = 1;
        this.source = source;
        this.amount = amount;
    }

    @Override
    public final Object invoke() {
        final int id = this.id;
        final Unit instance = Unit.INSTANCE;
        final Object source = this.source;
        final int amount = this.amount;
        switch (id) {
            case 0: {
                ((MutableState)source).setValue(String.valueOf(amount));
                return instance;
            }
            case 1: {
                // Returns the value at position amount in the owner's values; this is the only
                // branch that does not return Unit.
                return ((IndexedProvider)((ExecContext)source).owner).values.valueAt(amount);
            }
            default: {
                final ViewModelHolder viewModelHolder = (ViewModelHolder)source;
                // Writes only when the index differs, so a call with the current index does
                // nothing.
                if (amount != viewModelHolder.currentIndex()) {
                    viewModelHolder.setCurrentIndex(amount);
                }
                return instance;
            }
        }
    }

    public ValueProviderLambda(final int amount, final int id, final Object source) {
        this.id = id;
        this.amount = amount;
        this.source = source;
    }
}
