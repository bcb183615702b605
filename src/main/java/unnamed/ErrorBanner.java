/*
 * Composes a field composable with error and retry decorations, choosing by index between an
 * EditValue field (case 0) and a String field (any other index). Both branches build the same
 * modifier chain: semantics plus default spacing when onRetry is set, semantics carrying the
 * default error message when isError is true, and a minimum size of 280 by 56. The brush colour
 * switches between the error colour and the normal colour. A remembered BannerContent lambda
 * supplies the content around the field. The payload must hold the type its index expects, or the
 * cast throws.
 */
package unnamed;

import com.melnonia.oneline.R;

public final class ErrorBanner implements Function2 {
    public final Modifier modifier;
    public final Function2 onRetry;
    public final boolean isError;
    public final BannerColors colors;
    public final Object payload;
    public final ComposeFunction1 textStyle;
    public final boolean enabled;
    public final TextStyle shape;
    public final ContentSlot titleSlot;
    public final ActionSlot bodySlot;
    public final boolean selected;
    public final int width;
    public final int height;
    public final PaddingValues padding;
    public final ScrollState scroll;
    public final Function2 leading;
    public final Function2 trailing;
    public final ActionHandler action;
    public final int index;

    public ErrorBanner(Modifier modifier, Function2 onRetry, boolean isError, BannerColors colors, Object payload,
            ComposeFunction1 textStyle, boolean enabled, TextStyle shape, ContentSlot titleSlot, ActionSlot bodySlot,
            boolean selected, int width, int height, PaddingValues padding, ScrollState scroll, Function2 leading,
            Function2 trailing, ActionHandler action, int index) {
        // index is fixed at construction, so one instance always takes the same branch of invoke.
        this.index = index;
        this.modifier = modifier;
        this.onRetry = onRetry;
        this.isError = isError;
        this.colors = colors;
        this.payload = payload;
        this.textStyle = textStyle;
        this.enabled = enabled;
        this.shape = shape;
        this.titleSlot = titleSlot;
        this.bodySlot = bodySlot;
        this.selected = selected;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.scroll = scroll;
        this.leading = leading;
        this.trailing = trailing;
        this.action = action;
    }

