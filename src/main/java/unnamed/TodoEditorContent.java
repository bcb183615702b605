/*
 * Draws a to-do editor screen when the composer says this group must run. It builds a scrolling
 * column holding a heading, a text field bound to inputText, an optional pending-count card, a
 * past date or time warning, the entry list (only for non-blank input) and a save button. After
 * the column closes, it may open six dialogs (start date, end date, time, title, note, tag), each
 * gated by its show flag and by selectedIndex lying inside editorEntries. Dialog values come from
 * index-keyed draft maps, falling back to parsed entries and then editor entries. Callbacks are
 * cached through rememberedValue, so remembered slots must be read in the same order on every
 * pass.
 */
package unnamed;

import android.content.Context;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds every state holder and callback for one screen; invoke reads them on each pass, and the
 * actions and dialog contents it builds share the same draft maps, show flags and selectedIndex.
 */
public final class TodoEditorContent implements ComposeFunction2 {
    /**
     * Entries drawn in the list and the last fallback for dialog values; its size bounds
     * selectedIndex before any dialog is drawn.
     */
    public final List editorEntries;
    /**
     * Scanned for datePassed and timePassed to choose the warning, and used as the middle fallback
     * for start and end dates, read through Lists.getOrNull so an index past its end gives null.
     */
    public final List parsedEntries;
    public final boolean isEditing;
    public final ComposeFunction0 onSave;
    public final ValueState inputText;
    public final ComposeFunction1 onInputChange;
    /**
     * Shown in a card only while editing and only when greater than zero.
     */
    public final int pendingCount;
    /**
     * While true, the save button is disabled even for non-blank input.
     */
    public final boolean isSaving;
    public final ValueState countState;
    /**
     * Maps an entry index to a chosen LocalDate; an index with no entry falls back to the parsed
     * entry, then the editor entry.
     */
    public final ValueState dateDrafts;
    public final ValueState endDateDrafts;
    public final ValueState timeDrafts;
    public final ValueState titleDrafts;
    public final ValueState noteDrafts;
    public final ValueState tagDrafts;
    public final ValueState detailsExpanded;
    /**
     * Index of the entry every dialog edits; each dialog checks it against editorEntries.size()
     * and draws nothing when it is out of range.
     */
    public final IndexState selectedIndex;
    /**
     * When true, the start-date dialog is drawn; it is also handed to an OpenPickerAction and to
     * the dismiss StateAction built below.
     */
    public final ValueState showDatePicker;
    public final ValueState showEndDatePicker;
    public final ValueState showTimePicker;
    public final ValueState showTitleDialog;
    public final ValueState showNoteDialog;
    public final ValueState showTagDialog;
    public final PickerStyle pickerStyle;

