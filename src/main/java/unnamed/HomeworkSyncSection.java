/*
 * Builds a settings section as composable content in two modes, chosen by which constructor was
 * used. Mode 1 draws a switch bound to one boolean state. While that state is true, it animates in
 * a mode 0 instance. Mode 0 draws a column with three dropdowns (platform, sync timing, fetch
 * interval), several clickable list items and an optional message row that can be dismissed. Each
 * click or selection handler is cached in the composer's remembered slots and rebuilt only when
 * the context instance changes (for the run item, also the scope). All mutable data lives in the
 * shared MutableState objects passed in, so handlers and displayed values stay in step across
 * recompositions.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the captured context, scope and states for both modes. invoke branches on variant, so each
 * instance reads the fields filled in by the constructor that set its mode.
 */
public final class HomeworkSyncSection implements TriFunction {
    /**
     * 0 selects the settings body and any other value selects the switch with its animated
     * section. It is fixed per instance by the constructor.
     */
    public final int variant;
    public final Context context;
    public final MutableState platformState;
    public final MutableState messageState;
    public final TaskScope scope;
    public final MutableState syncTimingState;
    public final MutableState fetchIntervalState;
    public final MutableState workState;
    public final MutableState dialogState;
    public final MutableState accountState;
    public final MutableState runningState;
    public final MutableState resultState;
    public final MutableState extraAccountState;

