/*
 * Performs one small action on the value it is given, chosen by mode, and returns Unit.INSTANCE, except in
 * mode 0.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueStep implements Function1 {
    public final int amount;
    public final int mode;

    /**
     * scroller is not kept; this constructor always gives mode 1.
     */
    public ValueStep(final sw0 scroller, final int amount) {
        this.mode = 1;
        this.amount = amount;
    }

    @Override
    public final Object invoke(final Object value) {
        switch (mode) {
            default: {
                ((uv1) value).a(qv1.u, 12.0f + amount);
                return Unit.INSTANCE;
            }
            case 2: {
                ((uv1) value).a(qv1.u, amount + 1.0f);
                return Unit.INSTANCE;
            }
            case 1: {
                final tv0 repeater = (tv0) value;
                final py1 currentSnapshot = mk0.l();
                final Function1 observer = (currentSnapshot != null) ? currentSnapshot.e() : null;
                mk0.u(currentSnapshot, mk0.o(currentSnapshot), observer);
                final int count = repeater.a;
                int calls;
                if (count == -1) {
                    // A count of -1 means two calls; for example, amount 3 calls a(3) then a(4).
                    calls = 2;
                } else {
                    calls = count;
                }
                for (int i = 0; i < calls; ++i) {
                    repeater.a(amount + i);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                ((Integer) value).getClass();
                // Mode 0 checks that the argument is not null, then ignores it and returns amount.
                return amount;
            }
        }
    }

    public ValueStep(final int amount, final int mode) {
        this.mode = mode;
        this.amount = amount;
    }
}
