/*
 * Adapts IntrinsicMeasurable.minIntrinsicHeight to a two-argument function held in the shared
 * INSTANCE. The first argument is cast to IntrinsicMeasurable, and the second, any Number, is
 * narrowed to int with intValue before the call, so a fractional value is truncated.
 */
package unnamed;

public final class MinIntrinsicHeightReference extends FunctionReferenceImpl implements Function2 {
    public static final MinIntrinsicHeightReference INSTANCE = new MinIntrinsicHeightReference(
            2,
            IntrinsicMeasurable.class,
            "minIntrinsicHeight",
            "minIntrinsicHeight(I)I",
            0
    );

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((IntrinsicMeasurable) p1).minIntrinsicHeight(((Number) p2).intValue());
    }

    public MinIntrinsicHeightReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
