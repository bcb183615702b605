/*
 * Builds a vertical editor column for a title and a completion suffix. It holds a title text
 * field, a row with a hint and an insert button, a suffix heading, a note and a field, a preview
 * card, and a save button. A warning appears below the button when there are unsaved changes.
 * Every value arrives through the constructor fields, and edits leave only through the callbacks.
 * Callback wrappers are kept in the composer's slot table, so later recompositions reuse them
 * until their inputs change.
 */
package unnamed;

import android.content.Context;

public final class TitleSuffixEditor implements TriFunction {
    public final String title;
    public final ComposeFunction1 onTitleChange;
    public final TextColors textStyle;
    public final TextFieldStyle textFieldStyle;
    public final TitleStyle titleColors;
    public final String suffix;
    public final ComposeFunction1 onSuffixChange;
    public final ActionFunction onSave;
    /**
     * When true, this enables the save button, changes the button label lambda and adds the
     * unsaved-changes warning. When false, the button is disabled and an empty group takes the
     * warning's place.
     */
    public final boolean hasUnsavedChanges;
    public final String eventName;
    public final PreviewData suffixColors;
    public final Context context;

    public TitleSuffixEditor(String title, ComposeFunction1 onTitleChange, TextColors textStyle, TextFieldStyle textFieldStyle, TitleStyle titleColors, String suffix, ComposeFunction1 onSuffixChange, ActionFunction onSave, boolean hasUnsavedChanges, String eventName, PreviewData suffixColors, Context context) {
        this.title = title;
        this.onTitleChange = onTitleChange;
        this.textStyle = textStyle;
        this.textFieldStyle = textFieldStyle;
        this.titleColors = titleColors;
        this.suffix = suffix;
        this.onSuffixChange = onSuffixChange;
        this.onSave = onSave;
        this.hasUnsavedChanges = hasUnsavedChanges;
        this.eventName = eventName;
        this.suffixColors = suffixColors;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        ContentScope scope = (ContentScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        scope.getClass();
        // The second argument is false only when flags & 17 equals 16. For example, flags 16
        // passes (0, false) and lets the composer skip. Flags 17 or 0 pass true and always run the
        // body.
        if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
            FillModifier fillWidth = ThemeTokens.palette;
            // Every child modifier below derives from the same base, fillWidth. Only the outer
            // column gets the 16 and 8 padding values.
            Modifier padding = ModifierFactory.padded(fillWidth, 16.0f, 8.0f);
            Alignment alignment = AlignmentProvider.align(MaterialDefaults.colors, FocusSupport.VERTICAL_TOP, composer, 0);
            // The hash is later written into the setVersion slot so the node can be identified
            // across recompositions.
            int compoundHashKey = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.localMap();
            Modifier modifierComposed = ComposeHelper.padding(composer, padding);
            ComposerScope.instance.getClass();
            UpdaterKey nodeKey = ComposeNodeSlots.nodeKey;
            // On first composition (inserting) a new node is created from nodeKey, and otherwise
            // the existing node is reused. The start, create or use, then set sequence must stay
            // paired with the matching endGroup(true).
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeKey);
            } else {
                composer.useNode();
            }
            SlotKey setModifier = ComposeNodeSlots.setModifier;
            // The four slot writes run in a fixed order: alignment, local map, hash and key, then
            // composed modifier. The row node below repeats the same order.
            ColumnHelper.set(setModifier, composer, alignment);
            SlotKey setDensity = ComposeNodeSlots.setDensity;
            ColumnHelper.set(setDensity, composer, localMap);
            Integer num = compoundHashKey;
            SlotKey setVersion = ComposeNodeSlots.setVersion;
            ColumnHelper.set(setVersion, composer, num);
            ComposeKey keyHolder = ComposeNodeSlots.keyHolder;
            ColumnHelper.useKey(composer, keyHolder);
            SlotKey setMeasurePolicy = ComposeNodeSlots.setMeasurePolicy;
            ColumnHelper.set(setMeasurePolicy, composer, modifierComposed);

