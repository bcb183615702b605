/*
 * Holds two shared SpecLocal instances, one for each of the low and high spec providers.
 */
package unnamed;

public abstract class DefaultSpecs {
    public static final SpecLocal LOW_SPEC = new SpecLocal(LowSpecProvider.INSTANCE);
    public static final SpecLocal HIGH_SPEC = new SpecLocal(HighSpecProvider.INSTANCE);
}
