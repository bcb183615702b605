/*
 * Callback interface that receives one pointer change together with its gesture offsets and drag
 * data.
 */
package unnamed;

public interface DragCallback {
    Object onGesture(PointerInputChange change, Float horizontalGestureOffset,
                     Float verticalGestureOffset, Function1 changedToDownIgnoreConsumed, DragEventData dragEventData);
}