    /**
     * Creates a mode 0 instance. Java tells it apart from the mode 1 constructor only by parameter
     * order: TaskScope is second here and fourth there, so moving that argument picks the other
     * mode.
     */
    public HomeworkSyncSection(Context context, TaskScope scope, MutableState platformState, MutableState messageState, MutableState syncTimingState, MutableState fetchIntervalState, MutableState workState, MutableState dialogState, MutableState accountState, MutableState runningState, MutableState resultState, MutableState extraAccountState) {
        variant = 0;
        this.context = context;
        this.scope = scope;
        this.platformState = platformState;
        this.messageState = messageState;
        this.syncTimingState = syncTimingState;
        this.fetchIntervalState = fetchIntervalState;
        this.workState = workState;
        this.dialogState = dialogState;
        this.accountState = accountState;
        this.runningState = runningState;
        this.resultState = resultState;
        this.extraAccountState = extraAccountState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Marker empty = ComposerSentinels.EMPTY;
        boolean proceed = true;
        // Value OR-ed into the flags when the holder is reported unchanged. Only mode 1 uses it.
        int notChanged = 2;
        switch (variant) {
            case 0:
                {
                    PageItem pageItem = (PageItem) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // Runs the body unless the composer allows this group to be skipped. In that
                    // case the else branch jumps to the group end, so the stored slots are kept as
                    // they are.
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        // Sets up the column node. The measure policy, local map, key hash and
                        // modifier are written in this fixed order. A node is created only while
                        // inserting; otherwise the existing node is reused.
                        AlignmentProvider alignmentProvider = ColumnLayout.measurePolicy(CommonComposables.top, Alignments.start, composer, 0);
                        int hashCode = Long.hashCode(composer.compoundKeyHash);
                        ComposerScope localMap = composer.currentLocalMap();
                        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                        Modifier modifier = ModifierMaterializer.materialize(composer, emptyModifier);
                        UpdaterKey updaterKey = ComposeNodeSlots.constructor;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(updaterKey);
                        } else {
                            composer.useNode();
                        }
                        ComposeHelper.set(ComposeNodeSlots.setMeasurePolicy, composer, alignmentProvider);
                        ComposeHelper.set(ComposeNodeSlots.setLocalMap, composer, localMap);
                        Integer keyHash = hashCode;
                        ComposeHelper.set(ComposeNodeSlots.setKeyHash, composer, keyHash);
                        ComposeHelper.update(composer, ComposeNodeSlots.keyHashUpdate);
                        ComposeHelper.set(ComposeNodeSlots.setModifier, composer, modifier);
                        MaterialDefaults.divider(0, composer);
                        // Turns each enum constant into an OptionEntry keyed by its position.
                        // values() returns the constants in ordinal order, so each key equals the
                        // ordinal read below. For example, with three constants the keys are 0, 1
                        // and 2, and the second constant shows as selected when the state's
                        // ordinal is 1.
                        SyncModeOptions[] values = SyncModeOptions.values();
                        ArrayList platformOptions = new ArrayList<>(values.length);
                        int index = 0;
                        for (SyncModeOptions option : values) {
                            Integer key = index;
                            String label = option.label;
                            platformOptions.add(new OptionEntry(key, label));
                            index++;
                        }
                        MutableState platformState = this.platformState;
                        int ordinal = ((SyncModeOptions) platformState.getValue()).ordinal();
                        Context context = this.context;
                        boolean platformChanged = composer.changedInstance(context);
                        // Each rememberedValue call reads the next stored slot, so the sequence of
                        // remembered reads in this method must stay the same on every pass. The
                        // handler is rebuilt only when the context instance changes or the slot
                        // still holds the empty sentinel.
                        Object platformHandler = composer.rememberedValue();
                        MutableState messageState = this.messageState;
                        if (platformChanged || platformHandler == empty) {
                            platformHandler = new SyncPrefsUpdater(context, platformState, messageState, 1);
                            composer.updateRememberedValue(platformHandler);
                        }
                        // The platform dropdown writes through SyncPrefsUpdater mode 1, which
                        // receives both the platform state and the message state.
                        MaterialDefaults.dropdownSetting("第三方平台", platformOptions, ordinal, (ComposeFunction1) platformHandler, null, false, composer, 6, 48);
                        MaterialDefaults.divider(0, composer);
                        List timingOptions = SyncTimingOptions.OPTIONS;
                        MutableState syncTimingState = this.syncTimingState;
                        int timingIndex = ((Number) syncTimingState.getValue()).intValue();
                        boolean timingChanged = composer.changedInstance(context);
                        Object timingHandler = composer.rememberedValue();
                        if (timingChanged || timingHandler == empty) {
                            timingHandler = new SettingToggleHandler(context, syncTimingState, 2);
                            composer.updateRememberedValue(timingHandler);
                        }
                        ComposeFunction1 onTimingSelected = (ComposeFunction1) timingHandler;
                        ReadableState timingState = syncTimingState;
                        MaterialDefaults.dropdownSetting("同步时机", timingOptions, timingIndex, onTimingSelected, null, true, composer, 196614, 16);
                        MaterialDefaults.divider(0, composer);
                        List intervalOptions = FetchIntervalOptions.OPTIONS;
                        MutableState fetchIntervalState = this.fetchIntervalState;
                        int intervalIndex = ((Number) fetchIntervalState.getValue()).intValue();
                        boolean intervalChanged = composer.changedInstance(context);
                        Object intervalHandler = composer.rememberedValue();
                        if (intervalChanged || intervalHandler == empty) {
                            // Interval selections go through SyncPrefsUpdater mode 2, which also
                            // receives the work state.
                            intervalHandler = new SyncPrefsUpdater(context, fetchIntervalState, this.workState, 2);
                            composer.updateRememberedValue(intervalHandler);
                        }
                        ComposeFunction1 onIntervalSelected = (ComposeFunction1) intervalHandler;
                        // Reads the same state object as timingIndex above, so the rule follows
                        // the timing currently selected. For example, timing 1 turns the interval
                        // dropdown off, while 0 or 2 turn it on.
                        int timing = ((Number) timingState.getValue()).intValue();
                        // The interval can only be chosen for sync timings 0 and 2
                        boolean intervalEnabled;
                        if (timing != 0 && timing != 2) {
                            intervalEnabled = false;
                        } else {
                            intervalEnabled = true;
                        }
                        MaterialDefaults.dropdownSetting("后台抓取间隔", intervalOptions, intervalIndex, onIntervalSelected, null, intervalEnabled, composer, 6, 16);
                        MaterialDefaults.divider(0, composer);
                        long transparent = ColorValues.transparent;
                        IconPainter colors = SizeUtils.colors(transparent, composer);
                        Object dialogAction = composer.rememberedValue();
                        // Cached with no change check because the action captures only
                        // dialogState, so it is built once, when the slot is empty.
                        if (dialogAction == empty) {
                            dialogAction = new StateAction(dialogState, 8);
                            composer.updateRememberedValue(dialogAction);
                        }
                        Modifier clickable = ModifierUtils.clickable(15, (ActionFunction) dialogAction, emptyModifier, null, false);
                        MutableState accountState = this.accountState;
                        // The headline lambda reads platformState and both other lambdas read
                        // accountState, so changes in either state recompose this item.
                        CompositionScope.listItem(ComposableLambdas.composableLambda(-1602472585, new StateContent(platformState, 11), composer), clickable, ComposableLambdas.composableLambda(-258125830, new StateContent(accountState, 12), composer),
                                ComposableLambdas.composableLambda(638105340, new StateContent(accountState, 13), composer), colors, composer, 199686, 404);
                        MaterialDefaults.divider(0, composer);
                        IconPainter colors2 = SizeUtils.colors(transparent, composer);
                        MutableState runningState = this.runningState;
                        boolean notRunning = !(Boolean) runningState.getValue();
                        TaskScope scope = this.scope;
                        // The non-short-circuit | runs both change checks on every pass, so each
                        // keeps its own recorded slot. The runner is rebuilt if either the scope
                        // or the context instance changes.
                        boolean runChanged = composer.changedInstance(scope) | composer.changedInstance(context);
                        Object runAction = composer.rememberedValue();
                        if (runChanged || runAction == empty) {
                            // The runner captures the running, message and result states together
                            // with the scope and the context.
                            runAction = new ScopedSuspendLambda(scope, runningState, context, messageState, resultState);
                            composer.updateRememberedValue(runAction);
                        }
                        // notRunning is passed in the position where the other items pass false,
                        // so this item's clickable differs from theirs by the value of
                        // runningState.
                        Modifier clickable2 = ModifierUtils.clickable(14, (ActionFunction) runAction, emptyModifier, null, notRunning);
                        CompositionScope.listItem(StringProvider.secondHeadline, clickable2, ComposableLambdas.composableLambda(470259697, new StateContent(runningState, 14), composer), ComposableLambdas.composableLambda(-1540012429, new StateContent(runningState, 15), composer),
                                colors2, composer, 199686, 404);
                        MaterialDefaults.divider(0, composer);
                        IconPainter colors3 = SizeUtils.colors(transparent, composer);
                        boolean thirdChanged = composer.changedInstance(context);
                        Object thirdAction = composer.rememberedValue();
                        if (thirdChanged || thirdAction == empty) {
                            // The third and fourth items share ItemClickAction and differ by its
                            // last argument, 0 or 1. The fourth passes extraAccountState where
                            // this one passes platformState.
                            thirdAction = new ItemClickAction(context, platformState, accountState, messageState, 0);
                            composer.updateRememberedValue(thirdAction);
                        }
                        Modifier clickable3 = ModifierUtils.clickable(15, (ActionFunction) thirdAction, emptyModifier, null, false);
                        CompositionScope.listItem(StringProvider.thirdHeadline, clickable3, StringProvider.thirdSupporting, StringProvider.thirdTrailing, colors3, composer, 199686, 404);
                        MaterialDefaults.divider(0, composer);
                        IconPainter colors4 = SizeUtils.colors(transparent, composer);
                        boolean fourthChanged = composer.changedInstance(context);
                        Object fourthAction = composer.rememberedValue();
                        if (fourthChanged || fourthAction == empty) {
                            fourthAction = new ItemClickAction(context, this.extraAccountState, accountState, messageState, 1);
                            composer.updateRememberedValue(fourthAction);
                        }
                        Modifier clickable4 = ModifierUtils.clickable(15, (ActionFunction) fourthAction, emptyModifier, null, false);
                        CompositionScope.listItem(StringProvider.fourthHeadline, clickable4, StringProvider.fourthSupporting, StringProvider.fourthTrailing, colors4, composer, 199686, 404);
                        // A null message leaves out the row. The null and non-null cases use
                        // different replace-group keys, so switching between them never reuses
                        // slots from the other layout.
                        String message = (String) messageState.getValue();
                        if (message == null) {
                            composer.startReplaceGroup(1560856128);
                            composer.end(false);
                        } else {
                            composer.startReplaceGroup(1560856129);
                            MaterialDefaults.divider(0, composer);
                            Modifier padded = WeightModifier.padding(emptyModifier, 16.0F, 4.0F, 4.0F, 4.0F);
                            VerticalAlignment centerVertically = Alignments.centerVertically;
                            // Builds the row node with the same slot write order as the column
                            // above, with its children centred vertically.
                            RowPolicy rowPolicy = IconDefaults.rowMeasurePolicy(CommonComposables.start, centerVertically, composer, 48);
                            int rowHashCode = Long.hashCode(composer.compoundKeyHash);
                            ComposerScope rowLocalMap = composer.currentLocalMap();
                            Modifier rowModifier = ModifierMaterializer.materialize(composer, padded);
                            UpdaterKey rowUpdaterKey = ComposeNodeSlots.constructor;
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(rowUpdaterKey);
                            } else {
                                composer.useNode();
                            }
                            ComposeHelper.set(ComposeNodeSlots.setMeasurePolicy, composer, rowPolicy);
                            ComposeHelper.set(ComposeNodeSlots.setLocalMap, composer, rowLocalMap);
                            Integer rowKeyHash = rowHashCode;
                            ComposeHelper.set(ComposeNodeSlots.setKeyHash, composer, rowKeyHash);
                            ComposeHelper.update(composer, ComposeNodeSlots.keyHashUpdate);
                            ComposeHelper.set(ComposeNodeSlots.setModifier, composer, rowModifier);
                            CompositionLocalKey themeKey = LocalProvider.theme;
                            TextStyle textStyle = ((LocalContainer) composer.consume(themeKey)).typography.bodyStyle;
                            long textColor = ((LocalContainer) composer.consume(themeKey)).colors.secondaryText;
                            // WeightElement(1.0F, true) gives the text the width left over beside
                            // the close button. Style and colour come from the theme local.
                            TextLabel.text(message, new WeightElement(1.0F, true), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0,
                                    65528);
                            Object dismissAction = composer.rememberedValue();
                            if (dismissAction == empty) {
                                // Cached without change checks because the action captures only
                                // messageState.
                                dismissAction = new StateAction(messageState, 7);
                                composer.updateRememberedValue(dismissAction);
                            }
                            MaterialDefaults.iconButton((ActionFunction) dismissAction, null, false, null, null, null, StringProvider.closeIcon, composer, 805306374, 510);
                            // end(true) closes the row node and end(false) closes the replace
                            // group. The null branch also closes its group, so the group structure
                            // matches on both paths.
                            composer.end(true);
                            composer.end(false);
                        }
                        // Closes the column node opened at the start of this branch.
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    ListItemHolder holder = (ListItemHolder) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // If the caller left bits 1 and 2 unset, the holder's change state is recorded
                    // here: 4 when it changed, 2 when it did not.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(holder) ? 4 : notChanged;
                    }
                    // The composer may skip only when the masked flags equal 18. Any other value
                    // forces the body to run.
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) == 18 ? false : proceed)) {
                        MutableState enabledState = this.platformState;
                        // The switch shows the current boolean value and writes through
                        // SyncPrefsUpdater mode 0, which is rebuilt only when the context changes.
                        boolean booleanValue = (Boolean) enabledState.getValue();
                        Context context = this.context;
                        boolean changed = composer.changedInstance(context);
                        Object toggleHandler = composer.rememberedValue();
                        MutableState messageState = this.messageState;
                        if (changed || toggleHandler == empty) {
                            toggleHandler = new SyncPrefsUpdater(context, enabledState, messageState, 0);
                            composer.updateRememberedValue(toggleHandler);
                        }
                        MaterialDefaults.switchSetting("自动导入作业", "开启后可登录第三方平台（实验性）", booleanValue, (ComposeFunction1) toggleHandler, composer, 54);
                        // The section is visible while the state behind the switch is true. It
                        // enters with expand plus fade and leaves with shrink plus fade. Its
                        // content is a new mode 0 instance built from this instance's context,
                        // scope and states.
                        UiSupport.animatedVisibility(holder, (Boolean) enabledState.getValue(), null, OwnerView.expandIn(null, 15).plus(OwnerView.fadeIn(null, 3)),
                                OwnerView.shrinkOut(null, 15).plus(OwnerView.fadeOut(null, 3)), null,
                                ComposableLambdas.composableLambda(-1932115933,
                                new HomeworkSyncSection(context, this.scope, this.syncTimingState, messageState, this.fetchIntervalState, this.workState, dialogState, this.accountState, this.runningState, resultState, this.extraAccountState, enabledState), composer),
                                composer, flags & 0xe | 0x186c00);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Mode 1 constructor. Each field is assigned from the parameter of the same name.
     */
    public HomeworkSyncSection(Context context, MutableState platformState, MutableState messageState, TaskScope scope, MutableState syncTimingState, MutableState fetchIntervalState, MutableState workState, MutableState dialogState, MutableState accountState, MutableState runningState, MutableState resultState, MutableState extraAccountState) {
        variant = 1;
        this.context = context;
        this.platformState = platformState;
        this.messageState = messageState;
        this.scope = scope;
        this.syncTimingState = syncTimingState;
        this.fetchIntervalState = fetchIntervalState;
        this.workState = workState;
        this.dialogState = dialogState;
        this.accountState = accountState;
        this.runningState = runningState;
        this.resultState = resultState;
        this.extraAccountState = extraAccountState;
    }
}