            // Title input
            Modifier titleFieldModifier = ModifierFactory.padding(fillWidth, 0.0f, 8.0f, 0.0f, 0.0f, 13);
            ComposeFunction1 onTitleChange = this.onTitleChange;
            boolean changed = composer.changed(onTitleChange);
            Object titleValue = composer.rememberedValue();
            EmptyValue empty = RememberDefaults.empty;
            // The wrapper is rebuilt when onTitleChange differs from the last composition or when
            // the slot is still empty on first composition. Otherwise the remembered instance is
            // reused.
            if (changed || titleValue == empty) {
                titleValue = new ValidatingCallback(5, onTitleChange);
                composer.updateRememberedValue(titleValue);
            }
            ComposeFunction1 editText = (ComposeFunction1) titleValue;
            TitleStyle colors = this.titleColors;
            ComposeFunction2 titleLabel = CommonComposables.compose(-1197000262, new FieldLabel(colors, 0), composer);
            String title = this.title;
            TextColors fieldShape = this.textStyle;
            TextFieldStyle fieldStyle = this.textFieldStyle;
            // The title field shares fieldShape and fieldStyle with the suffix field. They differ
            // only in the flag and count arguments (false and 2 here, true and 0 there) and the
            // flag words.
            ColumnHelper.textField(title, editText, titleFieldModifier, false, null, null, titleLabel, null, false, null, null, null, false, 2, 0, fieldShape, fieldStyle, composer, 12583296, 113246208, 1703800);

            // Row with the "insert placeholder" hint and button
            VerticalAlignment centerVertically = FocusSupport.HORIZONTAL_CENTER;
            Modifier rowModifier = ModifierFactory.padding(fillWidth, 0.0f, 2.0f, 0.0f, 0.0f, 13);
            // The row's content runs from the start and is centred on the cross axis. The value 48
            // is passed as the flag word.
            IconPainter rowPolicy = IconDefaults.painter(MaterialDefaults.start, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap rowLocalMap = composer.localMap();
            Modifier rowComposed = ComposeHelper.padding(composer, rowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeKey);
            } else {
                composer.useNode();
            }
            ColumnHelper.set(setModifier, composer, rowPolicy);
            ColumnHelper.set(setDensity, composer, rowLocalMap);
            // This one call does the hash write and key use that the outer node did in two
            // separate steps.
            NodeUpdater.setCompoundHash(rowKeyHash, composer, setVersion, composer, keyHolder);
            ColumnHelper.set(setMeasurePolicy, composer, rowComposed);
            LocalKey localKey = LocalProvider.titleKey;
            // The text styles come from the LocalContainer under titleKey. Each label reads it
            // again, so a change to that local affects all of them.
            TextStyle hintStyle = ((LocalContainer) composer.consume(localKey)).textStyles.bodyStyle;
            TextLabel.text("插入占位符", null, ColorRoles.mutedColor(colors), 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 65530);
            // A non-short-circuit | makes both changed calls run. Each call records its value in
            // the slot table, so skipping the second would shift the slots read afterwards.
            boolean placeholderChanged = composer.changed(title) | composer.changed(onTitleChange);
            Object insertAction = composer.rememberedValue();
            if (placeholderChanged || insertAction == empty) {
                // This captures both the current title and onTitleChange. A change to either
                // rebuilds the action, so the button never acts on a stale title.
                insertAction = new PairHolder(26, title, onTitleChange);
                composer.updateRememberedValue(insertAction);
            }
            Buttons.textButton((ActionFunction) insertAction, null, false, null, null, new SizeUtils(8.0f, 0.0f, 8.0f, 0.0f), CommonComposables.compose(-1027713390, new ColoredContent(colors, 1), composer), composer, 817889280, 382);
            // This closes the row node opened above, and finishRow then completes the row.
            composer.endGroup(true);
            Buttons.finishRow(0, composer);

