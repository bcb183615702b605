/*
 * Drag callback that moves an item through a list held in state. Each vertical drag delta is added
 * to an offset state, and the offset is clamped so the item stays between the list's first and
 * last positions. Whenever the offset covers at least half an item height, the item is moved that
 * many slots and the offset is reduced by the distance moved, so the item stays under the pointer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ReorderDragHandler implements Function2 {

    public final MutableState itemsState;

    public final ReorderItem item;

    public final float itemHeight;

    public final ParcelableFloatState offsetAnim;

    public ReorderDragHandler(final MutableState itemsState, final ReorderItem item, final float itemHeight, final ParcelableFloatState offsetAnim) {
        this.itemsState = itemsState;
        this.item = item;
        this.itemHeight = itemHeight;
        this.offsetAnim = offsetAnim;
    }

    @Override
    public final Object invoke(final Object scopeArg, final Object offset) {
        final DragScope scope = (DragScope) scopeArg;
        final long packedValue = ((Offset) offset).packedValue;
        scope.getClass();
        scope.reset();
        final int index = ((List) itemsState.getValue()).indexOf(item);
        final float max = (StringProvider.lastIndex((List) itemsState.getValue()) - index) * itemHeight;
        // The low 32 bits of the packed offset hold the vertical delta. The clamp runs from -index
        // times height, the top of the list, to the rows below the item times height. With height
        // 50, index 2 and 5 items, that range is -100 to 100.
        offsetAnim.setFloatValue(FloatMath.clamp(Float.intBitsToFloat((int) (packedValue & 0xFFFFFFFFL)) + offsetAnim.getFloatValue(), -index * itemHeight, max));
        // Rounding chooses the slot shift. With height 50, an offset of 70 gives round(1.4), which
        // is 1, so the item moves from index 2 to index 3.
        final int shift = StringProvider.roundToInt(offsetAnim.getFloatValue() / itemHeight);
        final int newIndex = index + shift;
        if (shift != 0 && newIndex >= 0 && newIndex < ((Collection) itemsState.getValue()).size()) {
            final Collection value = (Collection) itemsState.getValue();
            value.getClass();
            // A fresh list is built rather than mutating the current one, so the state receives a
            // new value.
            final ArrayList list = new ArrayList<Object>(value);
            list.remove(index);
            list.add(newIndex, item);
            itemsState.setValue(list);
            // The offset is reduced by the distance moved, so 70 becomes 20. It is then clamped
            // again against the range for the new index.
            offsetAnim.setFloatValue(offsetAnim.getFloatValue() - (newIndex - index) * itemHeight);
            final float newMax = (StringProvider.lastIndex((List) itemsState.getValue()) - newIndex) * itemHeight;
            offsetAnim.setFloatValue(FloatMath.clamp(offsetAnim.getFloatValue(), -newIndex * itemHeight, newMax));
        }
        return Unit.INSTANCE;
    }
}
