/*
 * Handles focus events for a view hosted inside a compose root. Mode 0 moves focus into the view
 * when neither the view nor any descendant holds focus. It passes the direction and the area of
 * the current focus node, converted to the view's coordinates, and cancels the event if the view
 * refuses. Mode 1 only looks up the view and changes nothing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class FocusPolicy extends LambdaBase implements ComposeFunction1 {
    public final int variant;
    public final ComposeRoot root;

    public FocusPolicy(ComposeRoot composeRoot, int variant) {
        super(1);
        this.variant = variant;
        this.root = composeRoot;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        ComposeRoot composeRoot = this.root;
        switch (variant) {
            case 0:
                {
                    FocusEvent focusEvent = (FocusEvent) obj;
                    View view = ComposeHelper.viewOf(composeRoot);
                    // Nothing happens when the view or a descendant already holds focus.
                    if (!view.isFocused() && !view.hasFocus()) {
                        FocusManagerApi focusOwner = ((ContextFactory) UiSupport.requireOwner(composeRoot)).getFocusOwner();
                        View hostView = WeightModifier.hostView(composeRoot);
                        Integer direction = FocusUtils.toViewDirection(focusEvent.direction);
                        int[] hostLocation = new int[2];
                        hostView.getLocationOnScreen(hostLocation);
                        int[] viewLocation = new int[2];
                        view.getLocationOnScreen(viewLocation);
                        FocusRect focused = FocusGeometry.findActiveFocusNode(((FocusOwnerImpl) focusOwner).focusRoot);
                        // rect stays null when there is no active focus node, and requestViewFocus
                        // is then called with a null rect.
                        Rect rect = null;
                        UnspecifiedRect bounds;
                        if (focused != null) {
                            bounds = FocusGeometry.focusBounds(focused);
                        } else {
                            bounds = null;
                        }
                        // Translate the focused bounds from the host's screen position into the view's coordinates
                        if (bounds != null) {
                            int hostX = hostLocation[0];
                            int viewX = viewLocation[0];
                            int hostY = hostLocation[1];
                            int viewY = viewLocation[1];
                            // Example: bounds.left 10, the host at x 0 and the view at x 40 give a
                            // rect left of -30.
                            rect = new Rect((int) bounds.left + hostX - viewX, (int) bounds.top + hostY - viewY, (int) bounds.right + hostX - viewX, (int) bounds.bottom + hostY - viewY);
                        }
                        if (!FocusUtils.requestViewFocus(view, direction, rect)) {
                            // Only a refused request marks the event cancelled. A successful one
                            // leaves the event untouched.
                            focusEvent.cancelled = true;
                        }
                    }
                    return unit;
                }
            default:
                {
                    FocusEvent focusEvent = (FocusEvent) obj;
                    ComposeHelper.viewOf(composeRoot);
                    return unit;
                }
        }
    }
}
