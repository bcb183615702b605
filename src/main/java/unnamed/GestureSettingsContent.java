/*
 * Draws gesture settings at two nesting levels, chosen by variant. Variant 0 is a column body that
 * opens a settings section and passes it a new variant-1 instance carrying the same context, flag
 * and callback. Variant 1 fills that section with four toggles. Three of them load their starting
 * value once from the "oneline_settings" shared preferences into remembered mutable state and get
 * a PreferenceToggleCallback bound to that state. The fourth shows the caller's immersiveTopBar
 * value and reports changes through ImmersiveTopBarCallback. Remembered slots are read
 * positionally, so the order of rememberedValue calls has to stay the same on every composition.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class GestureSettingsContent implements TriFunction {
    /**
     * Selects the branch in invoke: 0 for the outer section wrapper, any other value for the
     * toggle rows.
     */
    public final int variant;
    public final Context context;
    public final boolean immersiveTopBar;
    /**
     * Passed to ImmersiveTopBarCallback. If a different instance arrives, the remembered callback
     * is rebuilt so it never calls an outdated one.
     */
    public final ComposeFunction1 onImmersiveTopBarChange;

    public GestureSettingsContent(Context context, boolean immersiveTopBar, ComposeFunction1 onImmersiveTopBarChange, int variant) {
        this.variant = variant;
        this.context = context;
        this.immersiveTopBar = immersiveTopBar;
        this.onImmersiveTopBarChange = onImmersiveTopBarChange;
    }

    @Override
    public final Object invoke(final Object scopeArg, final Object composerArg, final Object changedArg) {
        switch(this.variant) {
            case 0:
                final ColumnContentScope scope = (ColumnContentScope)scopeArg;
                final UiComposer composer = (UiComposer)composerArg;
                final int flags = (int)changedArg;
                scope.getClass();
                // The body runs only when shouldExecute agrees for these change flags. Otherwise
                // skipToGroupEnd keeps what this group emitted last time. For example, flags of
                // 0x10 make the second argument false.
                if (composer.shouldExecute(flags & 0x1, (flags & 0x11) != 0x10)) {
                    // The section content is a composable lambda under a fixed key that wraps a
                    // variant-1 copy, so both levels share one context and one callback.
                    CommonComposables.SettingSection(ComposableLambdaFactory.composableLambda(-1145097389, new GestureSettingsContent(this.context, this.immersiveTopBar, this.onImmersiveTopBarChange, 1), composer), composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            default:
                final RowContentScope rowScope = (RowContentScope)scopeArg;
                final UiComposer rowComposer = (UiComposer)composerArg;
                final int rowFlags = (int)changedArg;
                rowScope.getClass();
                if (rowComposer.shouldExecute(rowFlags & 0x1, (rowFlags & 0x11) != 0x10)) {
                    final Context context = this.context;
                    Object swipeArchiveValue;
                    // EMPTY marks a slot filled for the first time. Only then is the preference
                    // read, so recompositions keep the in-memory value instead of reading storage
                    // again. A key that was never written starts as true.
                    if ((swipeArchiveValue = rowComposer.rememberedValue()) == PreviewTheme.EMPTY) {
                        final List intervalOptions = OnelineSettings.INTERVAL_OPTIONS;
                        swipeArchiveValue = ComposeHelper.mutableStateOf(context.getSharedPreferences("oneline_settings", 0).getBoolean("gesture_swipe_archive", true));
                        rowComposer.updateRememberedValue(swipeArchiveValue);
                    }
                    final MutableValueState swipeArchiveState = (MutableValueState)swipeArchiveValue;
                    Object longPressEditValue;
                    if ((longPressEditValue = rowComposer.rememberedValue()) == PreviewTheme.EMPTY) {
                        final List intervalOptions = OnelineSettings.INTERVAL_OPTIONS;
                        longPressEditValue = ComposeHelper.mutableStateOf(context.getSharedPreferences("oneline_settings", 0).getBoolean("gesture_long_press_edit", true));
                        rowComposer.updateRememberedValue(longPressEditValue);
                    }
                    final MutableValueState longPressEditState = (MutableValueState)longPressEditValue;
                    Object doubleTapEditValue;
                    if ((doubleTapEditValue = rowComposer.rememberedValue()) == PreviewTheme.EMPTY) {
                        final List intervalOptions = OnelineSettings.INTERVAL_OPTIONS;
                        doubleTapEditValue = ComposeHelper.mutableStateOf(context.getSharedPreferences("oneline_settings", 0).getBoolean("gesture_double_tap_edit", true));
                        rowComposer.updateRememberedValue(doubleTapEditValue);
                    }
                    final MutableValueState doubleTapEditState = (MutableValueState)doubleTapEditValue;
                    // The switch's checked value is read from the same state object that the
                    // callback below receives, which ties the displayed value to that state.
                    final boolean swipeArchiveEnabled = (boolean)swipeArchiveState.getValue();
                    final boolean swipeContextChanged = rowComposer.changedInstance(context);
                    Object swipeArchiveToggle = rowComposer.rememberedValue();
                    // The callback is rebuilt on first composition or when a different Context
                    // instance is passed. Otherwise the same object is reused across
                    // recompositions.
                    if (swipeContextChanged || swipeArchiveToggle == PreviewTheme.EMPTY) {
                        // The trailing 4, like 5 and 6 in the next two toggles, is the only
                        // constructor argument besides the context and state that differs between
                        // the three preference toggles.
                        swipeArchiveToggle = new PreferenceToggleCallback(context, swipeArchiveState, 4);
                        rowComposer.updateRememberedValue(swipeArchiveToggle);
                    }
                    CommonComposables.SettingToggle("\u53f3\u6ed1\u5f52\u6863", "\u5f85\u529e\u884c\u5411\u53f3\u6ed1\u8fc7\u4e00\u5b9a\u8ddd\u79bb\u5c31\u5f52\u6863", swipeArchiveEnabled, (ComposeFunction1)swipeArchiveToggle, rowComposer, 54);
                    CommonComposables.SettingDivider(0, rowComposer);
                    final boolean longPressEditEnabled = (boolean)longPressEditState.getValue();
                    final boolean longPressContextChanged = rowComposer.changedInstance(context);
                    Object longPressEditToggle = rowComposer.rememberedValue();
                    if (longPressContextChanged || longPressEditToggle == PreviewTheme.EMPTY) {
                        longPressEditToggle = new PreferenceToggleCallback(context, longPressEditState, 5);
                        rowComposer.updateRememberedValue(longPressEditToggle);
                    }
                    CommonComposables.SettingToggle("\u957f\u6309\u7f16\u8f91", "\u6309\u4f4f\u5f85\u529e\u884c\u6253\u5f00\u7f16\u8f91", longPressEditEnabled, (ComposeFunction1)longPressEditToggle, rowComposer, 54);
                    CommonComposables.SettingDivider(0, rowComposer);
                    final boolean doubleTapEditEnabled = (boolean)doubleTapEditState.getValue();
                    final boolean doubleTapContextChanged = rowComposer.changedInstance(context);
                    Object doubleTapEditToggle = rowComposer.rememberedValue();
                    if (doubleTapContextChanged || doubleTapEditToggle == PreviewTheme.EMPTY) {
                        doubleTapEditToggle = new PreferenceToggleCallback(context, doubleTapEditState, 6);
                        rowComposer.updateRememberedValue(doubleTapEditToggle);
                    }
                    CommonComposables.SettingToggle("\u53cc\u51fb\u7f16\u8f91", "\u8fde\u70b9\u4e24\u4e0b\u6253\u5f00\u7f16\u8f91\uff08\u5355\u51fb\u672c\u6765\u6ca1\u6709\u52a8\u4f5c\uff0c\u4e0d\u4f1a\u62a2\uff09", doubleTapEditEnabled, (ComposeFunction1)doubleTapEditToggle, rowComposer, 54);
                    CommonComposables.SettingDivider(0, rowComposer);
                    // This callback depends on both the context and the caller's lambda, so a
                    // change in either one replaces it.
                    final boolean immersiveContextChanged = rowComposer.changedInstance(context);
                    final boolean immersiveCallbackChanged = rowComposer.changed(this.onImmersiveTopBarChange);
                    Object immersiveTopBarToggle = rowComposer.rememberedValue();
                    if (immersiveContextChanged || immersiveCallbackChanged || immersiveTopBarToggle == PreviewTheme.EMPTY) {
                        immersiveTopBarToggle = new ImmersiveTopBarCallback(context, this.onImmersiveTopBarChange);
                        rowComposer.updateRememberedValue(immersiveTopBarToggle);
                    }
                    // Unlike the three toggles above, the checked value comes from the
                    // immersiveTopBar field and not from a preference read here, so the caller
                    // owns this value.
                    CommonComposables.SettingToggle("\u6c89\u6d78\u5f0f\u9876\u680f", "\u5f00\uff1a\u4e0a\u6ed1\u65f6\u9876\u680f\u8ddf\u7740\u6536\u8d77\uff0c\u5185\u5bb9\u80fd\u6eda\u5230\u72b6\u6001\u680f\u4e0b\uff1b\u5173\uff1a\u9876\u680f\u56fa\u5b9a", this.immersiveTopBar, (ComposeFunction1)immersiveTopBarToggle, rowComposer, 54);
                } else {
                    rowComposer.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
        }
    }
}
