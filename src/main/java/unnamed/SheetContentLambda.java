/*
 * Adapts SheetContent.render to a two-argument composable lambda by forwarding the captured icons,
 * modifier, content, height, shape, colors and padding together with a fixed flag value.
 */
package unnamed;

public final class SheetContentLambda implements TwoArgFunction {
    public final ComposableAction leadingIcon;
    public final ModifierChain modifier;
    public final TwoArgFunction content;
    public final ComposableAction trailingIcon;
    public final float height;
    public final ShapeSet shape;
    public final ColorSet colors;
    public final PaddingSpec padding;

    /**
     * The last argument is accepted but never stored.
     */
    public SheetContentLambda(ComposableAction leadingIcon, ModifierChain modifier, TwoArgFunction content, ComposableAction trailingIcon, float height, ShapeSet shape, ColorSet colors, PaddingSpec padding, final int changed) {
        this.leadingIcon = leadingIcon;
        this.modifier = modifier;
        this.content = content;
        this.trailingIcon = trailingIcon;
        this.height = height;
        this.shape = shape;
        this.colors = colors;
        this.padding = padding;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer)composerArg;
        ((Integer)changedArg).getClass();
        // Flags come from the constant 3079 passed through ChangedFlags.update, so every call
        // reports the same state to render.
        final int flags = ChangedFlags.update(3079);
        SheetContent.render(this.leadingIcon, this.modifier, this.content, this.trailingIcon, this.height, this.shape, this.colors, this.padding, composer, flags);
        return Unit.INSTANCE;
    }
}
