/*
 * Implements one three-argument function type whose body is picked by `kind`, so a single class
 * can serve as many small callbacks, each closing over one `captured` object. The two-argument
 * constructor sets both fields; the mutex constructor always fixes `kind` at 5 and captures the
 * mutex. Cases 0, 5 and 7 are completion handlers; only case 0 reads an argument, the cause.
 * Case 1 handles a selection change in editable text and returns whether it pushed a new value.
 * Case 8 measures a layout, case 9 builds a key-handling modifier, and the remaining cases emit
 * composable content through the passed `Composer`.
 */
package unnamed;

public final class ComposeLambda implements TriFunction {
    public final int kind;
    public final Object captured;

    public ComposeLambda(MutexImpl mutex, MutexOwner owner) {
        kind = 5;
        this.captured = mutex;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // `kind` never changes after construction, so every call on one instance runs the same
        // branch, and the casts in that branch must match what the caller passes.
        switch (this.kind) {
            case 0: {
                GoasReminders target = (GoasReminders) this.captured;
                Throwable cause = (Throwable) first;
                target.onFailure(cause);
                return Unit.INSTANCE;
            }
            case 1: {
                TextFieldSelectionTarget textField = (TextFieldSelectionTarget) this.captured;
                boolean changed = true;
                int start = (Integer) first;
                int end = (Integer) second;
                boolean isOriginal = (Boolean) third;
                // When `isOriginal` is false the offsets are in transformed-text coordinates and
                // are mapped back through `offsetMapping` before any comparison with the stored
                // selection.
                if (!isOriginal) {
                    start = textField.offsetMapping.toOriginal(start);
                }
                if (!isOriginal) {
                    end = textField.offsetMapping.toOriginal(end);
                }
                if (textField.editable) {
                    long selection = textField.value.selection;
                    int rangeFlag = TextRangeSupport.flag;
                    // The stored selection packs start into the high 32 bits and end into the low
                    // 32 bits. For example, 0x0000000300000007 unpacks to start 3 and end 7, and
                    // the branch runs only when the new range differs from that pair.
                    if (start != (int) (selection >> 32) || end != (int) (selection & 0xffffffffL)) {
                        int min = Math.min(start, end);
                        HandleState none = HandleState.None;
                        // A range is accepted only if both ends lie within 0..text length
                        // inclusive. Anything outside that hides the toolbar, resets the handles
                        // and reports false.
                        if (min >= 0 && Math.max(start, end) <= textField.value.text.content.length()) {
                            // A non-empty range given in transformed coordinates enters selection
                            // mode. A collapsed range, or any range already in original
                            // coordinates, hides the toolbar and clears the handle state instead.
                            if (!isOriginal && start != end) {
                                textField.selectionManager.enterSelectionMode(true);
                            } else {
                                SelectionManager manager = textField.selectionManager;
                                manager.setShowToolbar(false);
                                manager.setHandleState(none);
                            }
                            // The new value keeps the existing text and carries only the new
                            // packed range. `changed` stays true only on this path.
                            textField.textState.onValueChange.invoke(
                                    new TextValue(textField.value.text, SharedBase.packRange(start, end), null));
                        } else {
                            SelectionManager manager = textField.selectionManager;
                            manager.setShowToolbar(false);
                            manager.setHandleState(none);
                            changed = false;
                        }
                    } else {
                        changed = false;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            case 2: {
                String label = (String) this.captured;
                ItemScope scope = (ItemScope) first;
                Composer composer = (Composer) second;
                int flags = (Integer) third;
                // If neither bit of 6 is set, the composer is asked whether `scope` changed, by
                // equality or by identity depending on bit 8, and 4 (changed) or 2 (unchanged) is
                // ORed in. For example, flags 0 with an unchanged scope becomes 2.
                if ((flags & 6) == 0) {
                    flags |= ((flags & 8) == 0 ? composer.changed(scope) : composer.changedInstance(scope)) ? 4 : 2;
                }
                // The second argument is false only when the bits under 0x13 equal exactly 18. If
                // execution is declined, the whole group is skipped.
                if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                    ScopedContainer.render(scope, null, 0.0f, null, 0L, 0L,
                            ComposableLambdas.remember(1905952188, new ContentLambda(label, 7), composer), composer,
                            flags & 0xe | 0x30000000);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                TodoMetadata metadata = (TodoMetadata) this.captured;
                Composer composer = (Composer) second;
                int flags = (Integer) third;

                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // The label text is one of two fixed strings, chosen by `metadata.paused`. The
                    // style is the label style read from the theme local.
                    OgDapps.text(metadata.paused ? "继续" : "暂停", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.consume(ThemeLocals.local)).typography.labelStyle, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                StatsSummary stats = (StatsSummary) this.captured;
                Composer composer = (Composer) second;
                int flags = (Integer) third;

                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // The row is emitted by hand: a measure policy with 10 spacing is built first,
                    // then a node is created when inserting or reused otherwise. The policy,
                    // locals, key hash and modifier are written into it before the children.
                    RowMeasurePolicy policy = RowLayout.measurePolicy(new SpacedArrangement(10.0f, new SharedLambda(0)), AppDimens.topAlignment, composer, 6);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap localMap = composer.currentLocalMap();
                    Modifier modifier = Modifiers.materialize(composer, EmptyModifier.INSTANCE);
                    NodeConstructor constructor = UiNodeFactories.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    ComposeHelper.updateNode(UiNodeFactories.setMeasurePolicy, composer, policy);
                    ComposeHelper.updateNode(UiNodeFactories.setLocalMap, composer, localMap);
                    ComposeHelper.updateNode(UiNodeFactories.setKeyHash, composer, Integer.valueOf(keyHash));
                    ComposeHelper.runUpdate(composer, UiNodeFactories.applyKeyHash);
                    ComposeHelper.updateNode(UiNodeFactories.setModifier, composer, modifier);
                    int weekPrimary = stats.weekPrimary;
                    int weekSecondary = stats.weekSecondary;
                    if (!(1.0f > 0.0D)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
                    }
                    // Each stat item gets weight 1, so the two items split the row width equally.
                    BuildersKt.statItem("本周", weekPrimary, weekSecondary, new WeightModifier(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true), composer, 6);
                    int totalPrimary = stats.totalPrimary;
                    int totalSecondary = stats.totalSecondary;
                    if (!(1.0f > 0.0D)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
                    }
                    BuildersKt.statItem("累计", totalPrimary, totalSecondary, new WeightModifier(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0f, true), composer, 6);
                    // Closes the node opened by `startReusableNode`; the two stat items above
                    // become its children.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                MutexImpl mutex = (MutexImpl) this.captured;
                // The mutex's owner slot is cleared through the `OWNER` updater before `unlock` is
                // called with a null owner.
                MutexImpl.OWNER.set(mutex, null);
                mutex.unlock(null);
                return Unit.INSTANCE;
            }
            case 6: {
                Function2 content = (Function2) this.captured;
                Composer composer = (Composer) second;
                int flags = (Integer) third;
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    content.invoke(composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                PermitHolder holder = (PermitHolder) this.captured;
                holder.release();
                return Unit.INSTANCE;
            }
            case 8: {
                ActionFunction heightProvider = (ActionFunction) this.captured;
                MeasureScope scope = (MeasureScope) first;
                Measurable measurable = (Measurable) second;
                Constraints constraints = (Constraints) third;
                // The minimum height comes from the provider on every measure pass. A NaN value
                // falls back to 0 px before it is clamped to the incoming constraints. For
                // example, 48 dp at density 2 becomes 96 px, then is limited to the allowed height
                // range.
                float minHeight = ((Dp) heightProvider.invoke()).value;
                long packed = constraints.value;
                int height = ConstraintsMath.constrainHeight(!Dp.areEqual(minHeight, Float.NaN) ? scope.roundToPx(minHeight) : 0, packed);
                Placeable placeable = measurable.measure(Constraints.copy(constraints.value, 0, 0, height, 0, 11));
                int placeableWidth = placeable.width;
                int placeableHeight = placeable.height;
                PlaceLambda placement = new PlaceLambda(placeable, 10);
                // The layout takes exactly the child's measured size, and `PlaceLambda` places
                // that child.
                return scope.layout(placeableWidth, placeableHeight, EmptyMaps.EMPTY, placement);
            }
            case 9: {
                SelectionManager manager = (SelectionManager) this.captured;
                Modifier modifier = (Modifier) first;
                Composer composer = (Composer) second;
                composer.startReplaceGroup(1980580247);
                Spacing spacing = (Spacing) composer.consume(CompositionLocals.localSpacing);
                // Three values are remembered in a fixed order: state, handler, filter. The
                // composer returns remembered slots in call order, so reordering or conditionally
                // skipping one would hand later reads the wrong object.
                Object storedState = composer.rememberedValue();
                EmptyMarker empty = ComposerConstants.EMPTY;
                if (storedState == empty) {
                    storedState = ComposeHelper.mutableStateOf(new PackedOffset(0L));
                    composer.updateRememberedValue(storedState);
                }
                MutableState state = (MutableState) storedState;

                boolean managerChanged = composer.changedInstance(manager);
                Object storedHandler = composer.rememberedValue();
                // The handler is rebuilt when the manager instance changes. The key filter below
                // is rebuilt when the spacing value changes. Both share the same remembered offset
                // state.
                if (managerChanged || storedHandler == empty) {
                    storedHandler = new StateLambda(23, manager, state);
                    composer.updateRememberedValue(storedHandler);
                }
                ActionFunction handler = (ActionFunction) storedHandler;

                boolean spacingChanged = composer.changed(spacing);
                Object storedFilter = composer.rememberedValue();
                if (spacingChanged || storedFilter == empty) {
                    storedFilter = new KeyFilterImpl(spacing, state, 0);
                    composer.updateRememberedValue(storedFilter);
                }
                KeyFilter filter = (KeyFilter) storedFilter;
                KeyModifierConfig config = KeyDefaults.DEFAULT;
                Modifier result = Modifiers.withKeyHandler(modifier, new KeyHandlerLambda(5, handler, filter));
                // Closes the replace group opened at the start of this branch, before the modifier
                // is returned.
                composer.end(false);
                return result;
            }
            case 10: {
                SectionHolder section = (SectionHolder) this.captured;
                PaddingScope scope = (PaddingScope) first;
                Composer composer = (Composer) second;
                int flags = (Integer) third;
                // Follows the same flag pattern as case 2, but the scope is always compared by
                // equality.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(scope) ? 4 : 2;
                }
                if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                    // The content is rendered with padding derived from the `PaddingScope`.
                    CommonComposables.renderSection(section.content, PaddingScope.paddingOf(scope), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                RowHolder row = (RowHolder) this.captured;
                PaddingScope scope = (PaddingScope) first;
                Composer composer = (Composer) second;
                int flags = (Integer) third;
                // Uses the same flag handling as case 10 and renders the captured row content
                // instead.
                if ((flags & 6) == 0) {
                    flags |= composer.changed(scope) ? 4 : 2;
                }
                if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
                    CommonComposables.renderRow(row.content, PaddingScope.paddingOf(scope), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public ComposeLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }
}
