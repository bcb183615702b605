/*
 * A two-argument function whose meaning depends on variant, with all variants sharing one items
 * list. Variants 0 to 2 are composable bodies that take a composer and change flags. Variant 0
 * shows a header whose subtitle is a month span taken from the first and last DueItem dates, then
 * the assignment list. Variant 1 shows the list alone. Variant 2 shows an import prompt: a fixed
 * message when the list is empty, otherwise a count line, a spacer and a circular progress element
 * whose content lambda is remembered per items instance. The remaining variant treats items as
 * strings and finds the earliest occurrence of any of them from a start index, returning the
 * position and the match length.
 */
package unnamed;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;

public final class HomeworkImportContent implements BinaryFunction {
    public final int variant;
    public final List items;

    /**
     * This constructor ignores i and always produces variant 1.
     */
    public HomeworkImportContent(final int i, final List items) {
        this.variant = 1;
        this.items = items;
    }

    @Override
    public final Object invoke(final Object firstArg, final Object secondArg) {
        String subtitle = null;
        switch(this.variant) {
            case 0:
                final UiComposer composer = (UiComposer)firstArg;
                final int flags = (int)secondArg;
                // When shouldExecute returns false, skipToGroupEnd keeps the previous output of
                // this group.
                if (composer.shouldExecute(1 & flags, (flags & 0x3) != 0x2)) {
                    // An empty list leaves subtitle null, so the header gets no subtitle. Only the
                    // first and last items are read, so the span follows list order and not the
                    // earliest or latest date.
                    if (!this.items.isEmpty()) {
                        final LocalDate firstDate = ((DueItem) ListUtils.first(this.items)).date;
                        final LocalDate lastDate = ((DueItem) ListUtils.last(this.items)).date;
                        // When the years differ, the two-digit year of the first date comes first,
                        // followed by the first and last months. For example, a first date in
                        // month 11 and a last date in month 3 of a later year give that two-digit
                        // year, then 11, then 3. The year of the last date is never shown.
                        if (firstDate.getYear() != lastDate.getYear()) {
                            final StringBuilder sb = new StringBuilder();
                            sb.append(firstDate.getYear() % 100);
                            sb.append("\u5e74");
                            sb.append(firstDate.getMonthValue());
                            sb.append("\u6708 \u2013 ");
                            sb.append(lastDate.getMonthValue());
                            sb.append("\u6708");
                            subtitle = sb.toString();
                        }
                        else if (firstDate.getMonthValue() == lastDate.getMonthValue()) {
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append(firstDate.getMonthValue());
                            sb2.append("\u6708");
                            subtitle = sb2.toString();
                        }
                        else {
                            final StringBuilder sb3 = new StringBuilder();
                            sb3.append(firstDate.getMonthValue());
                            sb3.append("\u6708 \u2013 ");
                            sb3.append(lastDate.getMonthValue());
                            sb3.append("\u6708");
                            subtitle = sb3.toString();
                        }
                    }
                    UiHelpers.sectionHeader("\u8fd1 15 \u5468", subtitle, composer, 6);
                    DispatcherProvider.spacer(composer, ThemeTokens.padding(IdentityModifier.INSTANCE, 12.0f));
                    UiHelpers.assignmentList(this.items, composer, 0);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            case 1:
                final UiComposer listComposer = (UiComposer)firstArg;
                ((Integer)secondArg).getClass();
                // Variant 1 does not look at the change flags and always redraws the list.
                UiHelpers.assignmentList(this.items, listComposer, ResultUtils.intPadding(1));
                return UnitResult.INSTANCE;
            case 2:
                final UiComposer promptComposer = (UiComposer)firstArg;
                final int promptFlags = (int)secondArg;
                if (promptComposer.shouldExecute(promptFlags & 0x1, (promptFlags & 0x3) != 0x2)) {
                    // Each branch opens a group under its own key, so the slots of the message and
                    // of the list layout stay separate when the list switches between empty and
                    // non-empty.
                    if (this.items.isEmpty()) {
                        promptComposer.startGroup(823147731);
                        DateRangePicker.Text("\u6ca1\u6709\u53ef\u5bfc\u5165\u7684\u4f5c\u4e1a\u3002\n\n\u53ef\u80fd\u539f\u56e0\uff1a\u90fd\u5df2\u5b8c\u6210\u6216\u5df2\u8fc7\u671f\uff0c\u6216\u5f53\u524d\u5b66\u671f\u6ca1\u6709\u53d1\u5e03\u4f5c\u4e1a\u3002", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, promptComposer, 0, 0, 262142);
                        promptComposer.endGroup(false);
                    }
                    else {
                        promptComposer.startGroup(823372357);
                        final LayoutPolicy measurePolicy = AlignmentProvider.provide(MaterialDefaults.topAlignment, FocusSupport.VERTICAL_TOP, promptComposer, 0);
                        final int compositeKeyHash = Long.hashCode(promptComposer.compoundKeyHash);
                        final CompositionScope currentCompositionLocalScope = promptComposer.currentCompositionLocalScope();
                        final UiModifier materialized = ModifierUtils.materialize(promptComposer, IdentityModifier.INSTANCE);
                        ComposerScope.Companion.getClass();
                        final UpdaterKey nodeFactory = ComposeNodeSlots.CONSTRUCTOR;
                        // On the first composition (inserting) a new layout node is created,
                        // otherwise the existing one is reused. The setters that follow then apply
                        // the measure policy, locals, key hash and modifier in a fixed order.
                        promptComposer.startReusableNode();
                        if (promptComposer.inserting) {
                            promptComposer.createNode(nodeFactory);
                        }
                        else {
                            promptComposer.useNode();
                        }
                        ComposeHelper.set(ComposeNodeSlots.SET_MEASURE_POLICY, promptComposer, measurePolicy);
                        ComposeHelper.set(ComposeNodeSlots.SET_LOCALS, promptComposer, currentCompositionLocalScope);
                        ComposeHelper.set(ComposeNodeSlots.SET_KEY_HASH, promptComposer, compositeKeyHash);
                        ComposeHelper.setDefaults(promptComposer, ComposeNodeSlots.SET_DEFAULTS);
                        ComposeHelper.set(ComposeNodeSlots.SET_MODIFIER, promptComposer, materialized);
                        DateRangePicker.Text(ColumnHelper.formatCount(this.items.size(), "\u5171 ", " \u6761\uff0c\u786e\u8ba4\u540e\u4f1a\u52a0\u5165\u5f85\u529e\u5e76\u6392\u597d\u63d0\u9192\uff1a"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((LocalContainer)promptComposer.consume(LocalProvider.LOCAL)).styles.labelStyle, promptComposer, 0, 0, 131070);
                        DispatcherProvider.spacer(promptComposer, ModifierFactory.padding(IdentityModifier.INSTANCE, 0.0f, 8.0f, 0.0f, 0.0f, 13));
                        final UiModifier rotate = ThemeTokens.rotate(IdentityModifier.INSTANCE, 0.0f, 360.0f, 1);
                        final RotationSpec rotationSpec = new RotationSpec(2.0f, new ErrorReporter(0));
                        // The progress element's content lambda is rebuilt only when a different
                        // items instance arrives.
                        final boolean changed = promptComposer.changedInstance(this.items);
                        Object rememberedValue = promptComposer.rememberedValue();
                        if (changed || rememberedValue == PreviewTheme.EMPTY) {
                            rememberedValue = new HomeworkItemsContent(1, this.items);
                            promptComposer.updateRememberedValue(rememberedValue);
                        }
                        HomeworkSyncScheduler.CircularProgress(rotate, null, null, rotationSpec, null, null, false, null, (ComposeFunction1)rememberedValue, promptComposer, 24582, 494);
                        // The first endGroup closes the reusable node opened above and the second
                        // closes the group keyed 823372357. Both are needed to keep start and end
                        // calls balanced.
                        promptComposer.endGroup(true);
                        promptComposer.endGroup(false);
                    }
                }
                else {
                    promptComposer.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            default:
                // Finds the first item occurring in the text at or after the start index and
                // returns (index, length of the matched item), or null when nothing matches.
                final CharSequence charSequence = (CharSequence)firstArg;
                int startIndex = (int)secondArg;
                charSequence.getClass();
                ValuePair match;
                search: {
                    // With exactly one candidate, a single indexOf search from startIndex is
                    // enough, and a negative result means no match.
                    if (this.items.size() == 1) {
                        final int size = this.items.size();
                        if (size == 0) {
                            ErrorReporter.noSuchElement("List is empty.");
                            return null;
                        }
                        if (size != 1) {
                            ErrorReporter.illegalArgument("List has more than one element.");
                            return null;
                        }
                        final String candidate = (String)this.items.get(0);
                        final int index = StringUtils.indexOf(charSequence, candidate, startIndex, false, 4);
                        if (index >= 0) {
                            final Integer boxedIndex = index;
                            match = new ValuePair(boxedIndex, candidate);
                        }
                        else {
                            match = null;
                        }
                    }
                    else {
                        // A negative start is raised to 0 before the positions are scanned.
                        if (startIndex < 0) {
                            startIndex = 0;
                        }
                        // Positions are tried one at a time, from startIndex up to indices.last.
                        final IndexProgression indices = new IndexRange(startIndex, charSequence.length(), 1);
                        final int last = indices.last;
                        // A String input uses String.regionMatches, which is case-sensitive. Any
                        // other CharSequence goes through StringUtils.regionMatches with false
                        // passed as its last argument.
                        if (charSequence instanceof String) {
                            if (startIndex <= last) {
                                while (true) {
                                    // At each position the candidates are tried in list order and
                                    // the first match wins, even over a longer later one. For
                                    // example, items ["ab","abc"] in "xabc" from 0 give position 1
                                    // with "ab".
                                    final Iterator iterator = this.items.iterator();
                                    String found = null;
                                    while (iterator.hasNext()) {
                                        final String candidate = (String)iterator.next();
                                        if (candidate.regionMatches(0, (String)charSequence, startIndex, candidate.length())) {
                                            found = candidate;
                                            break;
                                        }
                                    }
                                    if (found != null) {
                                        final Integer boxedIndex = startIndex;
                                        match = new ValuePair(boxedIndex, found);
                                        break search;
                                    }
                                    // The scan stops after indices.last has been tried, and match
                                    // falls through as null.
                                    if (startIndex == last) {
                                        break;
                                    }
                                    startIndex++;
                                }
                            }
                            match = null;
                        }
                        else {
                            if (startIndex <= last) {
                                while (true) {
                                    final Iterator iterator = this.items.iterator();
                                    String found = null;
                                    while (iterator.hasNext()) {
                                        final String candidate = (String)iterator.next();
                                        if (StringUtils.regionMatches(candidate, 0, charSequence, startIndex, candidate.length(), false)) {
                                            found = candidate;
                                            break;
                                        }
                                    }
                                    if (found != null) {
                                        final Integer boxedIndex = startIndex;
                                        match = new ValuePair(boxedIndex, found);
                                        break search;
                                    }
                                    if (startIndex == last) {
                                        break;
                                    }
                                    startIndex++;
                                }
                            }
                            match = null;
                        }
                    }
                }
                ValuePair result = null;
                // The matched string is replaced by its length. In the example above the result is
                // (1, 2).
                if (match != null) {
                    final Object first = match.first;
                    final Integer length = ((String)match.second).length();
                    result = new ValuePair(first, length);
                }
                return result;
        }
    }

    /**
     * Takes the variant directly and shares the list without copying it.
     */
    public HomeworkImportContent(final List list, final int variant, final byte b) {
        this.variant = variant;
        this.items = list;
    }
}
