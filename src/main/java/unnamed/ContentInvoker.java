/*
 * Captures every argument of one ContentLayout.render call so that a composer can run it again
 * through invoke, which ignores the changed mask and renders with fixed flags.
 */
package unnamed;

public final class ContentInvoker implements Function2 {
    public final Modifier dataSource;
    public final PagerModel pager;
    public final MutableState state;
    public final ScrollModel scrollState;
    public final AnchorValue anchor;
    public final long timeMillis;
    public final float threshold;
    public final ComposableAction animation;

    public ContentInvoker(Modifier dataSource, PagerModel pager, MutableState state, ScrollModel scrollState, AnchorValue anchor, long timeMillis, float threshold, ComposableAction animation, int flags) {
        this.dataSource = dataSource;
        this.pager = pager;
        this.state = state;
        this.scrollState = scrollState;
        this.anchor = anchor;
        this.timeMillis = timeMillis;
        this.threshold = threshold;
        this.animation = animation;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer currentComposer = (Composer) composer;
        ((Integer) changed).getClass();
        // The changed argument must be a non-null Integer, but its value is never used; the flags
        // passed on are computed from the constant 385 alone, so they are the same on every call.
        int updatedFlags = w80.N(385);
        ContentLayout.render(this.dataSource, this.pager, this.state, this.scrollState, this.anchor, this.timeMillis, this.threshold, this.animation, currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }
}
