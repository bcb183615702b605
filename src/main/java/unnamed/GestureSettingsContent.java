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
    public final Object invoke(final Object obj, final Object obj2, final Object obj3) {
        switch(this.variant) {
            case 0:
                final ColumnContentScope scope = (ColumnContentScope)obj;
                final UiComposer composer = (UiComposer)obj2;
                final int intValue = (int)obj3;
                scope.getClass();
                // The body runs only when shouldExecute agrees for these change flags. Otherwise
                // skipToGroupEnd keeps what this group emitted last time. For example, flags of
                // 0x10 make the second argument false.
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    // The section content is a composable lambda under a fixed key that wraps a
                    // variant-1 copy, so both levels share one context and one callback.
                    CommonComposables.SettingSection(ComposableLambdaFactory.composableLambda(-1145097389, new GestureSettingsContent(this.context, this.immersiveTopBar, this.onImmersiveTopBarChange, 1), composer), composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            default:
                final RowContentScope rowScope = (RowContentScope)obj;
                final UiComposer composer2 = (UiComposer)obj2;
                final int intValue2 = (int)obj3;
                rowScope.getClass();
                if (composer2.shouldExecute(intValue2 & 0x1, (intValue2 & 0x11) != 0x10)) {
                    final Context context2 = this.context;
                    Object rememberedValue;
                    // EMPTY marks a slot filled for the first time. Only then is the preference
                    // read, so recompositions keep the in-memory value instead of reading storage
                    // again. A key that was never written starts as true.
                    if ((rememberedValue = composer2.rememberedValue()) == PreviewTheme.EMPTY) {
                        final List intervalOptions = OnelineSettings.INTERVAL_OPTIONS;
                        rememberedValue = ComposeHelper.mutableStateOf(context2.getSharedPreferences("oneline_settings", 0).getBoolean("gesture_swipe_archive", true));
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    final MutableValueState mutableState = (MutableValueState)rememberedValue;
                    Object rememberedValue2;
                    if ((rememberedValue2 = composer2.rememberedValue()) == PreviewTheme.EMPTY) {
                        final List intervalOptions = OnelineSettings.INTERVAL_OPTIONS;
                        rememberedValue2 = ComposeHelper.mutableStateOf(context2.getSharedPreferences("oneline_settings", 0).getBoolean("gesture_long_press_edit", true));
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    final MutableValueState mutableState2 = (MutableValueState)rememberedValue2;
                    Object rememberedValue3;
                    if ((rememberedValue3 = composer2.rememberedValue()) == PreviewTheme.EMPTY) {
                        final List intervalOptions = OnelineSettings.INTERVAL_OPTIONS;
                        rememberedValue3 = ComposeHelper.mutableStateOf(context2.getSharedPreferences("oneline_settings", 0).getBoolean("gesture_double_tap_edit", true));
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    final MutableValueState mutableState3 = (MutableValueState)rememberedValue3;
                    // The switch's checked value is read from the same state object that the
                    // callback below receives, which ties the displayed value to that state.
                    final boolean booleanValue = (boolean)mutableState.getValue();
                    final boolean changed = composer2.changedInstance(context2);
                    Object rememberedValue4 = composer2.rememberedValue();
                    // The callback is rebuilt on first composition or when a different Context
                    // instance is passed. Otherwise the same object is reused across
                    // recompositions.
                    if (changed || rememberedValue4 == PreviewTheme.EMPTY) {
                        // The trailing 4, like 5 and 6 in the next two toggles, is the only
                        // constructor argument besides the context and state that differs between
                        // the three preference toggles.
                        rememberedValue4 = new PreferenceToggleCallback(context2, mutableState, 4);
                        composer2.updateRememberedValue(rememberedValue4);
                    }
                    CommonComposables.SettingToggle("\u53f3\u6ed1\u5f52\u6863", "\u5f85\u529e\u884c\u5411\u53f3\u6ed1\u8fc7\u4e00\u5b9a\u8ddd\u79bb\u5c31\u5f52\u6863", booleanValue, (ComposeFunction1)rememberedValue4, composer2, 54);
                    CommonComposables.SettingDivider(0, composer2);
                    final boolean booleanValue2 = (boolean)mutableState2.getValue();
                    final boolean changed2 = composer2.changedInstance(context2);
                    Object rememberedValue5 = composer2.rememberedValue();
                    if (changed2 || rememberedValue5 == PreviewTheme.EMPTY) {
                        rememberedValue5 = new PreferenceToggleCallback(context2, mutableState2, 5);
                        composer2.updateRememberedValue(rememberedValue5);
                    }
                    CommonComposables.SettingToggle("\u957f\u6309\u7f16\u8f91", "\u6309\u4f4f\u5f85\u529e\u884c\u6253\u5f00\u7f16\u8f91", booleanValue2, (ComposeFunction1)rememberedValue5, composer2, 54);
                    CommonComposables.SettingDivider(0, composer2);
                    final boolean booleanValue3 = (boolean)mutableState3.getValue();
                    final boolean changed3 = composer2.changedInstance(context2);
                    Object rememberedValue6 = composer2.rememberedValue();
                    if (changed3 || rememberedValue6 == PreviewTheme.EMPTY) {
                        rememberedValue6 = new PreferenceToggleCallback(context2, mutableState3, 6);
                        composer2.updateRememberedValue(rememberedValue6);
                    }
                    CommonComposables.SettingToggle("\u53cc\u51fb\u7f16\u8f91", "\u8fde\u70b9\u4e24\u4e0b\u6253\u5f00\u7f16\u8f91\uff08\u5355\u51fb\u672c\u6765\u6ca1\u6709\u52a8\u4f5c\uff0c\u4e0d\u4f1a\u62a2\uff09", booleanValue3, (ComposeFunction1)rememberedValue6, composer2, 54);
                    CommonComposables.SettingDivider(0, composer2);
                    // This callback depends on both the context and the caller's lambda, so a
                    // change in either one replaces it.
                    final boolean changed4 = composer2.changedInstance(context2);
                    final boolean changed5 = composer2.changed(this.onImmersiveTopBarChange);
                    Object rememberedValue7 = composer2.rememberedValue();
                    if (changed4 || changed5 || rememberedValue7 == PreviewTheme.EMPTY) {
                        rememberedValue7 = new ImmersiveTopBarCallback(context2, this.onImmersiveTopBarChange);
                        composer2.updateRememberedValue(rememberedValue7);
                    }
                    // Unlike the three toggles above, the checked value comes from the
                    // immersiveTopBar field and not from a preference read here, so the caller
                    // owns this value.
                    CommonComposables.SettingToggle("\u6c89\u6d78\u5f0f\u9876\u680f", "\u5f00\uff1a\u4e0a\u6ed1\u65f6\u9876\u680f\u8ddf\u7740\u6536\u8d77\uff0c\u5185\u5bb9\u80fd\u6eda\u5230\u72b6\u6001\u680f\u4e0b\uff1b\u5173\uff1a\u9876\u680f\u56fa\u5b9a", this.immersiveTopBar, (ComposeFunction1)rememberedValue7, composer2, 54);
                } else {
                    composer2.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
        }
    }
}
