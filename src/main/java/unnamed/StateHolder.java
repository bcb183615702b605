/*
 * Keeps a lazily built default value holder and decides, when a new provided value arrives,
 * whether the existing holder can be reused or a new one must be made. Subclasses supply `provide`
 * to wrap a raw value.
 */
package unnamed;

public abstract class StateHolder {
    public final LazyValueHolder defaultHolder;

    public StateHolder(final ActionFunction initialState) {
        super();
        this.defaultHolder = new LazyValueHolder(initialState);
    }

    public ValueHolder getState() {
        return this.defaultHolder;
    }

    /**
     * A dynamic holder is reused whenever the update is dynamic, and its snapshot state is
     * overwritten with the new value. A static holder is reused only when the update is static,
     * carries a value (non-null or an explicit null) and that value equals the held one. For
     * example, a static holder with "a" is returned unchanged for a static "a", but a static "b"
     * yields a new static holder.
     */
    public final ValueHolder resolveState(final ProvidedValue update, ValueHolder state) {
        ValueHolder reused = null;
        if (state instanceof DynamicValueHolder) {
            if (update.dynamic) {
                DynamicValueHolder dynamicHolder = (DynamicValueHolder) state;
                reused = dynamicHolder;
                dynamicHolder.state.setValue(update.effectiveValue());
            }
        } else if (state instanceof StaticValueHolder) {
            if ((update.explicitNull || update.value != null) && !update.dynamic) {
                Object value = update.effectiveValue();
                StaticValueHolder staticHolder = (StaticValueHolder) state;
                if (CommonComposables.areEqual(value, staticHolder.value)) {
                    reused = staticHolder;
                }
            }
        }
        if (reused == null) {
            if (update.dynamic) {
                // The new snapshot state is seeded from the raw `update.value`, not
                // `effectiveValue()`. A missing policy defaults to structural equality.
                Object value = update.value;
                EqualityPolicy policy = update.policy;
                EqualityPolicy effectivePolicy = policy == null ? EqualityPolicy.STRUCTURAL : policy;
                SnapshotState snapshotState = new SnapshotState(value, effectivePolicy);
                return new DynamicValueHolder(snapshotState);
            }
            return new StaticValueHolder(update.effectiveValue());
        }
        return reused;
    }

    public abstract ProvidedValue provide(Object value);
}
