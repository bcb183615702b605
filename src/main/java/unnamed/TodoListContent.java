/*
 * Renders one page of a paged screen per call: the second argument picks the page composable, and
 * the fields supply its data and callbacks. Plain values and callbacks arrive through the
 * constructor. The MutableState fields are read at render time and wrapped in remembered lambdas
 * so the pages can write back to them. Pages 0 and 1 both read firstValueState and
 * secondValueState, and each builds its own reset and setter lambdas over them, so those values
 * carry over between the two pages. Each branch opens its own replace group, and the whole body is
 * skipped when shouldExecute returns false.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Set;

// 分页内容：按页码分别渲染待办页、列表页、设置页与附加页。
public final class TodoListContent implements ComposeFunction4 {
    public final List todos;
    public final List secondaryList;
    public final Set primarySet;
    public final Set secondarySet;
    /**
     * Used as a remember key on pages 0, 1 and 2: when a different instance arrives, every handler
     * that captures it is rebuilt on the next pass of that page.
     */
    public final TodoEditState editState;
    /**
     * Captured by the page 0 completion callbacks and by the page 2 context handlers; page 0
     * separately reads the composition's own Context for its preferences.
     */
    public final Context editContext;
    public final TodoColors todoColors;
    /**
     * Passed unchanged to all four page composables, including the static page 3.
     */
    public final float fabClearance;
    /**
     * Read only by the page 1 list composable, together with listColors.
     */
    public final List listItems;
    public final TodoColors listColors;
    public final int primaryOption;
    public final ComposeFunction1 onPrimaryOptionChange;
    public final int secondaryOption;
    public final ComposeFunction1 onSecondaryOptionChange;
    public final int tertiaryOption;
    public final ComposeFunction1 onTertiaryOptionChange;
    public final boolean firstToggle;
    public final ComposeFunction1 onFirstToggle;
    /**
     * Paired with each of the four toggle callbacks and with the count callback when page 2 builds
     * its handlers, and also handed to the settings page on its own.
     */
    public final ComposeFunction0 onSettingsChanged;
    public final boolean secondToggle;
    public final ComposeFunction1 onSecondToggle;
    public final boolean thirdToggle;
    public final ComposeFunction1 onThirdToggle;
    public final boolean fourthToggle;
    public final ComposeFunction1 onFourthToggle;
    public final int countOption;
    public final ComposeFunction1 onCountOptionChange;
    public final ComposeFunction1 onSecondaryListChange;
    public final ComposeFunction1 onPrimarySetChange;
    public final ComposeFunction1 onSecondarySetChange;
    public final int extraOption;
    public final ComposeFunction1 onExtraOptionChange;
    public final boolean extraToggle;
    public final ComposeFunction1 onExtraToggle;
    public final ComposeFunction0 onSecondaryAction;
    public final TodoColors settingsColors;
    public final TodoColors extraColors;
    public final SelectionStateHolder selectedIds;
    /**
     * These two states hold Number values that pages 0 and 1 read as long; each page also
     * remembers its own reset lambda over firstValueState and its own setter lambda over
     * secondValueState.
     */
    public final MutableState firstValueState;
    public final MutableState secondValueState;
    /**
     * Captured by both page 0 completion callbacks but never used as a remember key.
     */
    public final MutableState actionState;
    public final MutableState todoState;
    public final MutableState editDialogState;
    /**
     * Read as a Boolean on page 2 and passed to the settings page as its switch value.
     */
    public final MutableState switchState;
    /**
     * Read as a Boolean on page 2; the handler over it is rebuilt whenever a different editContext
     * instance arrives.
     */
    public final MutableState contextToggleState;

    /**
     * Assigns each argument to its field as given; nothing is validated or copied here.
     */
    public TodoListContent(List todos, List secondaryList, Set primarySet, Set secondarySet, TodoEditState editState,
            Context editContext, TodoColors todoColors, float fabClearance, List listItems, TodoColors listColors,
            int primaryOption, ComposeFunction1 onPrimaryOptionChange, int secondaryOption,
            ComposeFunction1 onSecondaryOptionChange, int tertiaryOption, ComposeFunction1 onTertiaryOptionChange,
            boolean firstToggle, ComposeFunction1 onFirstToggle, ComposeFunction0 onSettingsChanged,
            boolean secondToggle, ComposeFunction1 onSecondToggle, boolean thirdToggle, ComposeFunction1 onThirdToggle,
            boolean fourthToggle, ComposeFunction1 onFourthToggle, int countOption,
            ComposeFunction1 onCountOptionChange, ComposeFunction1 onSecondaryListChange,
            ComposeFunction1 onPrimarySetChange, ComposeFunction1 onSecondarySetChange, int extraOption,
            ComposeFunction1 onExtraOptionChange, boolean extraToggle, ComposeFunction1 onExtraToggle,
            ComposeFunction0 onSecondaryAction, TodoColors settingsColors, TodoColors extraColors,
            SelectionStateHolder selectedIds, MutableState firstValueState, MutableState secondValueState,
            MutableState actionState, MutableState todoState, MutableState editDialogState, MutableState switchState,
            MutableState contextToggleState) {
        this.todos = todos;
        this.secondaryList = secondaryList;
        this.primarySet = primarySet;
        this.secondarySet = secondarySet;
        this.editState = editState;
        this.editContext = editContext;
        this.todoColors = todoColors;
        this.fabClearance = fabClearance;
        this.listItems = listItems;
        this.listColors = listColors;
        this.primaryOption = primaryOption;
        this.onPrimaryOptionChange = onPrimaryOptionChange;
        this.secondaryOption = secondaryOption;
        this.onSecondaryOptionChange = onSecondaryOptionChange;
        this.tertiaryOption = tertiaryOption;
        this.onTertiaryOptionChange = onTertiaryOptionChange;
        this.firstToggle = firstToggle;
        this.onFirstToggle = onFirstToggle;
        this.onSettingsChanged = onSettingsChanged;
        this.secondToggle = secondToggle;
        this.onSecondToggle = onSecondToggle;
        this.thirdToggle = thirdToggle;
        this.onThirdToggle = onThirdToggle;
        this.fourthToggle = fourthToggle;
        this.onFourthToggle = onFourthToggle;
        this.countOption = countOption;
        this.onCountOptionChange = onCountOptionChange;
        this.onSecondaryListChange = onSecondaryListChange;
        this.onPrimarySetChange = onPrimarySetChange;
        this.onSecondarySetChange = onSecondarySetChange;
        this.extraOption = extraOption;
        this.onExtraOptionChange = onExtraOptionChange;
        this.extraToggle = extraToggle;
        this.onExtraToggle = onExtraToggle;
        this.onSecondaryAction = onSecondaryAction;
        this.settingsColors = settingsColors;
        this.extraColors = extraColors;
        this.selectedIds = selectedIds;
        this.firstValueState = firstValueState;
        this.secondValueState = secondValueState;
        this.actionState = actionState;
        this.todoState = todoState;
        this.editDialogState = editDialogState;
        this.switchState = switchState;
        this.contextToggleState = contextToggleState;
    }

    /**
     * The first argument is ignored, the second is the page index as an Integer, the third is the
     * Composer and the fourth holds the changed bit flags; the result is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object scopeArg, Object pageArg, Object composerArg, Object changedArg) {
        int page = (Integer) pageArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // If the caller left both bits of 48 clear, the page index is compared with its previous
        // value and 32 (different) or 16 (same) is merged in. Example: flags 0 with page 2 after
        // page 1 gives flags 32.
        if ((changed & 48) == 0) {
            changed |= composer.changed(page) ? 32 : 16;
        }
        // The second argument is false only when the flags masked with 145 equal exactly 144, that
        // is bit 1 clear and bits 16 and 128 set. With flags 32 from the example the masked value
        // is 32, so true is passed.
        if (composer.shouldExecute(changed & 1, (changed & 145) != 144)) {
            List secondaryList = this.secondaryList;
            Set primarySet = this.primarySet;
            Set secondarySet = this.secondarySet;
            TodoEditState editState = this.editState;
            Context editContext = this.editContext;
            float fabClearance = this.fabClearance;
            MutableState firstValueState = this.firstValueState;
            MutableState secondValueState = this.secondValueState;
            // rememberedValue returns this sentinel when its slot holds nothing yet, so every
            // remember block below compares against it to create its lambda on the first pass.
            EmptyMarker empty = PreviewTheme.EMPTY;
            if (page != 0) {
                if (page != 1) {
                    if (page != 2) {
                        if (page != 3) {
                            composer.startReplaceGroup(158049974);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(1944753229);
                            // Page 3 gets no callbacks or states, only the spacing value and
                            // extraColors.
                            ContentUtils.staticPage(fabClearance, this.extraColors, composer, 0);
                            composer.endGroup(false);
                        }
                    } else {
                        // Remembered values are read in call order inside this group, so the
                        // remember blocks below must keep their order. Inserting, removing or
                        // moving one shifts which stored lambda each later block receives.
                        composer.startReplaceGroup(1944628125);
                        MutableState switchState = this.switchState;
                        boolean switchValue = (Boolean) switchState.getValue();
                        // Has no change keys, so it is created on the first pass and then reused
                        // on every later pass of this page.
                        Object switchLambda = composer.rememberedValue();
                        if (switchLambda == empty) {
                            switchLambda = new ClickLambda(switchState, 25);
                            composer.updateRememberedValue(switchLambda);
                        }
                        ComposeFunction1 onSwitchChange = (ComposeFunction1) switchLambda;
                        ComposeFunction1 onFirstToggle = this.onFirstToggle;
                        boolean firstChanged = composer.changed(onFirstToggle);
                        ComposeFunction0 onSettingsChanged = this.onSettingsChanged;
                        // The non-short-circuit | makes both changed calls run on every pass, so
                        // each key check uses its slot even when the first already reports a
                        // change. With ||, the second check would sometimes be skipped and the
                        // slots would shift.
                        boolean firstInvalid = firstChanged | composer.changed(onSettingsChanged);
                        Object firstLambda = composer.rememberedValue();
                        if (firstInvalid || firstLambda == empty) {
                            // Each toggle handler pairs one callback with onSettingsChanged and
                            // gets its own integer argument. The same pattern repeats for toggles
                            // two to four and for the count option.
                            firstLambda = new ToggleLambda(onFirstToggle, onSettingsChanged, 1);
                            composer.updateRememberedValue(firstLambda);
                        }
                        ComposeFunction1 firstToggleHandler = (ComposeFunction1) firstLambda;
                        ComposeFunction1 onSecondToggle = this.onSecondToggle;
                        boolean secondInvalid = composer.changed(onSecondToggle) | composer.changed(onSettingsChanged);
                        Object secondLambda = composer.rememberedValue();
                        if (secondInvalid || secondLambda == empty) {
                            secondLambda = new ToggleLambda(onSecondToggle, onSettingsChanged, 2);
                            composer.updateRememberedValue(secondLambda);
                        }
                        ComposeFunction1 secondToggleHandler = (ComposeFunction1) secondLambda;
                        ComposeFunction1 onThirdToggle = this.onThirdToggle;
                        boolean thirdInvalid = composer.changed(onThirdToggle) | composer.changed(onSettingsChanged);
                        Object thirdLambda = composer.rememberedValue();
                        if (thirdInvalid || thirdLambda == empty) {
                            thirdLambda = new ToggleLambda(onThirdToggle, onSettingsChanged, 3);
                            composer.updateRememberedValue(thirdLambda);
                        }
                        ComposeFunction1 thirdToggleHandler = (ComposeFunction1) thirdLambda;
                        ComposeFunction1 onFourthToggle = this.onFourthToggle;
                        boolean fourthInvalid = composer.changed(onFourthToggle) | composer.changed(onSettingsChanged);
                        Object fourthLambda = composer.rememberedValue();
                        if (fourthInvalid || fourthLambda == empty) {
                            fourthLambda = new ToggleLambda(onFourthToggle, onSettingsChanged, 4);
                            composer.updateRememberedValue(fourthLambda);
                        }
                        ComposeFunction1 fourthToggleHandler = (ComposeFunction1) fourthLambda;
                        ComposeFunction1 onCountOptionChange = this.onCountOptionChange;
                        boolean countInvalid = composer.changed(onCountOptionChange) | composer.changed(onSettingsChanged);
                        Object countLambda = composer.rememberedValue();
                        if (countInvalid || countLambda == empty) {
                            countLambda = new ToggleLambda(onCountOptionChange, onSettingsChanged, 5);
                            composer.updateRememberedValue(countLambda);
                        }
                        ComposeFunction1 countOptionHandler = (ComposeFunction1) countLambda;
                        MutableState contextToggleState = this.contextToggleState;
                        boolean contextToggleValue = (Boolean) contextToggleState.getValue();
                        // changedInstance compares by identity, so only a different Context object
                        // rebuilds this handler; an equal but distinct object still counts as
                        // changed.
                        boolean contextChanged = composer.changedInstance(editContext);
                        Object contextToggleLambda = composer.rememberedValue();
                        if (contextChanged || contextToggleLambda == empty) {
                            contextToggleLambda = new SettingToggleHandler(editContext, contextToggleState, 3);
                            composer.updateRememberedValue(contextToggleLambda);
                        }
                        ComposeFunction1 contextToggleHandler = (ComposeFunction1) contextToggleLambda;
                        boolean contextActionChanged = composer.changedInstance(editContext);
                        Object contextAction = composer.rememberedValue();
                        if (contextActionChanged || contextAction == empty) {
                            contextAction = new ContextLambda(editContext, 5);
                            composer.updateRememberedValue(contextAction);
                        }
                        ComposeFunction0 onContextAction = (ComposeFunction0) contextAction;
                        // Keyed on editState identity alone; the captured state is fixed until a
                        // new instance arrives.
                        boolean editStateChanged = composer.changedInstance(editState);
                        Object editAction = composer.rememberedValue();
                        if (editStateChanged || editAction == empty) {
                            editAction = new SlotLambda(3, editState);
                            composer.updateRememberedValue(editAction);
                        }
                        ComposeFunction0 onEditAction = (ComposeFunction0) editAction;
                        // The toggle values go with the wrapped handlers built above, never with
                        // the raw toggle callbacks. The option callbacks, such as
                        // onPrimaryOptionChange, and the list and set callbacks are passed
                        // unchanged from the fields.
                        CommonComposables.settingsPage(this.primaryOption, onPrimaryOptionChange, switchValue,
                                onSwitchChange, this.secondaryOption, onSecondaryOptionChange, tertiaryOption,
                                onTertiaryOptionChange, firstToggle, firstToggleHandler, secondToggle,
                                secondToggleHandler, this.thirdToggle, thirdToggleHandler, fourthToggle,
                                fourthToggleHandler, countOption, countOptionHandler, secondaryList,
                                onSecondaryListChange, primarySet, onPrimarySetChange, secondarySet,
                                onSecondarySetChange, extraOption, onExtraOptionChange, extraToggle, onExtraToggle,
                                contextToggleValue, contextToggleHandler, onSettingsChanged, onSecondaryAction,
                                onContextAction, onEditAction, settingsColors, fabClearance, composer, 3072);
                        composer.endGroup(false);
                    }
                } else {
                    // Both condition lambdas capture editState and are rebuilt together when its
                    // instance changes; they differ only in their integer argument.
                    composer.startReplaceGroup(1944604193);
                    boolean firstStateChanged = composer.changedInstance(editState);
                    Object firstAction = composer.rememberedValue();
                    if (firstStateChanged || firstAction == empty) {
                        firstAction = new ConditionLambda(editState, 1);
                        composer.updateRememberedValue(firstAction);
                    }
                    ComposeFunction1 onFirstAction = (ComposeFunction1) firstAction;
                    boolean secondStateChanged = composer.changedInstance(editState);
                    Object secondAction = composer.rememberedValue();
                    if (secondStateChanged || secondAction == empty) {
                        secondAction = new ConditionLambda(editState, 2);
                        composer.updateRememberedValue(secondAction);
                    }
                    ComposeFunction1 onSecondAction = (ComposeFunction1) secondAction;
                    // Any Number subtype in the state is accepted and converted with longValue; a
                    // non-Number value would fail the cast.
                    long firstValue = ((Number) firstValueState.getValue()).longValue();
                    long secondValue = ((Number) secondValueState.getValue()).longValue();
                    // The reset and setter lambdas have no keys and carry different integer
                    // arguments from the page 0 pair, so each page keeps its own instances in its
                    // own group.
                    Object firstReset = composer.rememberedValue();
                    if (firstReset == empty) {
                        firstReset = new LoadLambda(firstValueState, 27);
                        composer.updateRememberedValue(firstReset);
                    }
                    ComposeFunction0 onFirstValueReset = (ComposeFunction0) firstReset;
                    Object secondSetter = composer.rememberedValue();
                    if (secondSetter == empty) {
                        secondSetter = new ClickLambda(secondValueState, 24);
                        composer.updateRememberedValue(secondSetter);
                    }
                    ComposeFunction1 onSecondValueChange = (ComposeFunction1) secondSetter;
                    CommonComposables.listPage(listItems, onFirstAction, onSecondAction, listColors, fabClearance,
                            firstValue, secondValue, onFirstValueReset, onSecondValueChange, composer, 113246208);
                    composer.endGroup(false);
                }
            } else {
                composer.startReplaceGroup(150986469);
                // The selection is read before any remember block, so every pass of page 0 picks
                // up the current set.
                Set selected = (Set) selectedIds.getValue();
                // This Context comes from the composition local, not from the editContext field,
                // and is used here only to read preferences.
                Context context = (Context) composer.consume(ContextLocal.current);
                // The three gesture flags are read from shared preferences only while the slot is
                // empty, each defaulting to true when absent. Later passes reuse the remembered
                // GestureSettings without reading preferences again. Mode 0 is
                // Context.MODE_PRIVATE.
                Object gestureValue = composer.rememberedValue();
                if (gestureValue == empty) {
                    List intervalOptions = OnelineSettings.INTERVAL_OPTIONS;
                    boolean swipeArchive = context.getSharedPreferences("oneline_settings", 0)
                            .getBoolean("gesture_swipe_archive", true);
                    boolean longPressEdit = context.getSharedPreferences("oneline_settings", 0)
                            .getBoolean("gesture_long_press_edit", true);
                    boolean doubleTapEdit = context.getSharedPreferences("oneline_settings", 0)
                            .getBoolean("gesture_double_tap_edit", true);
                    gestureValue = new GestureSettings(swipeArchive, longPressEdit, doubleTapEdit);
                    composer.updateRememberedValue(gestureValue);
                }
                GestureSettings gestureSettings = (GestureSettings) gestureValue;
                long firstValue = ((Number) firstValueState.getValue()).longValue();
                long secondValue = ((Number) secondValueState.getValue()).longValue();
                // Both completion callbacks use editState and editContext identity as keys;
                // actionState is captured when a callback is built but never triggers a rebuild.
                boolean firstInvalid = composer.changedInstance(editState) | composer.changedInstance(editContext);
                Object firstCallback = composer.rememberedValue();
                MutableState actionState = this.actionState;
                if (firstInvalid || firstCallback == empty) {
                    firstCallback = new TodoCompletionCallback(editState, editContext, actionState, 0);
                    composer.updateRememberedValue(firstCallback);
                }
                ComposeFunction1 onFirstCallback = (ComposeFunction1) firstCallback;
                boolean secondInvalid = composer.changedInstance(editState) | composer.changedInstance(editContext);
                Object secondCallback = composer.rememberedValue();
                if (secondInvalid || secondCallback == empty) {
                    // Shares every capture with the first callback and differs only in its last
                    // argument, 1 instead of 0.
                    secondCallback = new TodoCompletionCallback(editState, editContext, actionState, 1);
                    composer.updateRememberedValue(secondCallback);
                }
                ComposeFunction1 onSecondCallback = (ComposeFunction1) secondCallback;
                boolean editStateChanged = composer.changedInstance(editState);
                Object editListener = composer.rememberedValue();
                if (editStateChanged || editListener == empty) {
                    MutableState todoState = this.todoState;
                    MutableState editDialogState = this.editDialogState;
                    editListener = new ListenerAdapter(editState, todoState, editDialogState, 19);
                    composer.updateRememberedValue(editListener);
                }
                ComposeFunction1 onEdit = (ComposeFunction1) editListener;
                Object firstReset = composer.rememberedValue();
                if (firstReset == empty) {
                    firstReset = new LoadLambda(firstValueState, 26);
                    composer.updateRememberedValue(firstReset);
                }
                ComposeFunction0 onFirstValueReset = (ComposeFunction0) firstReset;
                Object secondSetter = composer.rememberedValue();
                if (secondSetter == empty) {
                    secondSetter = new ClickLambda(secondValueState, 23);
                    composer.updateRememberedValue(secondSetter);
                }
                ComposeFunction1 onSecondValueChange = (ComposeFunction1) secondSetter;
                CommonComposables.todoPage(todos, secondaryList, primarySet, secondarySet, selected, gestureSettings,
                        onFirstCallback, onSecondCallback, onEdit, todoColors, fabClearance, firstValue, secondValue,
                        onFirstValueReset, onSecondValueChange, composer, 0);
                composer.endGroup(false);
            }
        } else {
            // A skipped pass leaves the previously emitted page in place without reading any state
            // or remembered slot.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
