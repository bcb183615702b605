/*
 * Empty modifier element that acts as an identity. fold returns the initial accumulator untouched,
 * all is vacuously true, and plus simply yields the other modifier.
 */
package unnamed;

public final class IdentityModifier implements Modifier {
    public static final IdentityModifier INSTANCE = new IdentityModifier();

    @Override // unnamed.Modifier
    public final Object fold(Function2 operation, Object initial) {
        return initial;
    }

    @Override // unnamed.Modifier
    public final boolean all(ComposeFunction1 predicate) {
        return true;
    }

    @Override // unnamed.Modifier
    public final Modifier plus(Modifier other) {
        return other;
    }

    @Override
    public final String toString() {
        return "Modifier";
    }
}
