/*
 * Renders parts of a settings screen, choosing the piece by index. Index 0 is a clickable caption
 * line, 1 and 3 wrap nested content in a card, 2 is a list of three link rows, 4 is a context
 * section, and any other index is the widget display settings. Each card builds its body from
 * another SettingsContent over the same context: index 1 uses index 2, and index 3 uses index 5,
 * which lands in the default branch. Every branch uses the same skip check and caches click
 * handlers in remembered slots keyed on context.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class SettingsContent implements TriFunction {
    /**
     * Selects the branch in invoke. It is fixed at construction, so one instance always renders
     * the same piece.
     */
    public final int index;
    public final Context context;

    public SettingsContent(Context context, int index) {
        this.index = index;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        int i = this.index;
        EmptyMarker empty = PreviewTheme.empty;
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        // Each branch casts its arguments itself because the scope type differs: index 2 and the
        // default branch receive a ColumnScope, and the others receive a LazyItemScope.
        switch (i) {
            case 0: {
                LazyItemScope scope = (LazyItemScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // getClass on the scope acts only as a null check; a null scope throws
                // NullPointerException before anything is drawn.
                scope.getClass();
                // The second argument is false only when bits 0 and 4 of changed are exactly 16;
                // for example, changed = 16 or 18 gives 16. The composer may then skip, and the
                // branch calls skipToGroupEnd instead. Every branch opens with this same check.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    long fontSize = HomeworkSyncScheduler.sp(12);
                    long color = ((ThemeValues) composer.consume(LocalProvider.theme)).colors.secondaryText;
                    Modifier m = ModifierFactory.padding(ThemeTokens.fillWidth, 0.0F,
                            24.0F, 0.0F, 0.0F, 13
                    );
                    // The click action is rebuilt only when context changes or the slot is empty.
                    // Otherwise the remembered instance is reused, so the clickable modifier stays
                    // stable across compositions.
                    boolean contextChanged = composer.changedInstance(context);
                    Object action = composer.rememberedValue();
                    if (contextChanged || action == empty) {
                        action = new ContextAction(context, 0);
                        composer.updateRememberedValue(action);
                    }
                    // Draws a fixed caption line at 12 sp in the theme's secondary text colour,
                    // made clickable with the remembered action over the padded full-width
                    // modifier.
                    TextLabel.text(
                            "备案号：", ContextFactory.clickable(15, (ActionFunction) action, m, null, false),
                            color, fontSize, null, 0L, new TextAlignment(3),
                            0L, 0, false, 0, 0, null,
                            composer, 3072, 0, 130544
                    );
                } else {
                    composer.skipToGroupEnd();
                }
                // Every branch returns Unit whether it drew or skipped.
                return unit;
            }
            case 1: {
                LazyItemScope scope = (LazyItemScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    ModifierFactory.card(ComposableLambdas.composableLambda(-1676572420,
                            new SettingsContent(context, 2), composer), composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                ColumnScope scope = (ColumnScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Each row's action is cached in its own slot with a different ContextAction
                    // index, so the three rememberedValue reads must stay in row order.
                    boolean changed1 = composer.changedInstance(context);
                    Object repoAction = composer.rememberedValue();
                    if (changed1 || repoAction == empty) {
                        repoAction = new ContextAction(context, 1);
                        composer.updateRememberedValue(repoAction);
                    }
                    ModifierFactory.linkItem("GitHub 仓库", "sample-user/todo", (ActionFunction) repoAction,
                            composer, 54);
                    ModifierFactory.divider(0, composer);
                    boolean changed2 = composer.changedInstance(context);
                    Object releasesAction = composer.rememberedValue();
                    if (changed2 || releasesAction == empty) {
                        releasesAction = new ContextAction(context, 2);
                        composer.updateRememberedValue(releasesAction);
                    }
                    ModifierFactory.linkItem("更新与下载", "GitHub Releases", (ActionFunction) releasesAction,
                            composer, 54);
                    ModifierFactory.divider(0, composer);
                    boolean changed3 = composer.changedInstance(context);
                    Object issuesAction = composer.rememberedValue();
                    if (changed3 || issuesAction == empty) {
                        issuesAction = new ContextAction(context, 3);
                        composer.updateRememberedValue(issuesAction);
                    }
                    ModifierFactory.linkItem("问题反馈", "GitHub Issues", (ActionFunction) issuesAction,
                            composer, 54);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                LazyItemScope scope = (LazyItemScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    CommonComposables.settingsCard(ComposableLambdas.composableLambda(631638386,
                            new SettingsContent(context, 5), composer), composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                LazyItemScope scope = (LazyItemScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    CommonComposables.contextSection(context, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                ColumnScope scope = (ColumnScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Each of the five toggles is loaded into a mutable state from the
                    // oneline_settings shared preferences, but only when its slot is empty. Later
                    // compositions reuse that state and do not re-read preferences, so a value
                    // changed elsewhere is not picked up until the slot is created again.
                    Object showDateValue = composer.rememberedValue();
                    if (showDateValue == empty) {
                        // Defaults apply when a key is missing: show date true, date below false,
                        // date only true, hide header true and event priority true.
                        showDateValue = ComposeHelper.mutableStateOf(context.getSharedPreferences("oneline_settings", 0)
                                .getBoolean("widget_show_date", true));
                        composer.updateRememberedValue(showDateValue);
                    }
                    MutableState showDateState = (MutableState) showDateValue;
                    Object dateBelowValue = composer.rememberedValue();
                    if (dateBelowValue == empty) {
                        dateBelowValue = ComposeHelper.mutableStateOf(context.getSharedPreferences("oneline_settings", 0)
                                .getBoolean("widget_date_below", false));
                        composer.updateRememberedValue(dateBelowValue);
                    }
                    MutableState dateBelowState = (MutableState) dateBelowValue;
                    Object dateOnlyValue = composer.rememberedValue();
                    if (dateOnlyValue == empty) {
                        dateOnlyValue = ComposeHelper.mutableStateOf(context.getSharedPreferences("oneline_settings", 0)
                                .getBoolean("widget_date_only", true));
                        composer.updateRememberedValue(dateOnlyValue);
                    }
                    MutableState dateOnlyState = (MutableState) dateOnlyValue;
                    Object hideHeaderValue = composer.rememberedValue();
                    if (hideHeaderValue == empty) {
                        hideHeaderValue = ComposeHelper.mutableStateOf(context.getSharedPreferences("oneline_settings", 0)
                                .getBoolean("widget_hide_header", true));
                        composer.updateRememberedValue(hideHeaderValue);
                    }
                    MutableState hideHeaderState = (MutableState) hideHeaderValue;
                    Object eventPriorityValue = composer.rememberedValue();
                    if (eventPriorityValue == empty) {
                        eventPriorityValue = ComposeHelper.mutableStateOf(context.getSharedPreferences("oneline_settings", 0)
                                .getBoolean("widget_event_priority", true));
                        composer.updateRememberedValue(eventPriorityValue);
                    }
                    MutableState eventPriorityState = (MutableState) eventPriorityValue;

                    // The switch shows the state's current value, and its handler gets the same
                    // state object, so the toggle and the displayed value share one source.
                    boolean showDate = (Boolean) showDateState.getValue();
                    boolean changed1 = composer.changedInstance(context);
                    Object showDateAction = composer.rememberedValue();
                    // Handlers are rebuilt when context changes, capturing the already remembered
                    // state rather than a new one.
                    if (changed1 || showDateAction == empty) {
                        showDateAction = new SettingToggleHandler(context, showDateState, 7);
                        composer.updateRememberedValue(showDateAction);
                    }
                    CommonComposables.switchItem("显示日期",
                            "关掉后只显示事件，任何尺寸都生效",
                            showDate, (ComposeFunction1) showDateAction, composer, 54);
                    CommonComposables.itemDivider(0, composer);

                    OptionEntry[] entries = new OptionEntry[2];
                    Integer below = 0;
                    entries[0] = new OptionEntry(below, "标题下方");
                    Integer right = 1;
                    entries[1] = new OptionEntry(right, "标题右侧");
                    // selected is the inverse of dateBelow: true gives 0, the below-title entry,
                    // and false gives 1, the right-of-title entry.
                    List positions = StringProvider.listOf(entries);
                    // Option 0 is "below the title", option 1 is "right of the title"
                    int selected = !(Boolean) dateBelowState.getValue() ? 1 : 0;
                    boolean changed2 = composer.changedInstance(context);
                    Object positionAction = composer.rememberedValue();
                    if (changed2 || positionAction == empty) {
                        positionAction = new SettingToggleHandler(context, dateBelowState, 8);
                        composer.updateRememberedValue(positionAction);
                    }
                    CommonComposables.choiceItem("日期位置", positions, selected, (ComposeFunction1) positionAction,
                            null, false, composer, 54, 48);

                    // The hint under the choice follows dateBelow. It describes the full-width
                    // title layout when dateBelow is true and points to the event priority switch
                    // when it is false.
                    String hint = ((Boolean) dateBelowState.getValue()).booleanValue()
                            ? "标题占满整行，日期换到下面"
                            : "日期靠右显示，谁优先见下面的「事件优先」";
                    CompositionLocal themeLocal = LocalProvider.theme;
                    TextStyle style = ((ThemeValues) composer.consume(themeLocal)).typography.caption;
                    long hintColor = ((ThemeValues) composer.consume(themeLocal)).colors.secondaryText;
                    EmptyModifier baseModifier = EmptyModifier.INSTANCE;
                    TextLabel.text(hint, ModifierFactory.padding(baseModifier, 16.0F, 0.0F, 16.0F, 12.0F, 2), hintColor,
                            0L, null, 0L, null, 0L, 0, false, 0, 0, style,
                            composer, 48, 0, 65528);

                    // The event priority switch is shown only when dateBelow is false. Both
                    // branches open and close a replace group with its own key, so the composer
                    // can tell the two layouts apart and drop the switch's slots when the branch
                    // flips.
                    if (!(Boolean) dateBelowState.getValue()) {
                        composer.startReplaceGroup(890051533);
                        CommonComposables.itemDivider(0, composer);
                        boolean eventPriority = (Boolean) eventPriorityState.getValue();
                        boolean changed3 = composer.changedInstance(context);
                        Object eventPriorityAction = composer.rememberedValue();
                        if (changed3 || eventPriorityAction == empty) {
                            eventPriorityAction = new SettingToggleHandler(context, eventPriorityState, 9);
                            composer.updateRememberedValue(eventPriorityAction);
                        }
                        CommonComposables.switchItem("事件优先",
                                "开：标题先占宽度、完整显示，日期太长才省略；关：日期完整，标题提前省略",
                                eventPriority, (ComposeFunction1) eventPriorityAction, composer, 54);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(890577200);
                        composer.endGroup(false);
                    }

                    CommonComposables.itemDivider(0, composer);
                    // Per its description, this toggle chooses between showing only the date and
                    // showing the date with the hour.
                    boolean dateOnly = (Boolean) dateOnlyState.getValue();
                    boolean changed4 = composer.changedInstance(context);
                    Object dateOnlyAction = composer.rememberedValue();
                    if (changed4 || dateOnlyAction == empty) {
                        dateOnlyAction = new SettingToggleHandler(context, dateOnlyState, 10);
                        composer.updateRememberedValue(dateOnlyAction);
                    }
                    CommonComposables.switchItem("只显示日期",
                            "开=「10月23日」；关=「10月23日 14点」",
                            dateOnly, (ComposeFunction1) dateOnlyAction, composer, 54);

                    // Per its description, hide header covers the top title and the item count.
                    CommonComposables.itemDivider(0, composer);
                    boolean hideHeader = (Boolean) hideHeaderState.getValue();
                    boolean changed5 = composer.changedInstance(context);
                    Object hideHeaderAction = composer.rememberedValue();
                    if (changed5 || hideHeaderAction == empty) {
                        hideHeaderAction = new SettingToggleHandler(context, hideHeaderState, 11);
                        composer.updateRememberedValue(hideHeaderAction);
                    }
                    CommonComposables.switchItem("隐藏头部",
                            "顶部「待办」标题和条数", hideHeader,
                            (ComposeFunction1) hideHeaderAction, composer, 54);

                    CommonComposables.itemDivider(0, composer);
                    // The last row uses list item colours with a transparent background and its
                    // own remembered ContextAction, wrapped in clickable over the empty base
                    // modifier. Its headline and trailing content come from StringProvider.
                    ListItemColors colors = ListItemDefaults.colors(ColorPalette.transparent, composer);
                    boolean changed6 = composer.changedInstance(context);
                    Object rowAction = composer.rememberedValue();
                    if (changed6 || rowAction == empty) {
                        rowAction = new ContextAction(context, 6);
                        composer.updateRememberedValue(rowAction);
                    }
                    Modifier m = ContextFactory.clickable(15, (ActionFunction) rowAction, baseModifier, null, false);
                    ListRow.render(StringProvider.headlineContent, m, StringProvider.trailingContent, null, colors,
                            composer, 3078, 436);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
