/*
 * Bundles twenty-three small lambda bodies behind one Function2: kind picks which body invoke
 * runs, and state is the single MutableState that body reads or writes. Most kinds are composable
 * content. They receive a Composer and change flags, skip when nothing changed, and otherwise emit
 * a text field, action button, switch, text label or container built from the state's current
 * value. Kind 9 instead takes two WindowBounds and writes a TransformOrigin into the state. Every
 * path returns Unit.INSTANCE, so callers see only the effects on the composer or the state.
 */
package unnamed;

public final class LoginStateContent implements Function2 {
    /**
     * Selects the branch of invoke and is fixed at construction, so one instance always renders
     * the same piece of UI. Any value outside 0 to 21 falls through to the default branch, which
     * expects a BackupInfo in state.
     */
    public final int kind;
    /**
     * Shared by every branch, but the value type it must hold depends on kind: String for 0, 1 and
     * 8, AccountInfo for 11, Boolean for 12 to 17, 19 and 20, and BackupInfo for the default
     * branch. Kind 9 writes a TransformOrigin into it instead of reading it. A value of the wrong
     * type makes the cast in invoke throw ClassCastException.
     */
    public final MutableState state;

    /**
     * Takes the state first and the kind second, the reverse of the field order.
     */
    public LoginStateContent(MutableState mutableState, int kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object first, Object second) {
        // Hoisted once so every branch shares the same return value, state reference and
        // remembered-value sentinel.
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        // rememberedValue returns this sentinel when nothing has been stored in the slot yet, so
        // an identity comparison against it detects the first composition.
        Object emptyMarker = PreviewTheme.EMPTY;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) first;
                int changedFlags = ((Integer) second).intValue();
                // Bit 0 of the flags is passed as the first argument, and whether the low two bits
                // differ from 2 as the second. For example, flags of 2 give 0 and false. When
                // shouldExecute declines, skipToGroupEnd keeps the previously emitted content
                // instead of running the body again. Every composable branch below repeats this
                // guard.
                if (!composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    String text = (String) mutableState.getValue();
                    Palette palette = ThemeTokens.PALETTE;
                    // The callback is rebuilt when the state object changed or on first
                    // composition, so the text field never holds a lambda bound to an old
                    // MutableState. Otherwise the cached one is reused across recompositions.
                    boolean changed = composer.changed(mutableState);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == emptyMarker) {
                        remembered = new ClickLambda(mutableState, 3);
                        composer.updateRememberedValue(remembered);
                    }
                    // Differs from kind 1 only in its labels, its callback variant, a true flag
                    // where kind 1 passes false, and 0, 0 where kind 1 passes 5, 3.
                    ComposeHelper.TextField(text, (ComposeFunction1) remembered, palette, false, null, StringProvider.BUTTON_A, StringProvider.BUTTON_B, null, false, null, null, null, true, 0, 0, null, null, composer, 14156160, 12582912, 8257336);
                    break;
                }
            case 1:
                Composer composer2 = (Composer) first;
                int changedFlags2 = ((Integer) second).intValue();
                if (!composer2.shouldExecute(changedFlags2 & 1, (changedFlags2 & 3) != 2)) {
                    composer2.skipToGroupEnd();
                    break;
                } else {
                    String text2 = (String) mutableState.getValue();
                    Palette palette2 = ThemeTokens.PALETTE;
                    boolean changed2 = composer2.changed(mutableState);
                    Object remembered2 = composer2.rememberedValue();
                    if (changed2 || remembered2 == emptyMarker) {
                        // Same caching rule as kind 0, but with callback variant 1.
                        remembered2 = new ClickLambda(mutableState, 1);
                        composer2.updateRememberedValue(remembered2);
                    }
                    ComposeHelper.TextField(text2, (ComposeFunction1) remembered2, palette2, false, null, StringProvider.BUTTON_C, StringProvider.BUTTON_D, null, false, null, null, null, false, 5, 3, null, null, composer2, 14156160, 905969664, 7601976);
                    break;
                }
            case 2:
                Composer composer3 = (Composer) first;
                int changedFlags3 = ((Integer) second).intValue();
                if (!composer3.shouldExecute(changedFlags3 & 1, (changedFlags3 & 3) != 2)) {
                    composer3.skipToGroupEnd();
                    break;
                } else {
                    // Unlike kinds 0 and 1, this check ignores whether the state changed, so the
                    // Menu is created once per composition slot and keeps the state it first
                    // captured. Kinds 3 to 7, 10 and 18 follow the same pattern.
                    Object remembered3 = composer3.rememberedValue();
                    if (remembered3 == emptyMarker) {
                        remembered3 = new Menu(mutableState, 10);
                        composer3.updateRememberedValue(remembered3);
                    }
                    // Kinds 2 to 7 differ only in the Menu variant (10, 12, 13, 11, 14, 15) and
                    // the label constant passed here.
                    CommonComposables.ActionButton((ActionFunction) remembered3, null, false, null, null, null, StringProvider.BUTTON_E, composer3, 805306374, 510);
                    break;
                }
            case 3:
                Composer composer4 = (Composer) first;
                int changedFlags4 = ((Integer) second).intValue();
                if (!composer4.shouldExecute(changedFlags4 & 1, (changedFlags4 & 3) != 2)) {
                    composer4.skipToGroupEnd();
                    break;
                } else {
                    Object remembered4 = composer4.rememberedValue();
                    if (remembered4 == emptyMarker) {
                        remembered4 = new Menu(mutableState, 12);
                        composer4.updateRememberedValue(remembered4);
                    }
                    CommonComposables.ActionButton((ActionFunction) remembered4, null, false, null, null, null, StringProvider.BUTTON_F, composer4, 805306374, 510);
                    break;
                }
            case 4:
                Composer composer5 = (Composer) first;
                int changedFlags5 = ((Integer) second).intValue();
                if (!composer5.shouldExecute(changedFlags5 & 1, (changedFlags5 & 3) != 2)) {
                    composer5.skipToGroupEnd();
                    break;
                } else {
                    Object remembered5 = composer5.rememberedValue();
                    if (remembered5 == emptyMarker) {
                        remembered5 = new Menu(mutableState, 13);
                        composer5.updateRememberedValue(remembered5);
                    }
                    CommonComposables.ActionButton((ActionFunction) remembered5, null, false, null, null, null, StringProvider.BUTTON_G, composer5, 805306374, 510);
                    break;
                }
            case 5:
                Composer composer6 = (Composer) first;
                int changedFlags6 = ((Integer) second).intValue();
                if (!composer6.shouldExecute(changedFlags6 & 1, (changedFlags6 & 3) != 2)) {
                    composer6.skipToGroupEnd();
                    break;
                } else {
                    Object remembered6 = composer6.rememberedValue();
                    if (remembered6 == emptyMarker) {
                        remembered6 = new Menu(mutableState, 11);
                        composer6.updateRememberedValue(remembered6);
                    }
                    CommonComposables.ActionButton((ActionFunction) remembered6, null, false, null, null, null, StringProvider.BUTTON_H, composer6, 805306374, 510);
                    break;
                }
            case 6:
                Composer composer7 = (Composer) first;
                int changedFlags7 = ((Integer) second).intValue();
                if (!composer7.shouldExecute(changedFlags7 & 1, (changedFlags7 & 3) != 2)) {
                    composer7.skipToGroupEnd();
                    break;
                } else {
                    Object remembered7 = composer7.rememberedValue();
                    if (remembered7 == emptyMarker) {
                        remembered7 = new Menu(mutableState, 14);
                        composer7.updateRememberedValue(remembered7);
                    }
                    CommonComposables.ActionButton((ActionFunction) remembered7, null, false, null, null, null, StringProvider.BUTTON_I, composer7, 805306374, 510);
                    break;
                }
            case 7:
                Composer composer8 = (Composer) first;
                int changedFlags8 = ((Integer) second).intValue();
                if (!composer8.shouldExecute(changedFlags8 & 1, (changedFlags8 & 3) != 2)) {
                    composer8.skipToGroupEnd();
                    break;
                } else {
                    Object remembered8 = composer8.rememberedValue();
                    if (remembered8 == emptyMarker) {
                        remembered8 = new Menu(mutableState, 15);
                        composer8.updateRememberedValue(remembered8);
                    }
                    CommonComposables.ActionButton((ActionFunction) remembered8, null, false, null, null, null, StringProvider.BUTTON_J, composer8, 805306374, 510);
                    break;
                }
            case 8:
                Composer composer9 = (Composer) first;
                int changedFlags9 = ((Integer) second).intValue();
                if (!composer9.shouldExecute(changedFlags9 & 1, (changedFlags9 & 3) != 2)) {
                    composer9.skipToGroupEnd();
                    break;
                } else if (!StringUtils.isBlank((CharSequence) mutableState.getValue())) {
                    // The two branches use distinct group keys, so the composer can tell which
                    // branch ran last and drop the picker's slots when the value turns blank.
                    composer9.startReplaceableGroup(-327061465);
                    DateRangePicker.show((String) mutableState.getValue(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 262142);
                    composer9.endReplaceableGroup(false);
                    break;
                } else {
                    composer9.startReplaceableGroup(-1548950640);
                    composer9.endReplaceableGroup(false);
                    break;
                }
            case 9:
                // This branch is not composable. Both arguments are rectangles, and the branch
                // computes a relative pivot inside other from how bounds overlaps it.
                WindowBounds bounds = (WindowBounds) first;
                WindowBounds other = (WindowBounds) second;
                int otherLeft = other.left;
                int otherBottom = other.bottom;
                int otherRight = other.right;
                int otherTop = other.top;
                int right = bounds.right;
                int top = bounds.top;
                int bottom = bounds.bottom;
                int left = bounds.left;
                // Pivot is the centre of the overlap of both bounds, as a fraction of the other bounds' size
                float pivotX = 1.0f;
                // Worked example: bounds 0..100 and other 50..150 overlap on 50..100. (100 + 50) /
                // 2 = 75, minus 50 gives 25, and dividing by width 100 gives pivotX 0.25. If other
                // starts at or past bounds' right edge, the pivot is 0. If other ends at or before
                // bounds' left edge, it stays 1.
                if (otherLeft >= right) {
                    pivotX = 0.0f;
                } else if (otherRight > left) {
                    int width = other.width();
                    // A zero-width other would divide by zero, so the pivot falls back to 0.
                    if (width != 0) {
                        // The midpoint uses integer division before conversion, so odd sums round
                        // toward zero: an overlap of 50..101 gives 75, not 75.5.
                        pivotX = (float) (((Math.min(bounds.right, otherRight) + Math.max(left, otherLeft)) / 2) - otherLeft);
                        pivotX /= width;
                    } else {
                        pivotX = 0.0f;
                    }
                }
                float pivotY = 1.0f;
                // The vertical pivot mirrors the horizontal one, with top and bottom in place of
                // left and right, including the zero-height fallback.
                if (otherTop >= bottom) {
                    pivotY = 0.0f;
                } else if (otherBottom > top) {
                    int height = other.height();
                    if (height != 0) {
                        pivotY = (float) (((Math.min(bottom, otherBottom) + Math.max(top, otherTop)) / 2) - otherTop);
                        pivotY /= height;
                    } else {
                        pivotY = 0.0f;
                    }
                }
                // Both fractions are packed into one value and wrapped in a TransformOrigin. Each
                // call overwrites the previous origin.
                mutableState.setValue(new TransformOrigin(HomeworkSyncScheduler.pack(pivotX, pivotY)));
                break;
            case 10:
                Composer composer10 = (Composer) first;
                int changedFlags10 = ((Integer) second).intValue();
                if (!composer10.shouldExecute(changedFlags10 & 1, (changedFlags10 & 3) != 2)) {
                    composer10.skipToGroupEnd();
                    break;
                } else {
                    Object remembered9 = composer10.rememberedValue();
                    if (remembered9 == emptyMarker) {
                        remembered9 = new Menu(mutableState, 29);
                        composer10.updateRememberedValue(remembered9);
                    }
                    // Same once-per-slot pattern, but with Menu variant 29 and a label taken from
                    // ButtonLabels rather than StringProvider.
                    CommonComposables.ActionButton((ActionFunction) remembered9, null, false, null, null, null, ButtonLabels.BUTTON_L, composer10, 805306374, 510);
                    break;
                }
            case 11:
                Composer composer11 = (Composer) first;
                int changedFlags11 = ((Integer) second).intValue();
                if (!composer11.shouldExecute(changedFlags11 & 1, (changedFlags11 & 3) != 2)) {
                    composer11.skipToGroupEnd();
                    break;
                } else {
                    // The account name is appended to a fixed login prefix. String.concat throws
                    // NullPointerException on a null argument, so the AccountInfo must carry a
                    // non-null name.
                    TextLabel.Text("登录".concat(((AccountInfo) mutableState.getValue()).name), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 131070);
                    break;
                }
            case 12:
                Composer composer12 = (Composer) first;
                int changedFlags12 = ((Integer) second).intValue();
                if (!composer12.shouldExecute(changedFlags12 & 1, (changedFlags12 & 3) != 2)) {
                    composer12.skipToGroupEnd();
                    break;
                } else {
                    // The boolean state chooses between the logged-in and not-logged-in labels.
                    TextLabel.Text(((Boolean) mutableState.getValue()).booleanValue() ? "已登录" : "未登录", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 131070);
                    break;
                }
            case 13:
                Composer composer13 = (Composer) first;
                int changedFlags13 = ((Integer) second).intValue();
                if (!composer13.shouldExecute(changedFlags13 & 1, (changedFlags13 & 3) != 2)) {
                    composer13.skipToGroupEnd();
                    break;
                } else {
                    // Once logged in, the label switches to re-login wording. The text style and
                    // the accent colour both come from the theme local read through the composer.
                    String label = ((Boolean) mutableState.getValue()).booleanValue() ? "重新登录" : "登录";
                    LocalProvider localProvider = ThemeLocals.LOCAL_THEME;
                    TextStyle labelStyle = ((LocalContainer) composer13.consume(localProvider)).typography.buttonLabel;
                    TextLabel.Text(label, null, ((LocalContainer) composer13.consume(localProvider)).colors.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer13, 0, 0, 65530);
                    break;
                }
            case 14:
                Composer composer14 = (Composer) first;
                int changedFlags14 = ((Integer) second).intValue();
                if (!composer14.shouldExecute(changedFlags14 & 1, (changedFlags14 & 3) != 2)) {
                    composer14.skipToGroupEnd();
                    break;
                } else {
                    // While the state is true, a progress message replaces the description of
                    // automatic fetching.
                    TextLabel.Text(((Boolean) mutableState.getValue()).booleanValue() ? "正在抓取…" : "自动抓取已登录平台的作业，确认后导入待办", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer14, 0, 0, 131070);
                    break;
                }
            case 15:
                Composer composer15 = (Composer) first;
                int changedFlags15 = ((Integer) second).intValue();
                if (!composer15.shouldExecute(changedFlags15 & 1, (changedFlags15 & 3) != 2)) {
                    composer15.skipToGroupEnd();
                    break;
                } else {
                    // While fetching, the label and its colour both change, with muted replacing
                    // accent.
                    String label2 = ((Boolean) mutableState.getValue()).booleanValue() ? "抓取中" : "一键抓取";
                    LocalProvider localProvider2 = ThemeLocals.LOCAL_THEME;
                    TextStyle textStyle = ((LocalContainer) composer15.consume(localProvider2)).typography.buttonLabel;
                    long textColor;
                    if (((Boolean) mutableState.getValue()).booleanValue()) {
                        // Each colour read sits in its own replaceable group with a distinct key,
                        // so toggling the flag swaps groups instead of misaligning the composer's
                        // slots.
                        composer15.startReplaceableGroup(330599109);
                        textColor = ((LocalContainer) composer15.consume(localProvider2)).colors.muted;
                        composer15.endReplaceableGroup(false);
                    } else {
                        composer15.startReplaceableGroup(330709934);
                        textColor = ((LocalContainer) composer15.consume(localProvider2)).colors.accent;
                        composer15.endReplaceableGroup(false);
                    }
                    TextLabel.Text(label2, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer15, 0, 0, 65530);
                    break;
                }
            case 16:
                Composer composer16 = (Composer) first;
                int changedFlags16 = ((Integer) second).intValue();
                if (!composer16.shouldExecute(changedFlags16 & 1, (changedFlags16 & 3) != 2)) {
                    composer16.skipToGroupEnd();
                    break;
                } else {
                    // Switches between a template description and a tap-to-edit hint, both in the
                    // theme's caption style.
                    TextLabel.Text(((Boolean) mutableState.getValue()).booleanValue() ? "标题模板 + 完成后缀" : "标题与完成后缀 · 点开编辑", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((LocalContainer) composer16.consume(ThemeLocals.LOCAL_THEME)).typography.caption, composer16, 0, 0, 65534);
                    break;
                }
            case 17:
                Composer composer17 = (Composer) first;
                int changedFlags17 = ((Integer) second).intValue();
                if (!composer17.shouldExecute(changedFlags17 & 1, (changedFlags17 & 3) != 2)) {
                    composer17.skipToGroupEnd();
                    break;
                } else {
                    // Kinds 17, 19 and 20 are identical: a switch showing the boolean, with null
                    // as its second argument.
                    AppDimens.TYPE_NINETEEN.Switch(((Boolean) mutableState.getValue()).booleanValue(), null, composer17, 384, 2);
                    break;
                }
            case 18:
                Composer composer18 = (Composer) first;
                int changedFlags18 = ((Integer) second).intValue();
                if (!composer18.shouldExecute(changedFlags18 & 1, (changedFlags18 & 3) != 2)) {
                    composer18.skipToGroupEnd();
                    break;
                } else {
                    Object remembered10 = composer18.rememberedValue();
                    if (remembered10 == emptyMarker) {
                        // The only branch that remembers a ResumeTargetFactory instead of a Menu.
                        // Like the others, it is created once per slot and ignores later state
                        // changes.
                        remembered10 = new ResumeTargetFactory(mutableState, 28);
                        composer18.updateRememberedValue(remembered10);
                    }
                    CommonComposables.ActionButton((ActionFunction) remembered10, null, false, null, null, null, StringProvider.BUTTON_K, composer18, 805306374, 510);
                    break;
                }
            case 19:
                Composer composer19 = (Composer) first;
                int changedFlags19 = ((Integer) second).intValue();
                if (!composer19.shouldExecute(changedFlags19 & 1, (changedFlags19 & 3) != 2)) {
                    composer19.skipToGroupEnd();
                    break;
                } else {
                    AppDimens.TYPE_NINETEEN.Switch(((Boolean) mutableState.getValue()).booleanValue(), null, composer19, 384, 2);
                    break;
                }
            case 20:
                Composer composer20 = (Composer) first;
                int changedFlags20 = ((Integer) second).intValue();
                if (!composer20.shouldExecute(changedFlags20 & 1, (changedFlags20 & 3) != 2)) {
                    composer20.skipToGroupEnd();
                    break;
                } else {
                    AppDimens.TYPE_NINETEEN.Switch(((Boolean) mutableState.getValue()).booleanValue(), null, composer20, 384, 2);
                    break;
                }
            case 21:
                Composer composer21 = (Composer) first;
                int changedFlags21 = ((Integer) second).intValue();
                if (!composer21.shouldExecute(changedFlags21 & 1, (changedFlags21 & 3) != 2)) {
                    composer21.skipToGroupEnd();
                    break;
                } else {
                    // The surface colour is read from the theme each time this body runs and
                    // passed to Container. The inner content is wrapped by composableLambda under
                    // a fixed key and built around the same state.
                    long surfaceColor = ((LocalContainer) composer21.consume(ThemeLocals.LOCAL_THEME)).colors.surface;
                    BasicComposables.Container(null, surfaceColor, 0L, null, Lambdas.composableLambda(1191815983, new SettingsFieldLambda(mutableState, 1), composer21), composer21, 196608);
                    break;
                }
            default:
                Composer composer22 = (Composer) first;
                int changedFlags22 = ((Integer) second).intValue();
                if (!composer22.shouldExecute(changedFlags22 & 1, (changedFlags22 & 3) != 2)) {
                    composer22.skipToGroupEnd();
                    break;
                } else {
                    // Builds a confirmation message from the backup's mode label and summary,
                    // followed by a fixed warning that the step cannot be undone. The state is
                    // read twice, so each field comes from whichever BackupInfo is current at that
                    // read.
                    TextLabel.Text("将按「" + ((BackupInfo) mutableState.getValue()).modeLabel + "」写入备份数据：" + ((BackupInfo) mutableState.getValue()).summary + "。\n\n此操作不可撤销，建议先导出一份当前数据。", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 0, 0, 131070);
                    break;
                }
        }
        // Every branch, including the skipped ones, reaches this point and returns Unit.
        return unit;
    }
}
