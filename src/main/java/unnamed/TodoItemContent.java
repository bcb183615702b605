package unnamed;

import com.melnonia.oneline.data.model.Todo;

import java.util.List;

public final class TodoItemContent implements ComposeFunction4 {
    public final List todos;
    public final long selectedId;
    public final ComposeFunction1 onComplete;
    public final MutableState onDelete;

    public TodoItemContent(List todos, long selectedId, ComposeFunction1 onComplete, MutableState onDelete) {
        this.todos = todos;
        this.selectedId = selectedId;
        this.onComplete = onComplete;
        this.onDelete = onDelete;
    }

    /**
     * The arguments are the RowScope, the item index, the Composer and the changed flags; both the
     * skip path and the render path return Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        RowScope scope = (RowScope) scopeArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        int dirty;
        // When neither bit of 6 is set, the scope is compared and 4 or 2 is merged in; the index
        // check below then adds 32 or 16 in the same way.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The second argument is false only when the flags masked with 147 equal exactly 146;
        // otherwise true is passed.
        if (!composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        Todo todo = (Todo) this.todos.get(index);
        // Closed by the final endGroup(false), after the column and row node groups have been
        // closed.
        composer.startReplaceGroup(2071776281);
        Modifier itemModifier = ContentUtils.clip(
                ContentUtils.paddingSymmetric(RowScope.weight(scope).then(SizeModifiers.FILL_WIDTH), 12.0F, 3.0F),
                Shapes.DEFAULT);
        long background;
        if (todo.getId() == this.selectedId) {
            composer.startReplaceGroup(2072046352);
            ThemeColors colors = ComposeHelper.currentTheme(composer);
            // 选中项在底色上叠加少量强调色
            background = ColorToken.lerp(colors.surface, ComposeHelper.currentTheme(composer).accent, 0.18F);
            composer.endGroup(false);
        } else {
            composer.startReplaceGroup(2072342619);
            ThemeColors colors = ComposeHelper.currentTheme(composer);
            background = colors.surface;
            composer.endGroup(false);
        }
        Modifier rowModifier = ContentUtils.paddingSymmetric(
                ColorToken.background(itemModifier, background, CommonComposables.defaultShape), 14.0F, 10.0F);
        VerticalAlignment centerVertically = FocusSupport.centerVertically;
        RowPolicy rowPolicy = RowPolicies.create(Arrangement.start, centerVertically, composer, 48);
        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
        CompositionScope rowScope = composer.compositionContext();
        Modifier rowMaterialized = ModifierUtils.materialize(composer, rowModifier);
        NodeConstructor constructor = UiNodeSetters.constructor;
        // createNode runs while inserting and useNode reuses the existing node afterwards; the
        // setters below then apply the policy, locals, key hash, attach callback and modifier to
        // whichever node is current.
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
        Updater.set(setMeasurePolicy, composer, rowPolicy);
        NodeSetter setLocalMap = UiNodeSetters.setLocalMap;
        Updater.set(setLocalMap, composer, rowScope);
        Integer boxedRowKeyHash = rowKeyHash;
        NodeSetter setCompositeKeyHash = UiNodeSetters.setCompositeKeyHash;
        Updater.set(setCompositeKeyHash, composer, boxedRowKeyHash);
        NodeCallback onAttach = UiNodeSetters.onAttach;
        Updater.attach(composer, onAttach);
        NodeSetter setModifier = UiNodeSetters.setModifier;
        Updater.set(setModifier, composer, rowMaterialized);
        // The text column is the row's only weighted child; the two labels after it carry no
        // weight.
        LayoutWeight weight = new LayoutWeight(1.0F, true);
        ColumnPolicy columnPolicy = ColumnPolicies.create(Arrangement.top, FocusSupport.start, composer, 0);
        int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
        CompositionScope columnScope = composer.compositionContext();
        Modifier columnMaterialized = ModifierUtils.materialize(composer, weight);
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Updater.set(setMeasurePolicy, composer, columnPolicy);
        Updater.set(setLocalMap, composer, columnScope);
        // The key hash and attach callback go through a helper here, while the row node set them
        // one by one.
        CommonHelpers.updateCompositeKeyHash(columnKeyHash, composer, setCompositeKeyHash, composer, onAttach);
        Updater.set(setModifier, composer, columnMaterialized);
        String title = todo.getTitle();
        TextStyle titleStyle = ComposeHelper.currentTypography(composer).titleStyle;
        TextLabel.text(title, null, ComposeHelper.currentTheme(composer).text, 0L, null, 0L, null, 0L, 2, false, 1, 0,
                titleStyle, composer, 0, 3120, 55290);
        if (!StringUtils.isBlank(todo.getDetail())) {
            composer.startReplaceGroup(-9243421);
            String detail = todo.getDetail();
            TextStyle captionStyle = ComposeHelper.currentTypography(composer).captionStyle;
            TextLabel.text(detail, null, ComposeHelper.currentTheme(composer).mutedText, 0L, null, 0L, null, 0L, 2,
                    false, 1, 0, captionStyle, composer, 0, 3120, 55290);
            composer.endGroup(false);
        } else {
            composer.startReplaceGroup(-8915999);
            composer.endGroup(false);
        }
        Number dueAtMillis = todo.getDueAtMillis();
        if (dueAtMillis == null) {
            composer.startReplaceGroup(-8865284);
            composer.endGroup(false);
        } else {
            composer.startReplaceGroup(-8865283);
            long dueAt = dueAtMillis.longValue();
            String timeText = todo.getStartAtMillis() != null
                    ? FocusSupport.formatRange(todo.getStartAtMillis(), dueAt, null, 60)
                    : FocusSupport.formatTime(14, dueAt, false);
            TextStyle captionStyle = ComposeHelper.currentTypography(composer).captionStyle;
            TextLabel.text(timeText, null, ComposeHelper.currentTheme(composer).mutedText, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, captionStyle, composer, 0, 0, 65530);
            composer.endGroup(false);
        }
        // Closes the text column node; the two labels below become children of the row.
        composer.endGroup(true);
        TextStyle restoreStyle = ComposeHelper.currentTypography(composer).labelStyle;
        long accent = ComposeHelper.currentTheme(composer).accent;
        ComposeFunction1 onComplete = this.onComplete;
        boolean restoreInvalid = composer.changed(onComplete) | composer.changedInstance(todo);
        Object restoreClick = composer.rememberedValue();
        EmptyMarker empty = PreviewTheme.EMPTY;
        if (restoreInvalid || restoreClick == empty) {
            restoreClick = new TodoCompletionCallbackItem(1, onComplete, todo);
            composer.updateRememberedValue(restoreClick);
        }
        ComposeFunction0 onRestoreClick = (ComposeFunction0) restoreClick;
        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
        TextLabel.text("恢复", ContentUtils.paddingSymmetric(
                ClickModifiers.clickable(15, onRestoreClick, emptyModifier, null, false), 8.0F, 4.0F), accent, 0L,
                null, 0L, null, 0L, 0, false, 0, 0, restoreStyle, composer, 6, 0, 65528);
        TextStyle deleteStyle = ComposeHelper.currentTypography(composer).labelStyle;
        long warning = ComposeHelper.currentTheme(composer).warning;
        boolean todoChanged = composer.changedInstance(todo);
        Object deleteClick = composer.rememberedValue();
        if (todoChanged || deleteClick == empty) {
            deleteClick = new TodoCompletionCallbackItem(2, todo, this.onDelete);
            composer.updateRememberedValue(deleteClick);
        }
        TextLabel.text("删除", ContentUtils.paddingSymmetric(
                ClickModifiers.clickable(15, (ComposeFunction0) deleteClick, emptyModifier, null, false), 8.0F, 4.0F),
                warning, 0L, null, 0L, null, 0L, 0, false, 0, 0, deleteStyle, composer, 6, 0, 65528);
        // Closes the row node first, then the replace group opened after the skip check.
        composer.endGroup(true);
        composer.endGroup(false);
        return Unit.INSTANCE;
    }
}