    /**
     * Stores each argument as given, without checks.
     */
    public TodoEditorContent(List editorEntries, List parsedEntries, boolean isEditing, ComposeFunction0 onSave,
            ValueState inputText, ComposeFunction1 onInputChange, int pendingCount, boolean isSaving,
            ValueState countState, ValueState dateDrafts, ValueState endDateDrafts, ValueState timeDrafts,
            ValueState titleDrafts, ValueState noteDrafts, ValueState tagDrafts, ValueState detailsExpanded,
            IndexState selectedIndex, ValueState showDatePicker, ValueState showEndDatePicker,
            ValueState showTimePicker, ValueState showTitleDialog, ValueState showNoteDialog,
            ValueState showTagDialog, PickerStyle pickerStyle) {
        this.editorEntries = editorEntries;
        this.parsedEntries = parsedEntries;
        this.isEditing = isEditing;
        this.onSave = onSave;
        this.inputText = inputText;
        this.onInputChange = onInputChange;
        this.pendingCount = pendingCount;
        this.isSaving = isSaving;
        this.countState = countState;
        this.dateDrafts = dateDrafts;
        this.endDateDrafts = endDateDrafts;
        this.timeDrafts = timeDrafts;
        this.titleDrafts = titleDrafts;
        this.noteDrafts = noteDrafts;
        this.tagDrafts = tagDrafts;
        this.detailsExpanded = detailsExpanded;
        this.selectedIndex = selectedIndex;
        this.showDatePicker = showDatePicker;
        this.showEndDatePicker = showEndDatePicker;
        this.showTimePicker = showTimePicker;
        this.showTitleDialog = showTitleDialog;
        this.showNoteDialog = showNoteDialog;
        this.showTagDialog = showTagDialog;
        this.pickerStyle = pickerStyle;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        int changed = (Integer) changedArg;
        // The second argument is false only when the low two bits are exactly 2; when
        // shouldExecute returns false the whole body is skipped with skipToGroupEnd.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            BaseModifier base = SizeModifiers.BASE;
            // Wraps the base modifier in a vertical scroll using remembered scroll state, then
            // pads it by 20 and 16; children are spaced 12 apart with start alignment.
            UiModifier columnModifier = PaddingModifiers.padding(
                    ScrollModifiers.verticalScroll(base, ScrollModifiers.rememberScrollState(composer)), 20.0F, 16.0F);
            ColumnPolicy policy = Columns.policy(new SpacedBy(12.0F, new HorizontalAlign(0)), Alignments.START,
                    composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues localValues = composer.currentLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
            NodeConstructor constructor = UiNodeSetters.CONSTRUCTOR;
            // Opens the column node; a new node is created only while the composer is inserting,
            // otherwise the existing node is reused. The matching end(true) comes after the save
            // button.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // Measure policy, locals, key hash and modifier are pushed onto the node on every
            // pass, so a changed modifier or policy reaches the reused node.
            ComposeCalls.set(UiNodeSetters.SET_MEASURE_POLICY, composer, policy);
            ComposeCalls.set(UiNodeSetters.SET_LOCAL_MAP, composer, localValues);
            Integer keyHashBoxed = keyHash;
            ComposeCalls.set(UiNodeSetters.SET_KEY_HASH, composer, keyHashBoxed);
            ComposeCalls.update(composer, UiNodeSetters.UPDATE_NODE);
            ComposeCalls.set(UiNodeSetters.SET_MODIFIER, composer, materialized);
            boolean editing = isEditing;
            // Chooses one of two fixed headings from isEditing.
            String heading = editing ? "\u7f16\u8f91\u5f85\u529e" : "\u6dfb\u52a0\u5f85\u529e";
            TextViews.text(heading, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, Theme.typography(composer).title,
                    composer, 0, 0, 131070);
            ValueState inputText = this.inputText;
            String value = (String) inputText.getValue();
            CompositionLocalKey themeKey = ThemeLocals.LOCAL_THEME;
            CornerShape fieldShape = ((ThemeValues) composer.consume(themeKey)).shapes.medium;
            long accent = Theme.colors(composer).accent;
            long muted = ColorUtils.muted(Theme.colors(composer));
            TextFieldColorSet fieldColors = FieldColors.textFieldColors(ColorUtils.surface(Theme.colors(composer)),
                    ColorUtils.surface(Theme.colors(composer)), accent, muted, composer);
            KeyboardConfig keyboardConfig = new KeyboardConfig(119);
            ComposeFunction0 onSave = this.onSave;
            // The key action wrapping onSave is rebuilt only when onSave changed or nothing was
            // remembered yet, so the field keeps one callback instance between passes.
            boolean saveChanged = composer.changed(onSave);
            Object keyActionValue = composer.rememberedValue();
            EmptyMarker empty = Remembered.EMPTY;
            if (saveChanged || keyActionValue == empty) {
                keyActionValue = new InvokeOnKeyAction(0, onSave);
                composer.updateRememberedValue(keyActionValue);
            }
            ComposeFunction1 keyAction = (ComposeFunction1) keyActionValue;
            KeyActions keyActions = new KeyActions(62, keyAction);
            boolean inputChanged = composer.changed(inputText);
            ComposeFunction1 onInputChange = this.onInputChange;
            // The bitwise | makes both changed calls run every pass; the handler is rebuilt when
            // either inputText or onInputChange differs from last time.
            boolean handlerChanged = inputChanged | composer.changed(onInputChange);
            Object handlerValue = composer.rememberedValue();
            if (handlerChanged || handlerValue == empty) {
                handlerValue = new TextChangeHandler(0, onInputChange, inputText);
                composer.updateRememberedValue(handlerValue);
            }
            ComposeFunction1 textHandler = (ComposeFunction1) handlerValue;
            IconVector editIcon = AppIcons.EDIT;
            ReadableState inputState = inputText;
            // Shows the current inputText value with the edit icon; edits go through textHandler
            // and the keyboard action through keyActions.
            ComposeCalls.textField(value, textHandler, base, false, null, null, editIcon, null, false, null,
                    keyboardConfig, keyActions, false, 0, 0, fieldShape, fieldColors, composer, 12583296, 12779520,
                    1867640);
            int count;
            // Example: editing with pendingCount 3 draws the card; pendingCount 0 or not editing
            // opens an empty group instead. Both branches open a replace group, so the slot layout
            // stays the same whichever branch runs.
            if (editing && (count = pendingCount) > 0) {
                composer.startReplaceGroup(-869530409);
                Cards.card(base, ((ThemeValues) composer.consume(themeKey)).shapes.medium,
                        ColorUtils.surface(Theme.colors(composer)), 0L, 0.0F,
                        ComposeHelpers.lambda(861958289, new CountCardContent(count, 0, countState), composer),
                        composer, 12582918, 120);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-868486329);
                composer.end(false);
            }
            List parsed = this.parsedEntries;
            boolean noParsed = parsed.isEmpty();
            // Stays null unless the end-date dialog finds a start date; it is declared here but
            // only set inside that dialog's branch.
            Long startMillis = null;
            // Warn when a parsed entry has a date or time that already passed
            String warning;
            // The labeled blocks act as early exits. The first parsed entry with datePassed picks
            // the date warning and skips the time scan; failing that, the first with timePassed
            // picks the time warning; otherwise warning is null. With one entry past its date and
            // another past its time, only the date warning shows.
            found: {
                datesChecked: {
                    // An empty list skips straight to the time scan, which is also empty, so
                    // warning ends up null.
                    if (!noParsed) {
                        Iterator iterator = parsed.iterator();
                        // Stops on the first entry with datePassed set; running out of entries
                        // breaks to the time scan.
                        do {
                            if (!iterator.hasNext()) {
                                break datesChecked;
                            }
                        } while (!((TodoEntry) iterator.next()).datePassed);
                        warning = "\u65e5\u671f\u5df2\u8fc7\uff0c\u6362\u4e2a\u672a\u6765\u7684\u65e5\u671f";
                        break found;
                    }
                }
                timesChecked: {
                    if (!parsed.isEmpty()) {
                        Iterator iterator = parsed.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break timesChecked;
                            }
                        } while (!((TodoEntry) iterator.next()).timePassed);
                        warning = "\u65f6\u95f4\u5df2\u8fc7\uff0c\u6362\u4e2a\u672a\u6765\u7684\u65f6\u95f4";
                        break found;
                    }
                }
                warning = null;
            }
            // The warning uses the theme's error color and caption style; without a warning an
            // empty group keeps the slot layout stable.
            if (warning != null) {
                composer.startReplaceGroup(-868032613);
                CompositionLocalKey warningThemeKey = ThemeLocals.LOCAL_THEME;
                TextViews.text(warning, null, ((ThemeValues) composer.consume(warningThemeKey)).colors.error, 0L, null,
                        0L, null, 0L, 0, false, 0, 0,
                        ((ThemeValues) composer.consume(warningThemeKey)).typography.caption, composer, 0, 0, 131066);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-867836569);
                composer.end(false);
            }
            // Input that is empty or only whitespace hides the entry list; the same test gates the
            // save button below.
            boolean blank = Strings.isBlank((String) inputState.getValue());
            List entries = this.editorEntries;
            ValueState dateDrafts = this.dateDrafts;
            ValueState endDateDrafts = this.endDateDrafts;
            ReadableState timeDrafts = this.timeDrafts;
            ValueState titleDrafts = this.titleDrafts;
            ValueState noteDrafts = this.noteDrafts;
            ValueState tagDrafts = this.tagDrafts;
            IndexState selectedIndex = this.selectedIndex;
            ValueState showDatePicker = this.showDatePicker;
            ValueState showEndDatePicker = this.showEndDatePicker;
            ValueState showTimePicker = this.showTimePicker;
            ValueState showTitleDialog = this.showTitleDialog;
            ValueState showNoteDialog = this.showNoteDialog;
            ValueState showTagDialog = this.showTagDialog;
            if (!blank) {
                composer.startReplaceGroup(-867565319);
                Map dates = (Map) dateDrafts.getValue();
                Map endDates = (Map) endDateDrafts.getValue();
                Map times = (Map) timeDrafts.getValue();
                Map titles = (Map) titleDrafts.getValue();
                Map notes = (Map) noteDrafts.getValue();
                Map tags = (Map) tagDrafts.getValue();
                ValueState expanded = this.detailsExpanded;
                boolean expandedValue = (Boolean) expanded.getValue();
                // Remembered with no change key, so the toggle is built on the first pass only and
                // keeps the detailsExpanded holder it captured then.
                Object toggleValue = composer.rememberedValue();
                if (toggleValue == empty) {
                    toggleValue = new StateAction(expanded, 9);
                    composer.updateRememberedValue(toggleValue);
                }
                ComposeFunction0 onToggle = (ComposeFunction0) toggleValue;
                Object openDateValue = composer.rememberedValue();
                if (openDateValue == empty) {
                    // Each OpenPickerAction pairs selectedIndex with one show flag and a distinct
                    // last argument from 0 to 5. All six are remembered once without keys, and
                    // their order here fixes their slots.
                    openDateValue = new OpenPickerAction(selectedIndex, showDatePicker, 0);
                    composer.updateRememberedValue(openDateValue);
                }
                ComposeFunction1 onOpenDate = (ComposeFunction1) openDateValue;
                Object openEndDateValue = composer.rememberedValue();
                if (openEndDateValue == empty) {
                    openEndDateValue = new OpenPickerAction(selectedIndex, showEndDatePicker, 1);
                    composer.updateRememberedValue(openEndDateValue);
                }
                ComposeFunction1 onOpenEndDate = (ComposeFunction1) openEndDateValue;
                Object openTimeValue = composer.rememberedValue();
                if (openTimeValue == empty) {
                    openTimeValue = new OpenPickerAction(selectedIndex, showTimePicker, 2);
                    composer.updateRememberedValue(openTimeValue);
                }
                ComposeFunction1 onOpenTime = (ComposeFunction1) openTimeValue;
                Object openTitleValue = composer.rememberedValue();
                if (openTitleValue == empty) {
                    openTitleValue = new OpenPickerAction(selectedIndex, showTitleDialog, 3);
                    composer.updateRememberedValue(openTitleValue);
                }
                ComposeFunction1 onOpenTitle = (ComposeFunction1) openTitleValue;
                Object openNoteValue = composer.rememberedValue();
                if (openNoteValue == empty) {
                    openNoteValue = new OpenPickerAction(selectedIndex, showNoteDialog, 4);
                    composer.updateRememberedValue(openNoteValue);
                }
                ComposeFunction1 onOpenNote = (ComposeFunction1) openNoteValue;
                Object openTagValue = composer.rememberedValue();
                if (openTagValue == empty) {
                    openTagValue = new OpenPickerAction(selectedIndex, showTagDialog, 5);
                    composer.updateRememberedValue(openTagValue);
                }
                // Hands the list this pass's draft maps, the expanded flag, the toggle and the six
                // open callbacks, in the same order as the dialogs below.
                TodoEditorParts.entryList(entries, editing, dates, endDates, times, titles, notes, tags, expandedValue,
                        onToggle, onOpenDate, onOpenEndDate, onOpenTime, onOpenTitle, onOpenNote,
                        (ComposeFunction1) openTagValue, composer, 805306368);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-866106521);
                composer.end(false);
            }
            // Example: "buy milk" with isSaving false enables the button; "  " or any input while
            // saving disables it.
            boolean enabled = !Strings.isBlank((String) inputState.getValue()) && !this.isSaving;
            CornerShape buttonShape = Shapes.ROUNDED;
            StaticToken buttonToken = ButtonColorDefaults.DEFAULT_TOKEN;
            CompositionLocalKey buttonThemeKey = ThemeLocals.LOCAL_THEME;
            ThemeColors containerColors = ((ThemeValues) composer.consume(buttonThemeKey)).colors;
            long containerColor = containerColors.buttonContainer;
            ThemeColors contentColors = ((ThemeValues) composer.consume(buttonThemeKey)).colors;
            // Container and content colors come from the theme's button colors; the disabled pair
            // is derived from the theme colors through ColorUtils.
            ButtonColorSet buttonColors = ButtonColorDefaults.colors(containerColor, contentColors.buttonContent,
                    ColorUtils.disabledContainer(((ThemeValues) composer.consume(buttonThemeKey)).colors),
                    ColorUtils.disabledContent(((ThemeValues) composer.consume(buttonThemeKey)).colors), composer, 0);
            UiModifier buttonModifier = SizeModifiers.height(SizeModifiers.BASE, 52.0F);
            // Rebuilt only when onSave changed or nothing was remembered yet, like the key action
            // above.
            boolean clickChanged = composer.changed(onSave);
            Object clickValue = composer.rememberedValue();
            if (clickChanged || clickValue == empty) {
                clickValue = new ClickHandler(0, onSave);
                composer.updateRememberedValue(clickValue);
            }
            TodoEditorParts.button((ComposeFunction0) clickValue, buttonModifier, enabled, buttonShape, buttonColors,
                    null, null, ComposeHelpers.lambda(732162507, new SaveButtonLabel(editing, 0), composer), composer,
                    805306416, 480);
            // Closes the column node, so every dialog below is emitted after it, outside the
            // scrolling column.
            composer.end(true);
            boolean showDate = (Boolean) showDatePicker.getValue();
            PickerStyle style = pickerStyle;
            if (showDate) {
                int size = entries.size();
                int index = selectedIndex.get();
                // Example: with 3 entries, index 3 or -1 draws nothing; only 0 to 2 open the
                // dialog.
                if (index >= 0 && index < size) {
                    composer.startReplaceGroup(28108998);
                    // Start date lookup order is the draft map, then the parsed entry at that
                    // index, then the editor entry; a missing or null value falls through to the
                    // next source.
                    LocalDate date = (LocalDate) ((Map) dateDrafts.getValue()).get(selectedIndex.get());
                    if (date == null) {
                        TodoEntry parsedEntry = (TodoEntry) Lists.getOrNull(selectedIndex.get(), parsed);
                        if (parsedEntry != null) {
                            date = parsedEntry.date;
                        } else {
                            date = null;
                        }
                        if (date == null) {
                            date = ((TodoEntry) entries.get(selectedIndex.get())).date;
                        }
                    }
                    ZoneId zone = DateUtils.ZONE;
                    // Turns the day into milliseconds at UTC midnight, e.g. epoch day 19000 gives
                    // 19000 × 86400000 = 1641600000000; with no date from any source, today's date
                    // is used.
                    Long initialMillis = (date == null ? DateUtils.today() : date).toEpochDay() * 86400000L;
                    PickerMode mode = TodoEditorParts.DEFAULT_MODE;
                    StaticToken pickerToken = DatePickerTokens.DEFAULT;
                    YearRange yearRange = PickerDefaults.YEAR_RANGE;
                    Locale locale = ((LocaleHolder) composer.consume(UiLocals.LOCAL_LOCALE)).locale;
                    Object[] inputs = new Object[0];
                    StateSaver saver = Savers.saver(new StateSaveFunction(20, (byte) 0),
                            new LocaleRestoreFunction(9, locale));
                    // initialMillis is checked twice, matching its two uses in the factory; the
                    // factory is re-remembered when the millis, year range or locale change, while
                    // rememberSaveable itself gets no inputs.
                    boolean stateChanged = composer.changed(initialMillis) | composer.changed(initialMillis)
                            | composer.changedInstance(yearRange) | composer.changedInt(0) | composer.changed(locale);
                    Object factory = composer.rememberedValue();
                    if (stateChanged || factory == empty) {
                        factory = new DatePickerStateFactory(initialMillis, initialMillis, yearRange, locale, 2);
                        composer.updateRememberedValue(factory);
                    }
                    // The mode is set to DEFAULT_MODE on every pass, overriding whatever mode the
                    // saved state held.
                    DateStateBase pickerState = (SingleDateState) SaveableStates.rememberSaveable(inputs, saver,
                            (ComposeFunction0) factory, composer, 0);
                    ((StateRecordValue) pickerState.modeState).setValue(mode);
                    Object dismissValue = composer.rememberedValue();
                    if (dismissValue == empty) {
                        // The dismiss action is built once around showDatePicker with its own last
                        // argument.
                        dismissValue = new StateAction(showDatePicker, 3);
                        composer.updateRememberedValue(dismissValue);
                    }
                    // The confirm slot gets the resolved date, the picker state, the date drafts,
                    // selectedIndex and the show flag; the body draws the picker state with
                    // pickerStyle.
                    DatePickerDialogs.show((ComposeFunction0) dismissValue,
                            ComposeHelpers.lambda(1135988754,
                                    new DatePickerContent(date, pickerState, dateDrafts, selectedIndex, showDatePicker,
                                            1),
                                    composer),
                            null, ComposeHelpers.lambda(828442644, new DialogSlot(showDatePicker, 2), composer), null,
                            null, null, ComposeHelpers.lambda(1266496425, new PickerBody(0, pickerState, style), composer),
                            composer, 100666422);
                    composer.end(false);
                } else {
                    // Uses the same group key as the hidden case, so an out-of-range index and a
                    // closed dialog share one empty group.
                    composer.startReplaceGroup(30037725);
                    composer.end(false);
                }
            } else {
                composer.startReplaceGroup(30037725);
                composer.end(false);
            }
            if ((Boolean) showEndDatePicker.getValue()) {
                int size = entries.size();
                int index = selectedIndex.get();
                if (index >= 0 && index < size) {
                    composer.startReplaceGroup(30423055);
                    // The end date uses the same three-step fallback as the start date, reading
                    // endDate fields.
                    LocalDate endDate = (LocalDate) ((Map) endDateDrafts.getValue()).get(selectedIndex.get());
                    if (endDate == null) {
                        TodoEntry parsedEntry = (TodoEntry) Lists.getOrNull(selectedIndex.get(), parsed);
                        if (parsedEntry != null) {
                            endDate = parsedEntry.endDate;
                        } else {
                            endDate = null;
                        }
                        if (endDate == null) {
                            endDate = ((TodoEntry) entries.get(selectedIndex.get())).endDate;
                        }
                    }
                    // The start date is resolved again, the same way, so the end picker's state
                    // and content can receive it alongside the end date.
                    LocalDate startDate = (LocalDate) ((Map) dateDrafts.getValue()).get(selectedIndex.get());
                    if (startDate == null) {
                        TodoEntry parsedEntry = (TodoEntry) Lists.getOrNull(selectedIndex.get(), parsed);
                        if (parsedEntry != null) {
                            startDate = parsedEntry.date;
                        } else {
                            startDate = null;
                        }
                        if (startDate == null) {
                            startDate = ((TodoEntry) entries.get(selectedIndex.get())).date;
                        }
                    }
                    Long endMillis;
                    // A missing end date gives null millis rather than today, unlike the
                    // start-date dialog.
                    if (endDate != null) {
                        ZoneId zone = DateUtils.ZONE;
                        endMillis = endDate.toEpochDay() * 86400000L;
                    } else {
                        endMillis = null;
                    }
                    if (startDate != null) {
                        ZoneId zone = DateUtils.ZONE;
                        startMillis = startDate.toEpochDay() * 86400000L;
                    }
                    StaticToken rangeToken = RangePickerTokens.DEFAULT;
                    YearRange yearRange = PickerDefaults.YEAR_RANGE;
                    DateFilter dateFilter = PickerDefaults.SELECTABLE_DATES;
                    Locale locale = ((LocaleHolder) composer.consume(UiLocals.LOCAL_LOCALE)).locale;
                    Object[] inputs = new Object[0];
                    StateSaver saver = Savers.saver(new StateSaveFunction(21, (byte) 0),
                            new SelectableRestoreFunction(15, dateFilter, locale));
                    // endMillis appears twice to match its two uses in the factory; startMillis,
                    // year range, filter and locale are also keys.
                    boolean stateChanged = composer.changed(endMillis) | composer.changed(startMillis)
                            | composer.changed(endMillis) | composer.changedInstance(yearRange) | composer.changedInt(0)
                            | composer.changed(dateFilter) | composer.changed(locale);
                    Object factory = composer.rememberedValue();
                    if (stateChanged || factory == empty) {
                        EndDateStateFactory created = new EndDateStateFactory(endMillis, startMillis, endMillis,
                                yearRange, dateFilter, locale);
                        composer.updateRememberedValue(created);
                        factory = created;
                    }
                    EndPickerState endState = (EndPickerState) SaveableStates.rememberSaveable(inputs, saver,
                            (ComposeFunction0) factory, composer, 0);
                    ((StateRecordValue) endState.datesState).setValue(dateFilter);
                    Object dismissValue = composer.rememberedValue();
                    if (dismissValue == empty) {
                        dismissValue = new StateAction(showEndDatePicker, 4);
                        composer.updateRememberedValue(dismissValue);
                    }
                    ComposeFunction0 onDismiss = (ComposeFunction0) dismissValue;
                    // The confirm content gets both resolved dates, the end and start draft maps,
                    // selectedIndex and the show flag.
                    EndDatePickerContent content = new EndDatePickerContent(endState, endDateDrafts, showEndDatePicker,
                            dateDrafts, selectedIndex, endDate, startDate);
                    DatePickerDialogs.show(onDismiss, ComposeHelpers.lambda(441227337, content, composer), null,
                            ComposeHelpers.lambda(1242159051, new DialogSlot(showEndDatePicker, 3), composer), null,
                            null, null, ComposeHelpers.lambda(1305047584, new PickerBody(1, endState, style), composer),
                            composer, 100666422);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(35141565);
                    composer.end(false);
                }
            } else {
                composer.startReplaceGroup(35141565);
                composer.end(false);
            }
            if ((Boolean) showTimePicker.getValue()) {
                int size = entries.size();
                int index = selectedIndex.get();
                if (index >= 0 && index < size) {
                    composer.startReplaceGroup(35266495);
                    // Time lookup skips parsed entries: the draft map first, then the editor
                    // entry.
                    LocalTime time = (LocalTime) ((Map) timeDrafts.getValue()).get(selectedIndex.get());
                    if (time == null) {
                        time = ((TodoEntry) entries.get(selectedIndex.get())).time;
                    }
                    List timeOptions = TimeDefaults.OPTIONS;
                    // With no time from either source, the default minute of day is split into
                    // hours and minutes; e.g. 570 gives 570 / 60 = 9 and 570 % 60 = 30, so 9:30.
                    int defaultMinutes = TimeDefaults
                            .defaultMinuteOfDay((Context) composer.consume(AndroidLocals.LOCAL_CONTEXT));
                    TimeSelection timeState = TimePickers.rememberState(
                            time != null ? time.getHour() : defaultMinutes / 60,
                            time != null ? time.getMinute() : defaultMinutes % 60, composer);
                    Object dismissValue = composer.rememberedValue();
                    if (dismissValue == empty) {
                        dismissValue = new StateAction(showTimePicker, 5);
                        composer.updateRememberedValue(dismissValue);
                    }
                    ComposeHelpers.alertDialog((ComposeFunction0) dismissValue,
                            ComposeHelpers.lambda(233857776,
                                    new TimePickerContent(timeState, timeDrafts, selectedIndex, showTimePicker, 1),
                                    composer),
                            null, ComposeHelpers.lambda(82180654, new DialogSlot(showTimePicker, 4), composer), null,
                            ComposeHelpers.lambda(-145335029, new TimePickerBody(2, timeState), composer), null, 0L,
                            0L, 0L, 0L, null, composer, 1575990, 16308);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(36463901);
                    composer.end(false);
                }
            } else {
                composer.startReplaceGroup(36463901);
                composer.end(false);
            }
            if ((Boolean) showTitleDialog.getValue()) {
                int size = entries.size();
                int index = selectedIndex.get();
                if (index >= 0 && index < size) {
                    composer.startReplaceGroup(36601417);
                    // Title lookup is the draft map first, then the editor entry.
                    String title = (String) ((Map) titleDrafts.getValue()).get(selectedIndex.get());
                    if (title == null) {
                        title = ((TodoEntry) entries.get(selectedIndex.get())).title;
                    }
                    // The local draft is recreated when selectedIndex changes, so switching
                    // entries starts from that entry's title; otherwise text typed in the dialog
                    // survives recomposition.
                    boolean indexChanged = composer.changedInt(selectedIndex.get());
                    Object draftValue = composer.rememberedValue();
                    if (indexChanged || draftValue == empty) {
                        draftValue = ComposeCalls.stateOf(title);
                        composer.updateRememberedValue(draftValue);
                    }
                    ValueState titleDraft = (ValueState) draftValue;
                    Object dismissValue = composer.rememberedValue();
                    if (dismissValue == empty) {
                        dismissValue = new StateAction(showTitleDialog, 6);
                        composer.updateRememberedValue(dismissValue);
                    }
                    // The confirm content (kind 0) gets the local draft, the title drafts map, the
                    // show flag and selectedIndex.
                    ComposeHelpers.alertDialog((ComposeFunction0) dismissValue,
                            ComposeHelpers.lambda(-160546063,
                                    new TextDialogContent(0, titleDraft, titleDrafts, showTitleDialog, selectedIndex),
                                    composer),
                            null, ComposeHelpers.lambda(-312223185, new DialogSlot(showTitleDialog, 5), composer),
                            AppIcons.TITLE, ComposeHelpers.lambda(-539738868, new DialogSlot(titleDraft, 0), composer),
                            null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(37850717);
                    composer.end(false);
                }
            } else {
                composer.startReplaceGroup(37850717);
                composer.end(false);
            }
            boolean showNote = (Boolean) showNoteDialog.getValue();
            // Starts empty, so a tag dialog with no stored tag opens with empty text.
            String tagText = "";
            if (showNote) {
                int size = entries.size();
                int index = selectedIndex.get();
                if (index >= 0 && index < size) {
                    composer.startReplaceGroup(37983428);
                    // A null note from the entry becomes an empty string, so the local draft never
                    // starts as null.
                    String note = (String) ((Map) noteDrafts.getValue()).get(selectedIndex.get());
                    if (note == null) {
                        note = ((TodoEntry) entries.get(selectedIndex.get())).note;
                        if (note == null) {
                            note = "";
                        }
                    }
                    // As with the title, the local note draft is reset only when the selected
                    // index changes.
                    boolean indexChanged = composer.changedInt(selectedIndex.get());
                    Object draftValue = composer.rememberedValue();
                    if (indexChanged || draftValue == empty) {
                        draftValue = ComposeCalls.stateOf(note);
                        composer.updateRememberedValue(draftValue);
                    }
                    ValueState noteDraft = (ValueState) draftValue;
                    Object dismissValue = composer.rememberedValue();
                    if (dismissValue == empty) {
                        dismissValue = new StateAction(showNoteDialog, 7);
                        composer.updateRememberedValue(dismissValue);
                    }
                    ComposeHelpers.alertDialog((ComposeFunction0) dismissValue,
                            ComposeHelpers.lambda(-554949902,
                                    new TextDialogContent(1, noteDraft, noteDrafts, showNoteDialog, selectedIndex),
                                    composer),
                            null, ComposeHelpers.lambda(-706627024, new DialogSlot(showNoteDialog, 6), composer),
                            AppIcons.NOTE, ComposeHelpers.lambda(-934142707, new DialogSlot(noteDraft, 1), composer),
                            null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(39176029);
                    composer.end(false);
                }
            } else {
                composer.startReplaceGroup(39176029);
                composer.end(false);
            }
            if ((Boolean) showTagDialog.getValue()) {
                int size = entries.size();
                int index = selectedIndex.get();
                if (index >= 0 && index < size) {
                    composer.startReplaceGroup(39398175);
                    String stored;
                    // A draft entry wins even when it holds null
                    if (((Map) tagDrafts.getValue()).containsKey(selectedIndex.get())) {
                        // A key mapped to null leaves tagText empty instead of falling back to the
                        // entry's tag.
                        stored = (String) ((Map) tagDrafts.getValue()).get(selectedIndex.get());
                        if (stored != null) {
                            tagText = stored;
                        }
                    } else {
                        stored = ((TodoEntry) entries.get(selectedIndex.get())).tag;
                        if (stored != null) {
                            tagText = stored;
                        }
                    }
                    // The local tag draft is recreated when the selected index changes.
                    boolean indexChanged = composer.changedInt(selectedIndex.get());
                    Object draftValue = composer.rememberedValue();
                    if (indexChanged || draftValue == empty) {
                        draftValue = ComposeCalls.stateOf(tagText);
                        composer.updateRememberedValue(draftValue);
                    }
                    ValueState tagDraft = (ValueState) draftValue;
                    // Recomputed on every pass from the current draft, so it follows typing.
                    // textAdjusted is true only when the trimmed text is non-empty and normalize
                    // returns something different; an empty or whitespace-only draft always gives
                    // false.
                    String trimmed = Strings.trim((String) tagDraft.getValue()).toString();
                    TextPattern pattern = TagFormat.PATTERN;
                    String normalized = TagFormat.normalize((String) tagDraft.getValue());
                    boolean textAdjusted = trimmed.length() > 0 && !normalized.equals(trimmed);
                    Object dismissValue = composer.rememberedValue();
                    if (dismissValue == empty) {
                        dismissValue = new StateAction(showTagDialog, 8);
                        composer.updateRememberedValue(dismissValue);
                    }
                    // The body gets the draft, its normalized form and textAdjusted, so it can
                    // show the adjusted text next to the field.
                    ComposeHelpers.alertDialog((ComposeFunction0) dismissValue,
                            ComposeHelpers.lambda(-949353741,
                                    new TextDialogContent(2, tagDraft, tagDrafts, showTagDialog, selectedIndex),
                                    composer),
                            null, ComposeHelpers.lambda(-1101030863, new DialogSlot(showTagDialog, 7), composer),
                            AppIcons.TAG,
                            ComposeHelpers.lambda(-1328546546,
                                    new NormalizedTextBody(0, tagDraft, normalized, textAdjusted), composer),
                            null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(41518141);
                    composer.end(false);
                }
            } else {
                composer.startReplaceGroup(41518141);
                composer.end(false);
            }
        } else {
            // Reached when shouldExecute returned false; nothing is emitted and the previous
            // output is kept.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
