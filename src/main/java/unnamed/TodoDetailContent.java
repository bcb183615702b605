package unnamed;

import android.content.Context;

import com.melnonia.oneline.data.model.Todo;

import java.util.List;
import java.util.Set;

/**
 * Acts as a three-argument composable lambda; every field is set once by the constructor and only
 * read afterwards, so one instance can be handed to the composer again and again.
 */
public final class TodoDetailContent implements TriFunction {
    /**
     * Selects the branch of invoke: 0 builds the padded wrapper and every other value builds the
     * body; the wrapper always builds its inner copy with 1.
     */
    public final int id;
    /**
     * Converts the fixed dp sizes of the floating panel to pixels; the scope's own density is used
     * only to turn the maximum constraints back into dp.
     */
    public final DensityScope density;
    public final Context context;
    public final boolean showIcon;
    /**
     * Added to the 64 dp bottom inset, so a larger value shrinks the vertical range the floating
     * panel is allowed.
     */
    public final float indent;
    /**
     * Read on every composition of the body; its integer value, together with flagState and
     * showIcon, decides when a new BarConfig is built.
     */
    public final MutableState selectedIndexState;
    public final MutableState flagState;
    public final List items;
    public final List labels;
    public final Set expandedKeys;
    public final Set selectedKeys;
    public final TodoEditState scrollState;
    public final Scroller listState;
    public final List actions;
    public final Scroller pagerState;
    public final int columns;
    public final ComposeFunction1 onItemClick;
    public final int maxLines;
    public final ComposeFunction1 onItemLongClick;
    public final int minHeight;
    public final ComposeFunction1 onDelete;
    public final boolean enabled;
    public final ComposeFunction1 onToggle;
    public final ActionFunction onDismiss;
    public final boolean expandedByDefault;
    public final ComposeFunction1 onCheck;
    public final boolean isLoading;
    public final ComposeFunction1 onRetry;
    public final boolean visible;
    public final ComposeFunction1 onSwipe;
    public final int repeatCount;
    public final ComposeFunction1 onAction;
    public final ComposeFunction1 onEdit;
    public final ComposeFunction1 onShare;
    public final ComposeFunction1 onArchive;
    public final int priority;
    public final ComposeFunction1 onSelect;
    public final boolean hasBadge;
    public final ComposeFunction1 onAdd;
    public final ActionFunction onTap;
    public final Scroller sheetState;
    public final Scroller drawerState;
    public final StateValue theme;
    public final MutableState titleState;
    public final MutableState subtitleState;
    public final MutableState notesState;
    public final MutableState dueDateState;
    public final MutableState priorityState;
    public final MutableState tagState;
    public final MutableState reminderState;
    /**
     * A value of 0 shows both the completed bar and the floating panel; any other value hides
     * both.
     */
    public final MutableState completedState;
    /**
     * In the body branch it reaches only CompletedBarContent.
     */
    public final ColorScheme colorScheme;

    /**
     * Stores every argument unchanged; id comes last although it is the first field, so callers
     * must keep the long argument order exactly aligned with this parameter list.
     */
    public TodoDetailContent(DensityScope density, Context context, boolean showIcon, float indent,
            MutableState selectedIndexState, MutableState flagState, List items, List labels, Set expandedKeys,
            Set selectedKeys, TodoEditState scrollState, Scroller listState, List actions, Scroller pagerState,
            int columns, ComposeFunction1 onItemClick, int maxLines, ComposeFunction1 onItemLongClick, int minHeight,
            ComposeFunction1 onDelete, boolean enabled, ComposeFunction1 onToggle, ActionFunction onDismiss,
            boolean expandedByDefault, ComposeFunction1 onCheck, boolean isLoading, ComposeFunction1 onRetry,
            boolean visible, ComposeFunction1 onSwipe, int repeatCount, ComposeFunction1 onAction,
            ComposeFunction1 onEdit, ComposeFunction1 onShare, ComposeFunction1 onArchive, int priority,
            ComposeFunction1 onSelect, boolean hasBadge, ComposeFunction1 onAdd, ActionFunction onTap,
            Scroller sheetState, Scroller drawerState, StateValue theme, MutableState titleState,
            MutableState subtitleState, MutableState notesState, MutableState dueDateState,
            MutableState priorityState, MutableState tagState, MutableState reminderState,
            MutableState completedState, ColorScheme colorScheme, int id) {
        this.id = id;
        this.density = density;
        this.context = context;
        this.showIcon = showIcon;
        this.indent = indent;
        this.selectedIndexState = selectedIndexState;
        this.flagState = flagState;
        this.items = items;
        this.labels = labels;
        this.expandedKeys = expandedKeys;
        this.selectedKeys = selectedKeys;
        this.scrollState = scrollState;
        this.listState = listState;
        this.actions = actions;
        this.pagerState = pagerState;
        this.columns = columns;
        this.onItemClick = onItemClick;
        this.maxLines = maxLines;
        this.onItemLongClick = onItemLongClick;
        this.minHeight = minHeight;
        this.onDelete = onDelete;
        this.enabled = enabled;
        this.onToggle = onToggle;
        this.onDismiss = onDismiss;
        this.expandedByDefault = expandedByDefault;
        this.onCheck = onCheck;
        this.isLoading = isLoading;
        this.onRetry = onRetry;
        this.visible = visible;
        this.onSwipe = onSwipe;
        this.repeatCount = repeatCount;
        this.onAction = onAction;
        this.onEdit = onEdit;
        this.onShare = onShare;
        this.onArchive = onArchive;
        this.priority = priority;
        this.onSelect = onSelect;
        this.hasBadge = hasBadge;
        this.onAdd = onAdd;
        this.onTap = onTap;
        this.sheetState = sheetState;
        this.drawerState = drawerState;
        this.theme = theme;
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.notesState = notesState;
        this.dueDateState = dueDateState;
        this.priorityState = priorityState;
        this.tagState = tagState;
        this.reminderState = reminderState;
        this.completedState = completedState;
        this.colorScheme = colorScheme;
    }

