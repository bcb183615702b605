/*
 * Renders dropdown option menus as composable content in three modes. Modes 0 and 1 walk a list of
 * OptionEntry pairs and draw one menu item per entry. Each item's click runs a cached ItemLambda
 * built from the select callback, the entry key and the shared state. The entry whose key equals
 * selectedIndex is marked with an icon. Mode 2 draws the anchor list item for a SelectionField and
 * an exposed menu whose open flag is the boolean in state. MenuItemsContent fills the menu using
 * the same index, callback and state.
 */
package unnamed;

import java.util.List;

public final class ItemListContent implements TriFunction {
    public final int variant;
    public final Object source;
    public final ComposeFunction1 onSelect;
    public final int selectedIndex;
    /**
     * Shared boolean state. Mode 2 reads it as the menu's expanded flag, and every mode passes it
     * into its click or dismiss actions.
     */
    public final MutableState state;

    /**
     * Mode 2 constructor. source must be a SelectionField because mode 2 casts it back.
     */
    public ItemListContent(SelectionField source, MutableState state, int selectedIndex, ComposeFunction1 onSelect) {
        variant = 2;
        this.source = source;
        this.state = state;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Marker empty = ComposerSentinels.EMPTY;
        ComposeFunction1 onSelect = this.onSelect;
        int selectedIndex = this.selectedIndex;
        MutableState state = this.state;
        Object source = this.source;
        boolean fallback = false;
        switch (variant) {
            case 0:
                {
                    // Modes 0 and 1 cast source to List, so an instance that holds a
                    // SelectionField in these modes fails with ClassCastException.
                    Iterable iterable = (List) source;
                    ListItemHolder holder = (ListItemHolder) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    // fallback is false, so this is the same skip test as mode 1: the composer may
                    // skip only when the masked flags equal 16.
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16 ? true : fallback)) {
                        for (OptionEntry optionEntry : (Iterable<OptionEntry>) iterable) {
                            // first holds the Integer key and second the label.
                            int key = ((Number) optionEntry.first).intValue();
                            String label = (String) optionEntry.second;
                            ComposableAction itemText = ComposableLambdas.composableLambda(520872187, new JavaLambda(label, 22), composer);
                            // The non-short-circuit | keeps both change checks running. The click
                            // action is rebuilt when the callback or this entry's key changes;
                            // otherwise it is reused from its slot.
                            boolean changed = composer.changed(onSelect) | composer.changedInt(key);
                            Object clickAction = composer.rememberedValue();
                            if (changed || clickAction == empty) {
                                clickAction = new ItemLambda(onSelect, key, state, 1);
                                composer.updateRememberedValue(clickAction);
                            }
                            // Only the entry whose key equals selectedIndex gets the checked icon.
                            // For example, keys 0, 1, 2 with selectedIndex 1 mark only the second
                            // item, and a selectedIndex that matches no key marks none.
                            EmptyMarker2.dropdownItem(itemText, (ActionFunction) clickAction, null, null, key == selectedIndex ? StringProvider.checkedIcon : null, false, null, null, composer, 6,
                                    492);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Iterable iterable = (List) source;
                    ListItemHolder holder = (ListItemHolder) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                        for (OptionEntry optionEntry : (Iterable<OptionEntry>) iterable) {
                            int key = ((Number) optionEntry.first).intValue();
                            String label = (String) optionEntry.second;
                            ComposableAction itemText = ComposableLambdas.composableLambda(2071176133, new JavaLambda(label, 21), composer);
                            boolean changed = composer.changed(onSelect) | composer.changedInt(key);
                            Object clickAction = composer.rememberedValue();
                            if (changed || clickAction == empty) {
                                clickAction = new ItemLambda(onSelect, key, state, 0);
                                composer.updateRememberedValue(clickAction);
                            }
                            // Same as mode 0, but it marks the match with selectedIcon and uses
                            // ItemLambda mode 0.
                            EmptyMarker2.dropdownItem(itemText, (ActionFunction) clickAction, null, null, key == selectedIndex ? StringProvider.selectedIcon : null, false, null, null, composer, 6,
                                    492);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    SelectionField field = (SelectionField) source;
                    DropdownBoxScope boxScope = (DropdownBoxScope) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int flags = (Integer) flagsArg;
                    if ((flags & 6) == 0) {
                        // If the caller left bits 1 and 2 unset, records 4 when the box scope
                        // changed and 2 when it did not. Bit 8 picks whether the check uses
                        // changed or changedInstance.
                        flags |= ((flags & 8) == 0 ? composer.changed(boxScope) : composer.changedInstance(boxScope)) ? 4 : 2;
                    }
                    if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                        int marker = SizeUtils.marker;
                        IconPainter colors = SizeUtils.colors(ColorValues.transparent, composer);
                        // The list item carries the menu anchor modifier, which ties the exposed
                        // menu to it. Its trailing content reads state.
                        Modifier anchor = boxScope.menuAnchor(true);
                        CompositionScope.listItem(StringProvider.menuHeadline, anchor, ComposableLambdas.composableLambda(1790328273, new ItemClickHandler(field, 0), composer), ComposableLambdas.composableLambda(-290255405, new StateContent(state, 17), composer),
                                colors, composer, 199686, 404);
                        boolean expanded = (Boolean) state.getValue();
                        Object dismissAction = composer.rememberedValue();
                        if (dismissAction == empty) {
                            // The dismiss action captures only state, so it is built once and
                            // kept.
                            dismissAction = new StateAction(state, 11);
                            composer.updateRememberedValue(dismissAction);
                        }
                        ActionFunction onDismiss = (ActionFunction) dismissAction;
                        CompositionLocalKey themeKey = LocalProvider.theme;
                        ShapeSpec menuShape = ((LocalContainer) composer.consume(themeKey)).shapes.menuShape;
                        ThemeColors themeColors = ((LocalContainer) composer.consume(themeKey)).colors;
                        ShapeSpec defaultShape = ShapeDefaults.defaultShape;
                        // Menu shape and surface colour come from the theme local. The menu is
                        // open while expanded is true.
                        boxScope.exposedMenu(expanded, onDismiss, null, null, false, menuShape, themeColors.surface, 8.0F, ComposableLambdas.composableLambda(839190958, new MenuItemsContent(selectedIndex, onSelect, state), composer),
                                composer, 100663344, 6 | flags << 3 & 0x70);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Constructor that takes the variant explicitly, used for modes 0 and 1 with a list of
     * OptionEntry. Passing 2 here would make invoke cast the list to SelectionField and fail.
     */
    public ItemListContent(List list, ComposeFunction1 onSelect, int selectedIndex, MutableState state, int variant) {
        this.variant = variant;
        source = list;
        this.onSelect = onSelect;
        this.selectedIndex = selectedIndex;
        this.state = state;
    }
}