            // Suffix section
            TextStyle sectionStyle = ((LocalContainer) composer.consume(localKey)).textStyles.titleStyle;
            long labelColor = colors.labelColor;
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            // The heading starts from EmptyModifier, not fillWidth, so it gets only the 12 top
            // padding and no width modifier.
            TextLabel.text("完成后后缀", ModifierFactory.padding(modifier, 0.0f, 12.0f, 0.0f, 0.0f, 13), labelColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, sectionStyle, composer, 54, 0, 65528);
            TextStyle noteStyle = ((LocalContainer) composer.consume(localKey)).textStyles.bodyStyle;
            long noteColor = colors.hintColor;
            // The note says the finished title is the event plus this suffix. The card below
            // receives eventName for that combination.
            TextLabel.text("完成后标题 = 事件 + 此后缀", ModifierFactory.padding(modifier, 0.0f, 2.0f, 0.0f, 0.0f, 13), noteColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, noteStyle, composer, 54, 0, 65528);
            Modifier suffixFieldModifier = ModifierFactory.padding(fillWidth, 0.0f, 8.0f, 0.0f, 0.0f, 13);
            ComposeFunction1 onSuffixChange = this.onSuffixChange;
            boolean suffixChanged = composer.changed(onSuffixChange);
            Object suffixValue = composer.rememberedValue();
            // This uses the same remember rule as the title wrapper, keyed only on onSuffixChange.
            if (suffixChanged || suffixValue == empty) {
                suffixValue = new ValidatingCallback(6, onSuffixChange);
                composer.updateRememberedValue(suffixValue);
            }
            ComposeFunction1 editSuffix = (ComposeFunction1) suffixValue;
            ComposeFunction2 suffixLabel = CommonComposables.compose(1819873443, new FieldLabel(colors, 1), composer);
            ColumnHelper.textField(this.suffix, editSuffix, suffixFieldModifier, false, null, null, suffixLabel, null, false, null, null, null, true, 0, 0, fieldShape, fieldStyle, composer, 12583296, 12582912, 1965944);

            // Preview card
            TextColors previewShape = TextColorsFactory.create(14.0f);
            long previewColor = ColorRoles.cardColor(colors);
            // The card content gets colors, eventName, suffixColors and context. The value 5 is
            // passed along with them.
            TextFieldHelper.text(ModifierFactory.padding(fillWidth, 0.0f, 12.0f, 0.0f, 0.0f, 13), previewShape, previewColor, 0L, 0.0f, CommonComposables.compose(-1383722984, new SuffixContent(colors, this.eventName, this.suffixColors, this.context, 5), composer), composer, 12582918, 120);

            // Save button
            TextColors buttonShape = TextColorsFactory.pill;
            SizeUtils contentPadding = ButtonStyles.contentPadding;
            // Enabled colors come from colors, and disabled colors from ColorRoles. This matters
            // because enablement follows hasUnsavedChanges.
            ButtonColors buttonColors = ButtonStyles.colors(colors.buttonContainerColor, colors.buttonContentColor, ColorRoles.disabledContainerColor(colors), ColorRoles.disabledContentColor(colors), composer, 0);
            // The button height is 44, applied after the 12 top padding on the shared base.
            Modifier buttonModifier = ThemeTokens.size(ModifierFactory.padding(fillWidth, 0.0f, 12.0f, 0.0f, 0.0f, 13), 44.0f);
            boolean hasUnsavedChanges = this.hasUnsavedChanges;
            ComposeFunction2 buttonLabel = CommonComposables.compose(1715953507, new ReferenceUpdaters(hasUnsavedChanges, 3), composer);
            // hasUnsavedChanges is the enabled argument, so onSave can fire only while there is
            // something unsaved.
            Buttons.button(this.onSave, buttonModifier, hasUnsavedChanges, buttonShape, buttonColors, null, null, buttonLabel, composer, 805306416, 480);
            // Each branch opens a replace group with its own key, so the composer can swap the
            // warning in and out. The else branch opens and closes an empty group to keep the
            // group structure balanced.
            if (hasUnsavedChanges) {
                composer.startReplaceGroup(589461378);
                TextStyle warningStyle = ((LocalContainer) composer.consume(localKey)).textStyles.bodyStyle;
                long warningColor = ColorRoles.mutedColor(colors);
                // The warning says unsaved edits are not yet used by notifications and are lost
                // when leaving the page.
                TextLabel.text("有改动尚未保存，通知仍用上一次保存的标题；切到别的页会丢失这次修改。", ModifierFactory.padding(modifier, 0.0f, 6.0f, 0.0f, 0.0f, 13), warningColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, warningStyle, composer, 54, 0, 65528);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(589791311);
                composer.endGroup(false);
            }
            // This closes the outer column node.
            composer.endGroup(true);
        } else {
            // Skipping leaves the previously emitted column unchanged.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
