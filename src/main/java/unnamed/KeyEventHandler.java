/*
 * Handles key events for a scrolling screen in a fixed order. Dismiss keys call onBack, any key is
 * swallowed while a scroll is in progress, one arrow direction launches a step on the Scroller in
 * scope, and the opposite direction moves focus. Returning true marks the event as consumed; false
 * lets other handlers see it.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventHandler implements ComposeFunction1 {
    public final ActionFunction onBack;
    public final Scroller state;
    public final boolean consumeFlag;
    public final FocusManager focusManager;
    public final CoroutineScope scope;

    public KeyEventHandler(
            ActionFunction onBack,
            Scroller state,
            boolean consumeFlag,
            FocusManager focusManager,
            CoroutineScope scope
    ) {
        this.onBack = onBack;
        this.state = state;
        this.consumeFlag = consumeFlag;
        this.focusManager = focusManager;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object keyEvent) {
        KeyEvent event = ((KeyEventWrapper) keyEvent).nativeKeyEvent;
        if (KeyEvents.isDismissKey(event)) {
            onBack.invoke();
            return true;
        }

        // Swallow keys while a scroll is running
        Scroller currentState = state;
        if (currentState.scrollableState.isScrollInProgress()) {
            return true;
        }

        boolean consume = consumeFlag;
        boolean conditionForScroll;
        // consumeFlag swaps the directions. When it is true, the right key scrolls and the left
        // key moves focus; when it is false, the roles are reversed.
        if (consume) {
            conditionForScroll = KeyEvents.isRightKey(event);
        } else {
            conditionForScroll = KeyEvents.isLeftKey(event);
        }

        FocusManager currentFocusManager = focusManager;
        if (conditionForScroll) {
            ScheduleStepLambda scrollAction = new ScheduleStepLambda(
                    currentState, -1, currentFocusManager, 2, null);
            // The step runs in a coroutine launched in scope, so the event is reported as consumed
            // before the scroll finishes.
            BuildersKt.launch(scope, null, null,
                    scrollAction, 3);
            return true;
        }

        if (consume ? KeyEvents.isLeftKey(event) : KeyEvents.isRightKey(event)) {
            ((FocusOwner) currentFocusManager).moveFocus(1, true);
            return true;
        }

        return false;
    }
}
