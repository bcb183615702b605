package unnamed;

import com.melnonia.oneline.data.model.Todo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Single function object whose behaviour is selected by the opcode given at construction.
public final class DispatchingFunction implements ComposeFunction1 {
    /**
     * Selects the branch that apply runs; since it is final, a given instance always runs the same
     * branch for its whole life.
     */
    public final int opcode;

    /**
     * No range check is made: any opcode outside 0 to 28 falls through to the default branch,
     * which treats the input as a cursor of integer ids.
     */
    public DispatchingFunction(int opcode) {
        this.opcode = opcode;
    }

    /**
     * Each branch states its expected input only through its cast, so a wrong input type for the
     * opcode surfaces as a ClassCastException from that cast.
     */
    @Override
    public final Object apply(Object input) {
        try {
            // Shared return value for the branches that act only by side effect or ignore their
            // input.
            Unit unit = Unit.INSTANCE;
            switch (opcode) {
                case 0: {
                    Measurement measurement = (Measurement) input;
                    // The leading value may be absent; then no offset is produced and null is
                    // returned, not a zero offset.
                    Number leading = measurement.leadingValue();
                    IntOffset offset;
                    if (leading == null) {
                        offset = null;
                    } else {
                        // intValue drops any fractional part when the measured value is a
                        // floating-point number.
                        int leadingValue = leading.intValue();
                        long size = measurement.packedSize;
                        int flags = PackedLong.FLAGS;
                        // Only the low 32 bits of packedSize are used as the extent. For example,
                        // leading 30 with a low half of 100 gives subExtent -70, so the offset is
                        // (0, -70).
                        int subExtent = leadingValue - (int) (size & 4294967295L);
                        offset = new IntOffset(0, subExtent);
                    }

                    return offset;
                }
                case 1: {
                    Measurement measurement = (Measurement) input;
                    // Same shape as opcode 0 but driven by the trailing value, and the result
                    // lands in the first coordinate instead of the second.
                    Number trailing = measurement.trailingValue();
                    IntOffset offset;
                    if (trailing == null) {
                        offset = null;
                    } else {
                        int trailingValue = trailing.intValue();
                        long size = measurement.packedSize;
                        int flags = PackedLong.FLAGS;
                        // Example: a low half of packedSize of 100 and a trailing value of 20 give
                        // base 80, so the offset is (80, 0); a missing trailing value returns null
                        // as above.
                        int base = (int) (size & 4294967295L) - trailingValue;
                        offset = new IntOffset(base, 0);
                    }

                    return offset;
                }
                case 2: {
                    Measurement measurement = (Measurement) input;
                    // Mirrors opcode 0 using the center value: center 50 with a low half of 100
                    // gives (0, -50).
                    Number center = measurement.centerValue();
                    IntOffset offset;
                    if (center == null) {
                        offset = null;
                    } else {
                        int centerValue = center.intValue();
                        long size = measurement.packedSize;
                        int flags = PackedLong.FLAGS;
                        int subExtent = centerValue - (int) (size & 4294967295L);
                        offset = new IntOffset(0, subExtent);
                    }

                    return offset;
                }
                case 3: {
                    // Expects at least two elements: index 0 a Float weight and index 1 a Boolean
                    // flag; other element types fail the casts, and a shorter list fails on get.
                    List item = (List) input;
                    Object defaultSpec = WeightSpec.DEFAULT;
                    Object value;
                    value = item.get(1);
                    // A null element passes the cast but makes the unboxing throw
                    // NullPointerException.
                    boolean vertical = (Boolean) value;
                    // True selects the vertical orientation, false the horizontal one.
                    Orientation orientation = vertical ? Orientation.Vertical : Orientation.Horizontal;
                    value = item.get(0);
                    float weight = (Float) value;
                    return new WeightSpec(orientation, weight);
                }
                case 4: {
                    Placement it = (Placement) input;
                    // Accepts a placement and ignores it; only Unit comes back.
                    return unit;
                }
                case 5: {
                    // A null input fails here with NullPointerException before any list access.
                    input.getClass();
                    // Index 0 is turned into an alignment and index 1 into a packed long, each
                    // through the converter held in Converters.
                    List value = (List) input;
                    Object element;
                    element = value.get(0);
                    ConverterHolder alignmentConverter = Converters.alignmentConverter;
                    Boolean falseValue = Boolean.FALSE;
                    // The converter is skipped when the element is null or equal to Boolean.FALSE,
                    // and the result is then null.
                    Alignment alignment = !CommonComposables.areEqual(element, falseValue) && element != null ? (Alignment) ((ComposeFunction1) alignmentConverter.function).apply(element) : null;
                    // A null alignment fails here with NullPointerException, so a Placement is
                    // never built with a null alignment.
                    alignment.getClass();
                    element = value.get(1);
                    int flags = PackedLong.FLAGS;
                    ConverterHolder packedConverter = Converters.packedLongConverter;
                    PackedLong packed = !CommonComposables.areEqual(element, falseValue) && element != null ? (PackedLong) ((ComposeFunction1) packedConverter.function).apply(element) : null;
                    // Same null guard for the packed value; only its raw bits, not the wrapper
                    // object, go into the Placement.
                    packed.getClass();
                    long bits = packed.bits;
                    Placement placement = new Placement(alignment, bits, null);
                    return placement;
                }
                case 6: {
                    PointerEvent event = (PointerEvent) input;
                    // Ignores the event and returns Unit.
                    return unit;
                }
                case 7: {
                    PointerEvent event = (PointerEvent) input;
                    // Opcodes 7 and 8 behave identically: the event is passed to
                    // PointerHandlers.consume.
                    PointerHandlers.consume(event);
                    return unit;
                }
                case 8: {
                    PointerEvent event = (PointerEvent) input;
                    PointerHandlers.consume(event);
                    return unit;
                }
                case 9: {
                    PointerEvent event = (PointerEvent) input;
                    PointerHandler[] handlers = PointerHandlers.HANDLERS;
                    // Dispatches the event with the default event type and Unit as its payload.
                    event.dispatch(PointerEventType.DEFAULT, unit);
                    return unit;
                }
                case 10: {
                    // Expects the elements in the order start Integer, end Integer, flag Boolean;
                    // a null element fails on unboxing.
                    List item = (List) input;
                    Object value;
                    value = item.get(0);
                    int start = (Integer) value;
                    value = item.get(1);
                    int end = (Integer) value;
                    value = item.get(2);
                    boolean flag = (Boolean) value;
                    return new Span(start, end, flag);
                }
                case 11: {
                    // A null database fails here with NullPointerException before any query is
                    // sent.
                    input.getClass();
                    Database database = (Database) input;
                    // Only rows with archived = 0, earliest due first; a null due date is replaced
                    // by the query's constant, so those rows sort after any smaller due value, and
                    // createdAt breaks ties. Opcode 14 runs the same query.
                    RowCursor cursor = database.query("SELECT * FROM todos WHERE archived = 0 ORDER BY COALESCE(dueAtMillis, 253402300799999) ASC, createdAt ASC");
                    ArrayList<Todo> todos;
                    // The finally block closes the cursor whether the mapping completes or throws
                    // partway through.
                    try {
                        // Column indices are resolved once by name before the loop, so the column
                        // order of SELECT * does not matter; a missing column throws here and the
                        // cursor is still closed.
                        int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
                        int titleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "title");
                        int detailIndex = CursorUtils.getColumnIndexOrThrow(cursor, "detail");
                        int dueAtMillisIndex = CursorUtils.getColumnIndexOrThrow(cursor, "dueAtMillis");
                        int startAtMillisIndex = CursorUtils.getColumnIndexOrThrow(cursor, "startAtMillis");
                        int endAtMillisIndex = CursorUtils.getColumnIndexOrThrow(cursor, "endAtMillis");
                        int hasExactTimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "hasExactTime");
                        int repeatDaysIndex = CursorUtils.getColumnIndexOrThrow(cursor, "repeatDays");
                        int archivedIndex = CursorUtils.getColumnIndexOrThrow(cursor, "archived");
                        int createdAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "createdAt");
                        int completedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "completedAt");
                        int deletedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "deletedAt");
                        int tagIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tag");
                        int sourceIndex = CursorUtils.getColumnIndexOrThrow(cursor, "source");
                        int externalIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "externalId");
                        todos = new ArrayList<>();

                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            String title = cursor.getString(titleIndex);
                            String detail = cursor.getString(detailIndex);
                            Long dueAtMillis;
                            // Nullable columns are checked with isNull first so that a SQL NULL
                            // becomes a null Long rather than a number.
                            if (cursor.isNull(dueAtMillisIndex)) {
                                dueAtMillis = null;
                            } else {
                                dueAtMillis = cursor.getLong(dueAtMillisIndex);
                            }

                            Long startAtMillis;
                            if (cursor.isNull(startAtMillisIndex)) {
                                startAtMillis = null;
                            } else {
                                startAtMillis = cursor.getLong(startAtMillisIndex);
                            }

                            Long endAtMillis;
                            if (cursor.isNull(endAtMillisIndex)) {
                                endAtMillis = null;
                            } else {
                                endAtMillis = cursor.getLong(endAtMillisIndex);
                            }

                            // Stored as an integer: any non-zero value reads as true and 0 as
                            // false; archived below follows the same rule.
                            boolean hasExactTime = (int) cursor.getLong(hasExactTimeIndex) != 0;
                            // Narrowed from long to int, which keeps only the low 32 bits of the
                            // stored value.
                            int repeatDays = (int) cursor.getLong(repeatDaysIndex);
                            boolean archived = (int) cursor.getLong(archivedIndex) != 0;
                            // createdAt is read with no isNull check, unlike the other timestamps.
                            long createdAt = cursor.getLong(createdAtIndex);
                            Long completedAt;
                            if (cursor.isNull(completedAtIndex)) {
                                completedAt = null;
                            } else {
                                completedAt = cursor.getLong(completedAtIndex);
                            }

                            Long deletedAt;
                            if (cursor.isNull(deletedAtIndex)) {
                                deletedAt = null;
                            } else {
                                deletedAt = cursor.getLong(deletedAtIndex);
                            }

                            String tag = cursor.getString(tagIndex);
                            String source = cursor.getString(sourceIndex);
                            String externalId = cursor.getString(externalIdIndex);
                            // Arguments are passed in the same order as the column lookups above.
                            todos.add(new Todo(id, title, detail, dueAtMillis, startAtMillis, endAtMillis, hasExactTime, repeatDays, archived, createdAt, completedAt, deletedAt, tag, source, externalId));
                        }
                    } finally {
                        cursor.close();
                    }

                    return todos;
                }
                case 12: {
                    input.getClass();
                    Database database = (Database) input;
                    // Reads every row, archived or not, in whatever order the database returns it;
                    // the row mapping matches opcode 11.
                    RowCursor cursor = database.query("SELECT * FROM todos");
                    ArrayList<Todo> todos;
                    try {
                        int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
                        int titleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "title");
                        int detailIndex = CursorUtils.getColumnIndexOrThrow(cursor, "detail");
                        int dueAtMillisIndex = CursorUtils.getColumnIndexOrThrow(cursor, "dueAtMillis");
                        int startAtMillisIndex = CursorUtils.getColumnIndexOrThrow(cursor, "startAtMillis");
                        int endAtMillisIndex = CursorUtils.getColumnIndexOrThrow(cursor, "endAtMillis");
                        int hasExactTimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "hasExactTime");
                        int repeatDaysIndex = CursorUtils.getColumnIndexOrThrow(cursor, "repeatDays");
                        int archivedIndex = CursorUtils.getColumnIndexOrThrow(cursor, "archived");
                        int createdAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "createdAt");
                        int completedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "completedAt");
                        int deletedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "deletedAt");
                        int tagIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tag");
                        int sourceIndex = CursorUtils.getColumnIndexOrThrow(cursor, "source");
                        int externalIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "externalId");
                        todos = new ArrayList<>();

                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            String title = cursor.getString(titleIndex);
                            String detail = cursor.getString(detailIndex);
                            Long dueAtMillis;
                            if (cursor.isNull(dueAtMillisIndex)) {
                                dueAtMillis = null;
                            } else {
                                dueAtMillis = cursor.getLong(dueAtMillisIndex);
                            }

                            Long startAtMillis;
                            if (cursor.isNull(startAtMillisIndex)) {
                                startAtMillis = null;
                            } else {
                                startAtMillis = cursor.getLong(startAtMillisIndex);
                            }

                            Long endAtMillis;
                            if (cursor.isNull(endAtMillisIndex)) {
                                endAtMillis = null;
                            } else {
                                endAtMillis = cursor.getLong(endAtMillisIndex);
                            }

                            boolean hasExactTime = (int) cursor.getLong(hasExactTimeIndex) != 0;
                            int repeatDays = (int) cursor.getLong(repeatDaysIndex);
                            boolean archived = (int) cursor.getLong(archivedIndex) != 0;
                            long createdAt = cursor.getLong(createdAtIndex);
                            Long completedAt;
                            if (cursor.isNull(completedAtIndex)) {
                                completedAt = null;
                            } else {
                                completedAt = cursor.getLong(completedAtIndex);
                            }

                            Long deletedAt;
                            if (cursor.isNull(deletedAtIndex)) {
                                deletedAt = null;
                            } else {
                                deletedAt = cursor.getLong(deletedAtIndex);
                            }

                            String tag = cursor.getString(tagIndex);
                            String source = cursor.getString(sourceIndex);
                            String externalId = cursor.getString(externalIdIndex);
                            todos.add(new Todo(id, title, detail, dueAtMillis, startAtMillis, endAtMillis, hasExactTime, repeatDays, archived, createdAt, completedAt, deletedAt, tag, source, externalId));
                        }
                    } finally {
                        cursor.close();
                    }

                    return todos;
                }
                case 13: {
                    input.getClass();
                    Database database = (Database) input;
                    // The delete statement goes through query; moveToNext is called once on the
                    // resulting cursor, which is then closed in finally, and Unit is returned.
                    RowCursor cursor = database.query("DELETE FROM todos");
                    try {
                        cursor.moveToNext();
                    } finally {
                        cursor.close();
                    }

                    return unit;
                }
                case 14: {
                    input.getClass();
                    Database database = (Database) input;
                    // Same query and row mapping as opcode 11.
                    RowCursor cursor = database.query("SELECT * FROM todos WHERE archived = 0 ORDER BY COALESCE(dueAtMillis, 253402300799999) ASC, createdAt ASC");
                    ArrayList<Todo> todos;
                    try {
                        int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
                        int titleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "title");
                        int detailIndex = CursorUtils.getColumnIndexOrThrow(cursor, "detail");
                        int dueAtMillisIndex = CursorUtils.getColumnIndexOrThrow(cursor, "dueAtMillis");
                        int startAtMillisIndex = CursorUtils.getColumnIndexOrThrow(cursor, "startAtMillis");
                        int endAtMillisIndex = CursorUtils.getColumnIndexOrThrow(cursor, "endAtMillis");
                        int hasExactTimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "hasExactTime");
                        int repeatDaysIndex = CursorUtils.getColumnIndexOrThrow(cursor, "repeatDays");
                        int archivedIndex = CursorUtils.getColumnIndexOrThrow(cursor, "archived");
                        int createdAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "createdAt");
                        int completedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "completedAt");
                        int deletedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "deletedAt");
                        int tagIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tag");
                        int sourceIndex = CursorUtils.getColumnIndexOrThrow(cursor, "source");
                        int externalIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "externalId");
                        todos = new ArrayList<>();

                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            String title = cursor.getString(titleIndex);
                            String detail = cursor.getString(detailIndex);
                            Long dueAtMillis;
                            if (cursor.isNull(dueAtMillisIndex)) {
                                dueAtMillis = null;
                            } else {
                                dueAtMillis = cursor.getLong(dueAtMillisIndex);
                            }

                            Long startAtMillis;
                            if (cursor.isNull(startAtMillisIndex)) {
                                startAtMillis = null;
                            } else {
                                startAtMillis = cursor.getLong(startAtMillisIndex);
                            }

                            Long endAtMillis;
                            if (cursor.isNull(endAtMillisIndex)) {
                                endAtMillis = null;
                            } else {
                                endAtMillis = cursor.getLong(endAtMillisIndex);
                            }

                            boolean hasExactTime = (int) cursor.getLong(hasExactTimeIndex) != 0;
                            int repeatDays = (int) cursor.getLong(repeatDaysIndex);
                            boolean archived = (int) cursor.getLong(archivedIndex) != 0;
                            long createdAt = cursor.getLong(createdAtIndex);
                            Long completedAt;
                            if (cursor.isNull(completedAtIndex)) {
                                completedAt = null;
                            } else {
                                completedAt = cursor.getLong(completedAtIndex);
                            }

                            Long deletedAt;
                            if (cursor.isNull(deletedAtIndex)) {
                                deletedAt = null;
                            } else {
                                deletedAt = cursor.getLong(deletedAtIndex);
                            }

                            String tag = cursor.getString(tagIndex);
                            String source = cursor.getString(sourceIndex);
                            String externalId = cursor.getString(externalIdIndex);
                            todos.add(new Todo(id, title, detail, dueAtMillis, startAtMillis, endAtMillis, hasExactTime, repeatDays, archived, createdAt, completedAt, deletedAt, tag, source, externalId));
                        }
                    } finally {
                        cursor.close();
                    }

                    return todos;
                }
                case 15: {
                    input.getClass();
                    Database database = (Database) input;
                    // Only archived rows, with the most recently completed first.
                    RowCursor cursor = database.query("SELECT * FROM todos WHERE archived = 1 ORDER BY completedAt DESC");
                    ArrayList<Todo> todos;
                    try {
                        int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "id");
                        int titleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "title");
                        int detailIndex = CursorUtils.getColumnIndexOrThrow(cursor, "detail");
                        int dueAtMillisIndex = CursorUtils.getColumnIndexOrThrow(cursor, "dueAtMillis");
                        int startAtMillisIndex = CursorUtils.getColumnIndexOrThrow(cursor, "startAtMillis");
                        int endAtMillisIndex = CursorUtils.getColumnIndexOrThrow(cursor, "endAtMillis");
                        int hasExactTimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "hasExactTime");
                        int repeatDaysIndex = CursorUtils.getColumnIndexOrThrow(cursor, "repeatDays");
                        int archivedIndex = CursorUtils.getColumnIndexOrThrow(cursor, "archived");
                        int createdAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "createdAt");
                        int completedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "completedAt");
                        int deletedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "deletedAt");
                        int tagIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tag");
                        int sourceIndex = CursorUtils.getColumnIndexOrThrow(cursor, "source");
                        int externalIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "externalId");
                        todos = new ArrayList<>();

                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(idIndex);
                            String title = cursor.getString(titleIndex);
                            String detail = cursor.getString(detailIndex);
                            Long dueAtMillis;
                            if (cursor.isNull(dueAtMillisIndex)) {
                                dueAtMillis = null;
                            } else {
                                dueAtMillis = cursor.getLong(dueAtMillisIndex);
                            }

                            Long startAtMillis;
                            if (cursor.isNull(startAtMillisIndex)) {
                                startAtMillis = null;
                            } else {
                                startAtMillis = cursor.getLong(startAtMillisIndex);
                            }

                            Long endAtMillis;
                            if (cursor.isNull(endAtMillisIndex)) {
                                endAtMillis = null;
                            } else {
                                endAtMillis = cursor.getLong(endAtMillisIndex);
                            }

                            boolean hasExactTime = (int) cursor.getLong(hasExactTimeIndex) != 0;
                            int repeatDays = (int) cursor.getLong(repeatDaysIndex);
                            boolean archived = (int) cursor.getLong(archivedIndex) != 0;
                            long createdAt = cursor.getLong(createdAtIndex);
                            Long completedAt;
                            if (cursor.isNull(completedAtIndex)) {
                                completedAt = null;
                            } else {
                                completedAt = cursor.getLong(completedAtIndex);
                            }

                            Long deletedAt;
                            if (cursor.isNull(deletedAtIndex)) {
                                deletedAt = null;
                            } else {
                                deletedAt = cursor.getLong(deletedAtIndex);
                            }

                            String tag = cursor.getString(tagIndex);
                            String source = cursor.getString(sourceIndex);
                            String externalId = cursor.getString(externalIdIndex);
                            todos.add(new Todo(id, title, detail, dueAtMillis, startAtMillis, endAtMillis, hasExactTime, repeatDays, archived, createdAt, completedAt, deletedAt, tag, source, externalId));
                        }
                    } finally {
                        cursor.close();
                    }

                    return todos;
                }
                case 16: {
                    String text = (String) input;
                    // Trims through StringUtils and turns the CharSequence result into a String.
                    return StringUtils.trim(text).toString();
                }
                case 17: {
                    input.getClass();
                    String text = (String) input;
                    boolean notEmpty;
                    // Length 0 gives false and any other length gives true; there is no trim, so a
                    // whitespace-only string counts as non-empty.
                    if (text.length() <= 0) {
                        notEmpty = false;
                    } else {
                        notEmpty = true;
                    }

                    Boolean result = notEmpty;
                    return result;
                }
                case 18: {
                    input.getClass();
                    Object label;
                    // Returns the entry's label; a label that is not a CharSequence fails the
                    // cast.
                    label = ((OptionEntry) input).label;
                    return (CharSequence) label;
                }
                case 19: {
                    Animatable it = (Animatable) input;
                    // Changes the animatable in place and returns only Unit; opcode 27 does the
                    // same with rotation.
                    it.alpha(0.38F);
                    return unit;
                }
                case 20: {
                    input.getClass();
                    Todo todo = (Todo) input;
                    Long dueAtMillis = todo.getDueAtMillis();
                    Long sortKey;
                    if (dueAtMillis == null) {
                        sortKey = Long.MAX_VALUE;
                    } else {
                        sortKey = dueAtMillis;
                    }

                    return sortKey;
                }
                case 21: {
                    input.getClass();
                    Todo todo = (Todo) input;
                    // Secondary sort key; paired with opcode 20 it gives the same tie-break as the
                    // createdAt term in the query.
                    return todo.getCreatedAt();
                }
                case 22: {
                    input.getClass();
                    DelegatingStateHolder holder = (DelegatingStateHolder) input;
                    AnimationPair pair;
                    // When a second value is present, the float effect gets the keyframed
                    // animation and the offset effect gets the plain spec; otherwise the two roles
                    // swap.
                    if (holder.getSecond() != null) {
                        // Opcode 24 negates its Integer input and serves as the value mapping for
                        // the keyframed float animation.
                        DispatchingFunction negate = new DispatchingFunction(24);
                        Easing easing = AnimationSpecs.EASING;
                        Map thresholds = ThresholdTable.VALUES;
                        // The keyframed animation is combined by plus with a plain float spec, so
                        // the enter effect carries both.
                        FloatEffect enter = AnimationSpecs.floatAnim(CommonComposables.keyframes(0.0F, 400.0F, 1, new Size(4294967297L)), negate).plus(AnimationSpecs.floatSpec(null, 3));
                        OffsetEffect exit = AnimationSpecs.offsetSpec(null, 3);
                        pair = new AnimationPair(enter, exit);
                    } else {
                        FloatEffect enter = AnimationSpecs.floatSpec(null, 3);
                        // Opcode 25 plays the same negating role for the keyframed offset
                        // animation.
                        DispatchingFunction negate = new DispatchingFunction(25);
                        Map thresholds = ThresholdTable.VALUES;
                        // Here the keyframed animation drives the exit offset, again extended by
                        // plus with a plain offset spec.
                        OffsetEffect exit = AnimationSpecs.offsetAnim(CommonComposables.keyframes(0.0F, 400.0F, 1, new Size(4294967297L)), negate).plus(AnimationSpecs.offsetSpec(null, 3));
                        pair = new AnimationPair(enter, exit);
                    }

                    return pair;
                }
                case 23: {
                    ((DelegatingStateHolder) input).getClass();
                    // Ignores the holder's state and returns the identity effect for both roles,
                    // so nothing animates.
                    FloatEffect floatAnim = FloatEffect.IDENTITY;
                    OffsetEffect offsetAnim = OffsetEffect.IDENTITY;
                    return new AnimationPair(floatAnim, offsetAnim);
                }
                case 24: {
                    Integer it = (Integer) input;
                    // Example: 12 maps to -12; a null input fails on unboxing. Opcode 25 is
                    // identical.
                    return -it.intValue();
                }
                case 25: {
                    Integer it = (Integer) input;
                    return -it.intValue();
                }
                case 26: {
                    input.getClass();
                    return ((Todo) input).getId();
                }
                case 27: {
                    Animatable it = (Animatable) input;
                    it.rotation(180.0F);
                    return unit;
                }
                case 28: {
                    input.getClass();
                    RowCursor cursor = (RowCursor) input;
                    // Advances the cursor one row and returns whether a row was there, as a
                    // Boolean.
                    return cursor.moveToNext();
                }
                default: {
                    // Reached by any opcode other than 0 to 28.
                    RowCursor cursor = (RowCursor) input;
                    cursor.getClass();
                    ListCollector ids = new ListCollector();
                    while (cursor.moveToNext()) {
                        // Only column 0 is read, narrowed to int; an empty cursor adds nothing
                        // before build is called.
                        ids.add((int) cursor.getLong(0));
                    }
                    return CollectionHelpers.build(ids);
                }
            }
        } catch (Throwable thrown) {
            // Every exception, including failed casts and database errors, passes through
            // unchanged; the throw keyword is only there for the compiler, since rethrow never
            // returns.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails, and the original throwable is
        // thrown as it is.
        throw (T) thrown;
    }
}