    /**
     * The arguments are the receiver scope, the Composer and the changed-flags integer; the
     * receiver is a PaddingSpec for id 0 and a ConstraintsScope otherwise, and a mismatch fails
     * with ClassCastException.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        int variant = this.id;
        Unit unit = Unit.INSTANCE;
        // Flag recorded when the composer reports the receiver as changed; 2 is recorded when it
        // is the same.
        int changedBit = 4;
        switch (variant) {
            case 0:
                {
                    // Wraps the content variant in a full-size box padded at the bottom
                    PaddingSpec padding = (PaddingSpec) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // Throws NullPointerException at once if the padding receiver is null.
                    padding.getClass();
                    // Only asks the composer about the receiver when the caller has not already
                    // encoded its state in the bits covered by mask 6.
                    if ((changed & 6) == 0) {
                        changed |= !composer.changed(padding) ? 2 : changedBit;
                    }
                    // The body runs unless skipping is allowed; the second argument is false only
                    // when the bits worth 1, 2 and 16 sum to exactly 18, that is 2 and 16 set and
                    // 1 clear.
                    if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                        // Only the bottom padding comes from the receiver, the other three sides
                        // get 0; the inner copy built with id 1 becomes the box content, so the
                        // same inputs reach the body branch.
                        BoxKit.box(ComposeUtils.padding(SizeModifiers.FILL_MAX_SIZE, 0.0F, 0.0F, 0.0F, padding.bottom(), 7), null,
                                ComposableLambdas.composableLambda(2133014338,
                                new TodoDetailContent(this.density, this.context, this.showIcon, this.indent,
                                this.selectedIndexState, this.flagState, items, labels, expandedKeys, this.selectedKeys,
                                this.scrollState, this.listState, actions, this.pagerState, columns, onItemClick,
                                maxLines, onItemLongClick, minHeight, this.onDelete, this.enabled, onToggle, onDismiss,
                                expandedByDefault, onCheck, isLoading, onRetry, visible, onSwipe, repeatCount,
                                onAction, onEdit, onShare, onArchive, priority, onSelect, hasBadge, onAdd, onTap,
                                sheetState, drawerState, theme, titleState, subtitleState, notesState, dueDateState,
                                priorityState, tagState, reminderState, this.completedState, colorScheme, 1), composer),
                                composer, 3072, 6);
                    } else {
                        // Skipping leaves the previously emitted box in place.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    ConstraintsScope scope = (ConstraintsScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // Null-checks the constraints scope before its constraints and density are
                    // read.
                    scope.getClass();
                    long constraints = scope.constraints;
                    DensityScope scopeDensity = scope.density;
                    if ((changed & 6) == 0) {
                        changed |= !composer.changed(scope) ? 2 : changedBit;
                    }
                    if (composer.shouldExecute(changed & 1, (changed & 0x13) != 18)) {
                        DensityScope density = this.density;
                        // Panel button size and margin in pixels, for example 56 and 16 at a
                        // density of 1.
                        float buttonSize = density.toPx(56.0F);
                        float margin = density.toPx(16.0F);
                        float indent = this.indent;
                        // Reserves 64 dp plus indent at the bottom; with indent 8 and density 1
                        // this is 72 px.
                        float bottomInset = density.toPx(64.0F + indent);
                        // Maximum width goes through the scope's density to dp and this density
                        // back to px; an unbounded width passes positive infinity instead. Example
                        // with both densities 1 and maxWidth 400: availableWidth = 400 - 56 = 344.
                        float availableWidth = density.toPx(ConstraintsUtil.hasBoundedWidth(constraints)
                                ? scopeDensity.toDp(ConstraintsUtil.maxWidth(constraints))
                                : Float.POSITIVE_INFINITY) - buttonSize;
                        float doubleMargin = 2.0F * margin;
                        // Continuing the example, horizontalSpace = 344 - 32 = 312 and minOffsetX
                        // = -312; a negative space is clamped to 0, so the limit is never
                        // positive.
                        float horizontalSpace = availableWidth - doubleMargin - 0.0F;
                        float minOffsetX = -(horizontalSpace < 0.0F ? 0.0F : horizontalSpace);
                        // Height works the same way minus the bottom inset: with maxHeight 800,
                        // indent 0 and density 1, verticalSpace = 800 - 56 - 32 - 64 = 648 and
                        // minOffsetY = -648.
                        float verticalSpace = density.toPx(ConstraintsUtil.hasBoundedHeight(constraints)
                                ? scopeDensity.toDp(ConstraintsUtil.maxHeight(constraints))
                                : Float.POSITIVE_INFINITY) - buttonSize - doubleMargin - bottomInset;
                        float minOffsetY = -(verticalSpace < 0.0F ? 0.0F : verticalSpace);
                        // Distance handed to the panel content: button size plus one margin, 72 px
                        // at density 1.
                        float snapDistance = buttonSize + margin;
                        // Remembered slots are read back in the order they were written, so these
                        // remember blocks must keep their order and must not become conditional.
                        Object rememberedX = composer.rememberedValue();
                        EmptyMarker empty = ComposerConstants.EMPTY;
                        if (rememberedX == empty) {
                            // Both offsets start at 0, so the panel first sits at its bottom-end
                            // anchor inside its 16 dp padding.
                            rememberedX = AnimatableFactory.create(0.0F);
                            composer.updateRememberedValue(rememberedX);
                        }
                        FloatAnimatable offsetX = (FloatAnimatable) rememberedX;
                        Object rememberedY = composer.rememberedValue();
                        if (rememberedY == empty) {
                            rememberedY = AnimatableFactory.create(0.0F);
                            composer.updateRememberedValue(rememberedY);
                        }
                        FloatAnimatable offsetY = (FloatAnimatable) rememberedY;
                        Object rememberedScope = composer.rememberedValue();
                        if (rememberedScope == empty) {
                            rememberedScope = EffectsKit.rememberScope(composer);
                            composer.updateRememberedValue(rememberedScope);
                        }
                        CoroutineScopeRef coroutineScope = (CoroutineScopeRef) rememberedScope;
                        Object rememberedExpanded = composer.rememberedValue();
                        if (rememberedExpanded == empty) {
                            // Starts false and survives recomposition; only the panel content
                            // receives it.
                            rememberedExpanded = RuntimeKit.mutableStateOf(Boolean.FALSE);
                            composer.updateRememberedValue(rememberedExpanded);
                        }
                        MutableState expandedState = (MutableState) rememberedExpanded;
                        Float minOffsetXKey = minOffsetX;
                        Float minOffsetYKey = minOffsetY;
                        boolean offsetXChanged = composer.changedInstance(offsetX);
                        Context context = this.context;
                        // The bounds effect lambda is rebuilt when either animatable, the context
                        // or either minimum offset changes, so it always captures the current
                        // limits.
                        boolean effectInvalid = offsetXChanged | composer.changedInstance(context)
                                | composer.changedFloat(minOffsetX) | composer.changedInstance(offsetY)
                                | composer.changedFloat(minOffsetY);
                        Object boundsEffect = composer.rememberedValue();
                        if (effectInvalid || boundsEffect == empty) {
                            boundsEffect = new OffsetBoundsEffect(offsetX, context, minOffsetX, offsetY, minOffsetY, null, 0);
                            composer.updateRememberedValue(boundsEffect);
                        }
                        // Keyed only on the two minimum offsets, so the effect restarts whenever
                        // new constraints change the drag limits.
                        EffectsKit.launchedEffect(minOffsetXKey, minOffsetYKey, (TwoArgFunction) boundsEffect, composer);
                        MutableState selectedIndexState = this.selectedIndexState;
                        int selectedIndex = ((Number) selectedIndexState.getValue()).intValue();
                        StateValue flagState = this.flagState;
                        boolean flag = (Boolean) flagState.getValue();
                        // BarConfig is rebuilt only when the selected index, the flag or showIcon
                        // differs from the last composition; otherwise the remembered instance is
                        // provided again.
                        boolean configInputsChanged = composer.changedInt(selectedIndex) | composer.changedBoolean(flag);
                        boolean showIcon = this.showIcon;
                        boolean configChanged = configInputsChanged | composer.changedBoolean(showIcon);
                        Object rememberedConfig = composer.rememberedValue();
                        if (configChanged || rememberedConfig == empty) {
                            boolean currentFlag = (Boolean) flagState.getValue();
                            int currentIndex = ((Number) selectedIndexState.getValue()).intValue();
                            BarConfig created = new BarConfig(currentFlag, showIcon, currentIndex);
                            composer.updateRememberedValue(created);
                            rememberedConfig = created;
                        }
                        BarConfig barConfig = (BarConfig) rememberedConfig;
                        ComposeUtils.provideLocal(BarConfigLocal.LOCAL.provides(barConfig),
                                ComposableLambdas.composableLambda(1889754114,
                                new TodoDetailBody(selectedIndexState, items, labels, expandedKeys, this.selectedKeys,
                                scrollState, context, this.listState, indent, actions, this.pagerState, columns,
                                onItemClick, maxLines, onItemLongClick, minHeight, this.onDelete, this.enabled,
                                onToggle, onDismiss, expandedByDefault, onCheck, isLoading, onRetry, visible, onSwipe,
                                repeatCount, onAction, onEdit, onShare, onArchive, priority, onSelect, hasBadge, onAdd,
                                onTap, sheetState, drawerState, theme, titleState, subtitleState, notesState,
                                dueDateState, priorityState, tagState, reminderState), composer), composer, 56);
                        StateValue completedState = this.completedState;
                        int completedValue = ((Number) completedState.getValue()).intValue();
                        EmptyModifier root = EmptyModifier.INSTANCE;
                        boolean showPanel;
                        // Each branch has its own replace-group key, so switching between them
                        // discards the other branch's slots.
                        if (completedValue == 0) {
                            composer.startReplaceGroup(599325357);
                            Todo value = (Todo) notesState.getValue();
                            ModifierChain barModifier = scope.align(root, Alignments.BOTTOM_CENTER);
                            // Created once and reused, since it captures only a fixed index.
                            Object transition = composer.rememberedValue();
                            if (transition == empty) {
                                transition = new IndexedLambda(22);
                                composer.updateRememberedValue(transition);
                            }
                            // Aligned to the bottom centre of the constraints scope and labelled
                            // completedBar.
                            UiKit.animatedContent(value, barModifier, (ComposeFunction1) transition, null, "completedBar", null,
                                    ComposableLambdas.composableLambda(-270941508,
                                    new CompletedBarContent(scrollState, indent, notesState, colorScheme), composer),
                                    composer, Todo.$stable | 0x186180, 40);
                            showPanel = false;
                            composer.endGroup(false);
                        } else {
                            showPanel = false;
                            composer.startReplaceGroup(601083584);
                            composer.endGroup(false);
                        }
                        // showPanel ends up true exactly when completedState reads 0, the same
                        // condition as the bar, so panel and bar appear and disappear together.
                        if (((Number) completedState.getValue()).intValue() == 0) {
                            showPanel = true;
                        }
                        // The fade-in tween receives 180 and the fade-out tween 150.
                        EnterSpec enter = Transitions.fadeIn(ComposeHelpers.tween(180, 6, null), 2);
                        ExitSpec exit = Transitions.fadeOut(ComposeHelpers.tween(150, 6, null), 2);
                        ModifierChain panelModifier = scope.align(root, Alignments.BOTTOM_END);
                        // The offset lambda is rebuilt only when an animatable instance changes;
                        // it captures both animatables themselves rather than their current
                        // values.
                        boolean offsetChanged = composer.changedInstance(offsetX) | composer.changedInstance(offsetY);
                        Object offsetLambda = composer.rememberedValue();
                        if (offsetChanged || offsetLambda == empty) {
                            offsetLambda = new PairLambda(17, offsetX, offsetY);
                            composer.updateRememberedValue(offsetLambda);
                        }
                        // The offset is applied to the bottom-end aligned modifier before the 16
                        // dp padding; the panel content receives the limits, snap distance, both
                        // animatables, the coroutine scope, the expanded flag and priorityState.
                        EffectsKit.animatedVisibility(showPanel,
                                ComposeUtils.paddingAll(BoxKit.offsetBy(panelModifier, (ComposeFunction1) offsetLambda), 16.0F),
                                enter, exit, null,
                                ComposableLambdas.composableLambda(993405466,
                                new FloatingPanelContent(minOffsetX, minOffsetY, snapDistance, offsetX, offsetY, context,
                                coroutineScope, expandedState, priorityState), composer), composer, 200064);
                    } else {
                        // Skipping keeps the previously emitted bar and panel as they are.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
