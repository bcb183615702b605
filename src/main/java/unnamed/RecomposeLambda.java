/*
 * Re-runs ContentComposables.content with the arguments captured at construction, acting as a
 * restart function that receives a Composer and a changed value.
 */
package unnamed;

public final class RecomposeLambda implements Function2 {

    public final Modifier scope;
    public final boolean isVisible;
    public final boolean isEnabled;
    public final ContentSlot content;
    public final ViewState state;
    public final StyleSpec modifier;
    public final int flags;

    public RecomposeLambda(Modifier scope, boolean isVisible, boolean isEnabled, ContentSlot content, ViewState state, StyleSpec modifier, int flags) {
        this.scope = scope;
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
        this.content = content;
        this.state = state;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        ((Integer) changed).intValue();
        // Bit 1 is forced on before updateChangedFlags, so flags 6 becomes 7 before conversion.
        int updatedFlags = ComposeFlags.updateChangedFlags(this.flags | 1);
        ContentComposables.content(this.scope, this.isVisible, this.isEnabled, this.content, this.state, this.modifier, composer, updatedFlags);
        return UnitValue.INSTANCE;
    }
}