    /**
     * The arguments are the Composer and the changed flags; every path returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        EmptyMarker empty = PreviewTheme.EMPTY;
        Object payload = this.payload;
        Modifier modifier = this.modifier;
        Modifier labelModifier = EmptyModifier.INSTANCE;
        switch (index) {
            case 0:
                {
                    EditValue value = (EditValue) payload;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // The second argument is false only when the two low flag bits equal exactly
                    // 2; any other combination passes true.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        Function2 onRetry = this.onRetry;
                        // Each path opens its own keyed group, so a switch between null and
                        // non-null onRetry never reads the other path's remembered lambda.
                        if (onRetry != null) {
                            composer.startReplaceGroup(-1901539802);
                            // Remembered with no keys because DefaultLambda captures only a
                            // constant, so one instance serves every pass.
                            Object semanticsLambda = composer.rememberedValue();
                            if (semanticsLambda == empty) {
                                semanticsLambda = new DefaultLambda(25);
                                composer.updateRememberedValue(semanticsLambda);
                            }
                            labelModifier = ContentUtils.paddingWithDefaults(
                                    SemanticsModifiers.semantics(labelModifier, true, (ComposeFunction1) semanticsLambda),
                                    0.0F, ScopeUtils.defaultSpacing(composer), 0.0F, 0.0F, 13);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-1901156115);
                            composer.endGroup(false);
                        }
                        // The caller's modifier comes first and the retry decoration follows. When
                        // onRetry is null, labelModifier is still EmptyModifier and then leaves
                        // the chain as it was.
                        Modifier combined = modifier.then(labelModifier);
                        String errorMessage = StringResources.stringResource(R.string.default_error_message, composer);
                        boolean isError = this.isError;
                        // Error semantics wrap the combined chain before the minimum size is
                        // applied. Example: with isError false and onRetry null, the chain is just
                        // the caller's modifier held to at least 280 by 56.
                        Modifier sized = SizeModifiers.minSize(
                                isError ? SemanticsModifiers.semantics(combined, false, new TextLambda(errorMessage, 15))
                                        : combined,
                                280.0F, 56.0F);
                        BannerColors colors = this.colors;
                        // Picks errorColor when isError is true and color otherwise, then wraps it
                        // in a solid ColorBrush for the field.
                        long cursorColor = isError ? colors.errorColor : colors.color;
                        ColorBrush brush = new ColorBrush(cursorColor);
                        boolean enabled = this.enabled;
                        boolean selected = this.selected;
                        PaddingValues padding = this.padding;
                        ScrollState scroll = this.scroll;
                        Function2 leading = this.leading;
                        Function2 trailing = this.trailing;
                        ActionHandler action = this.action;
                        // The content lambda is remembered under a fixed key and receives the same
                        // enabled, selected, padding, scroll and slot values as the field, with
                        // variant 1 for the EditValue case.
                        ComposableLambda content = ComposableLambdas.rememberLambda(674541106, new BannerContent(value,
                                enabled, selected, padding, scroll, isError, onRetry, leading, trailing, colors, action, 1),
                                composer);
                        // titleSlot, bodySlot, width, height and the shape field are read straight
                        // from the fields; the brush built above is passed in after the scroll
                        // state.
                        TextFieldComposables.valueField(value, textStyle, sized, enabled, this.shape, titleSlot, bodySlot,
                                selected, width, height, padding, null, scroll, brush, content, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Mirrors case 0 for a String payload, with its own group keys, semantics lambda
            // constant, content variant 0 and textField. Keep the two branches in step when
            // editing either one.
            default:
                {
                    String text = (String) payload;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        Function2 onRetry = this.onRetry;
                        if (onRetry != null) {
                            // Same decoration as in case 0, remembered in this branch's own group
                            // with constant 24.
                            composer.startReplaceGroup(-903490605);
                            Object semanticsLambda = composer.rememberedValue();
                            if (semanticsLambda == empty) {
                                semanticsLambda = new DefaultLambda(24);
                                composer.updateRememberedValue(semanticsLambda);
                            }
                            labelModifier = ContentUtils.paddingWithDefaults(
                                    SemanticsModifiers.semantics(labelModifier, true, (ComposeFunction1) semanticsLambda),
                                    0.0F, ScopeUtils.defaultSpacing(composer), 0.0F, 0.0F, 13);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-903106918);
                            composer.endGroup(false);
                        }
                        Modifier combined = modifier.then(labelModifier);
                        String errorMessage = StringResources.stringResource(R.string.default_error_message, composer);
                        boolean isError = this.isError;
                        // As in case 0, isError adds the error-message semantics before the 280 by
                        // 56 minimum size is applied.
                        Modifier sized = SizeModifiers.minSize(
                                isError ? SemanticsModifiers.semantics(combined, false, new TextLambda(errorMessage, 15))
                                        : combined,
                                280.0F, 56.0F);
                        BannerColors colors = this.colors;
                        long cursorColor = isError ? colors.errorColor : colors.color;
                        ColorBrush brush = new ColorBrush(cursorColor);
                        boolean enabled = this.enabled;
                        boolean selected = this.selected;
                        PaddingValues padding = this.padding;
                        ScrollState scroll = this.scroll;
                        Function2 leading = this.leading;
                        Function2 trailing = this.trailing;
                        ActionHandler action = this.action;
                        // Variant 0 pairs this content with the String payload, under a key
                        // separate from case 0's.
                        ComposableLambda content = ComposableLambdas.rememberLambda(-1189274459, new BannerContent(text,
                                enabled, selected, padding, scroll, isError, onRetry, leading, trailing, colors, action, 0),
                                composer);
                        TextFieldComposables.textField(text, textStyle, sized, enabled, this.shape, titleSlot, bodySlot,
                                selected, width, height, padding, null, scroll, brush, content, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
