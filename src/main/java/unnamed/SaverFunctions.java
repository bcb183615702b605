/*
 * Selects one save or restore conversion by the kind fixed at construction, so one class backs
 * many savers. invoke gets the scope or a state as receiver and the value as argument. Most cases
 * reduce a value to a list of saveable parts, recursing through Savers.save with a nested saver
 * for compound fields. Some unwrap a single field, and a few restore state. Values that cannot be
 * represented come back as Boolean.FALSE or null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class SaverFunctions implements Function2 {

    /**
     * Picks the branch in invoke. Values 0 to 28 have their own case, and every other value
     * unwraps a FloatHolder.
     */
    public final int kind;

    public SaverFunctions(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object receiver, final Object argument) {
        Object result = null;
        switch (kind) {
            case 0:
                return ((ListState) receiver).indexFor((Integer) argument);
            case 1:
                return ((ListState) receiver).valueFor((Integer) argument);
            case 2: {
                final SaverScope scope = (SaverScope) receiver;
                final MutableState state = (MutableState) argument;
                // Only MutableStateImpl exposes the policy needed to rebuild the holder. Its value
                // is saved with the companion saver, and a null save result makes this case return
                // null rather than a holder.
                if (state instanceof MutableStateImpl) {
                    final MutableStateImpl stateImpl = (MutableStateImpl) state;
                    final Object value = stateImpl.getValue();
                    final Object saved = ((Function2) SaverHolder.Companion.saver).invoke(scope, value);
                    if (saved != null) {
                        final StatePolicy policy = stateImpl.getPolicy();
                        policy.getClass();
                        result = new MutableStateHolder(saved, policy);
                    }
                } else {
                    // Other MutableState types report an error, and if ErrorReporter returns, the
                    // result stays null.
                    ErrorReporter.error("If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()");
                }
                return result;
            }
            case 3: {
                final int intValue = (Integer) receiver;
                // Treats the receiver as a count and returns the next one, so 4 becomes 5.
                return intValue + 1;
            }
            case 4: {
                final StateMapHolder holder = (StateMapHolder) argument;
                final Map map = holder.map;
                final MapTable table = holder.table;
                final Object[] keys = table.keys;
                final Object[] values = table.values;
                final long[] control = table.control;
                // lastGroup is the final control word scanned, one before the array's end. A
                // control array of length 3 scans words 0 and 1, and one shorter than 2 skips the
                // loop.
                final int lastGroup = control.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = control[group];
                        // Each control byte describes one slot; a group is skipped when none of its slots is full
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // Before lastGroup, group minus lastGroup is negative, its complement
                            // is non-negative and the shift gives 0, so 8 slots are read. At
                            // lastGroup the complement of 0 is -1, the shift gives 1, and only 7
                            // slots are read.
                            final int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A slot is full when its low control byte has the high bit clear.
                                // Its key and value sit at group times 8 plus slot, so group 1,
                                // slot 3 is index 11.
                                if ((0xffL & word) < 128L) {
                                    final int index = (group << 3) + slot;
                                    final Object key = keys[index];
                                    final Map saved = ((ValueHolder) values[index]).getMap();
                                    // An empty restored map removes the key, so the result keeps
                                    // only keys that still hold entries.
                                    if (saved.isEmpty()) {
                                        map.remove(key);
                                    } else {
                                        map.put(key, saved);
                                    }
                                }
                                word >>= 8;
                            }
                            // Only the final group reads fewer than 8 slots, so the scan ends once
                            // that group has been processed.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                // With no remaining entries, this returns null instead of an empty map.
                return !map.isEmpty() ? map : result;
            }
            case 5:
                return argument;
            case 6: {
                final Object[] values = new Object[2];
                final SaverScope scope = (SaverScope) receiver;
                final SaverPair pair = (SaverPair) argument;
                values[0] = pair.plain;
                // The plain field is kept as is, and the nested field goes through pairSaver.
                values[1] = Savers.save(pair.nested, Savers.pairSaver, scope);
                return StringProvider.listOf(values);
            }
            case 7:
                return ((ValueBox) argument).value;
            case 8: {
                final Float[] floats = new Float[2];
                final FloatPair pair = (FloatPair) argument;
                floats[0] = pair.first;
                floats[1] = pair.second;
                return StringProvider.listOf(floats);
            }
            case 9: {
                final Object[] values = new Object[2];
                final SaverScope scope = (SaverScope) receiver;
                final LongPair pair = (LongPair) argument;
                // Each of the pair's two longs is wrapped in a TextUnit and saved with
                // textUnitSaver, giving a two-element list in first, second order.
                final TextUnit firstUnit = new TextUnit(pair.first);
                final Saver saver = Savers.textUnitSaver;
                values[0] = Savers.save(firstUnit, saver, scope);
                values[1] = Savers.save(new TextUnit(pair.second), saver, scope);
                return StringProvider.listOf(values);
            }
            case 10:
                return ((ShadowHolder) argument).value;
            case 11: {
                final Object[] values = new Object[2];
                final SaverScope scope = (SaverScope) receiver;
                final LinkAnnotation link = (LinkAnnotation) argument;
                values[0] = link.link;
                values[1] = Savers.save(link.styles, Savers.annotationSaver, scope);
                return StringProvider.listOf(values);
            }
            case 12:
                return ((ColorHolder) argument).value;
            case 13: {
                final SaverScope scope = (SaverScope) receiver;
                final List list = (List) argument;
                // Each TaggedRange is saved in order with taggedRangeSaver. An empty input gives
                // an empty list.
                final ArrayList saved = new ArrayList<>(list.size());
                final int size = list.size();
                for (int i = 0; i < size; i++) {
                    saved.add(Savers.save((TaggedRange) list.get(i), Savers.taggedRangeSaver, scope));
                }
                return saved;
            }
            case 14: {
                final Integer[] ints = new Integer[2];
                final PackedPair pair = (PackedPair) argument;
                // Splits the packed long into its high and low 32 bits, so 0x0000000300000005
                // gives [3, 5].
                ints[0] = (int) (pair.packedValue >> 32);
                ints[1] = (int) (pair.packedValue & 0xffffffffL);
                return StringProvider.listOf(ints);
            }
            case 15: {
                final Object[] values = new Object[3];
                final SaverScope scope = (SaverScope) receiver;
                final TripleHolder holder = (TripleHolder) argument;
                // Size and offset are rewrapped and saved through their own savers, while the
                // third value is stored raw.
                values[0] = Savers.save(new PackedSize(holder.size), Savers.packedSaver, scope);
                values[1] = Savers.save(new Offset(holder.offset), Savers.offsetSaver, scope);
                values[2] = holder.value;
                return StringProvider.listOf(values);
            }
            case 16:
                return ((ColorValue) argument).value;
            case 17:
                return ((BooleanValue) argument).value;
            case 18:
                return ((TextValue) argument).value;
            case 19:
                return ((EnumValue) argument).value;
            case 20:
                return ((ShapeValue) argument).value;
            case 21: {
                final SaverScope scope = (SaverScope) receiver;
                final TextUnit textUnit = (TextUnit) argument;
                final long unspecified = TextUnit.Unspecified;
                // An unspecified TextUnit saves as Boolean.FALSE. Any other value becomes a list
                // of its unit and its raw value, saved as a Duration through durationSaver.
                if (textUnit != null && TextUnit.isSame(textUnit.packedValue, unspecified)) {
                    return Boolean.FALSE;
                }
                final Object[] values = new Object[2];
                values[0] = TextUnit.unitOf(textUnit.packedValue);
                final long raw = TextUnit.rawValue(textUnit.packedValue);
                values[1] = Savers.save(new Duration(raw), Savers.durationSaver, scope);
                return StringProvider.listOf(values);
            }
            case 22: {
                final Object[] values = new Object[2];
                final SaverScope scope = (SaverScope) receiver;
                final ClickableAnnotation clickable = (ClickableAnnotation) argument;
                values[0] = clickable.tag;
                values[1] = Savers.save(clickable.styles, Savers.annotationSaver, scope);
                return StringProvider.listOf(values);
            }
            case 23: {
                final long packed = ((Duration) argument).packedValue;
                // Returns 0 or 1 depending on which of two unit constants the packed value
                // matches, checked in that order. A value matching neither gives Boolean.FALSE.
                return Duration.hasUnit(packed, 8589934592L) ? Integer.valueOf(0)
                        : Duration.hasUnit(packed, 4294967296L) ? (Object) Integer.valueOf(1) : Boolean.FALSE;
            }
            case 24: {
                final Offset offset = (Offset) argument;
                // An offset equal to the fixed packed constant saves as Boolean.FALSE. Otherwise
                // the high and low 32 bits are read as float bits, giving a list of the first and
                // second floats.
                if (offset != null && Offset.isSameAs(offset.packedValue, 9205357640488583168L)) {
                    return Boolean.FALSE;
                }
                return StringProvider.listOf(new Float[]{Float.valueOf(Float.intBitsToFloat((int) (offset.packedValue >> 32))),
                        Float.valueOf(Float.intBitsToFloat((int) (offset.packedValue & 0xffffffffL)))});
            }
            case 25: {
                final SaverScope scope = (SaverScope) receiver;
                final TaggedRange range = (TaggedRange) argument;
                final Object item = range.item;
                final AnnotationType annotationType;
                // The checks run in a fixed order, and an item matching none of them throws
                // UnsupportedOperationException before anything is saved.
                if (item instanceof ParagraphStyle) {
                    annotationType = AnnotationType.Paragraph;
                } else if (item instanceof SpanStyle) {
                    annotationType = AnnotationType.Span;
                } else if (item instanceof VerbatimTts) {
                    annotationType = AnnotationType.VerbatimTts;
                } else if (item instanceof UrlAnnotation) {
                    annotationType = AnnotationType.Url;
                } else if (item instanceof LinkAnnotation) {
                    annotationType = AnnotationType.Link;
                } else if (item instanceof ClickableAnnotation) {
                    annotationType = AnnotationType.Clickable;
                } else {
                    if (!(item instanceof StringAnnotation)) {
                        throw new UnsupportedOperationException();
                    }
                    annotationType = AnnotationType.String;
                }
                final Object saved;
                // Each ordinal case casts item to the class the checks above paired with that
                // type. The AnnotationType constants must therefore keep ordinals 0 to 6 in the
                // order Paragraph, Span, VerbatimTts, Url, Link, Clickable, String, or the casts
                // fail.
                switch (annotationType.ordinal()) {
                    case 0:
                        saved = Savers.save((ParagraphStyle) item, Savers.paragraphSaver, scope);
                        break;
                    case 1:
                        saved = Savers.save((SpanStyle) item, Savers.spanSaver, scope);
                        break;
                    case 2:
                        saved = Savers.save((VerbatimTts) item, Savers.verbatimTtsSaver, scope);
                        break;
                    case 3:
                        saved = Savers.save((UrlAnnotation) item, Savers.urlSaver, scope);
                        break;
                    case 4:
                        saved = Savers.save((LinkAnnotation) item, Savers.linkSaver, scope);
                        break;
                    case 5:
                        saved = Savers.save((ClickableAnnotation) item, Savers.clickableSaver, scope);
                        break;
                    case 6:
                        // String annotations need no nested saver, so their value is stored
                        // directly.
                        saved = ((StringAnnotation) item).value;
                        break;
                    default:
                        ErrorReporter.unreachable();
                        return result;
                }
                // The saved list is type, saved item, start, end and tag, in that order.
                return StringProvider.listOf(annotationType, saved, range.start, range.end, range.tag);
            }
            case 26: {
                final SaverScope scope = (SaverScope) receiver;
                final List items = ((AnnotatedList) argument).items;
                final ArrayList saved = new ArrayList<>(items.size());
                final int size = items.size();
                for (int i = 0; i < size; i++) {
                    saved.add(Savers.save((LocaleHolder) items.get(i), Savers.localeSaver, scope));
                }
                return saved;
            }
            case 27:
                // A locale is reduced to its BCP 47 language tag string.
                return ((LocaleHolder) argument).locale.toLanguageTag();
            case 28: {
                final Object[] values = new Object[3];
                final SaverScope scope = (SaverScope) receiver;
                final SizeHolder holder = (SizeHolder) argument;
                // The three numeric fields are rewrapped in their holder types and saved with the
                // matching savers, in float, int, second-int order.
                values[0] = Savers.save(new FloatHolder(holder.floatValue), Savers.floatHolderSaver, scope);
                values[1] = Savers.save(new IntHolder(holder.intValue), Savers.intHolderSaver, scope);
                values[2] = Savers.save(new SecondIntHolder(holder.secondIntValue), Savers.secondIntHolderSaver, scope);
                return StringProvider.listOf(values);
            }
            default:
                // Every kind not handled above, including negative ones, unwraps a FloatHolder, so
                // an argument of any other type fails the cast.
                return ((FloatHolder) argument).value;
        }
    }
}
