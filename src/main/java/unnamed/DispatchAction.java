/*
 * Forwards item.value to target when run. Every index, including ones outside 0 to 4, takes an
 * identical branch, so index does not change the effect.
 */
package unnamed;

public final class DispatchAction implements ActionFunction {
    public final int index;

    public final ComposeFunction1 target;
    public final ItemRef item;

    public DispatchAction(
            ComposeFunction1 target,
            ItemRef item,
            int index
    ) {
        this.index = index;
        this.target = target;
        this.item = item;
    }

    @Override
    public final Object run() {
        int index = this.index;
        UnitValue unit = UnitValue.INSTANCE;
        switch (index) {
            case 0:
                // item.value is read at run time, not at construction, so the value the reference
                // holds at that moment is passed.
                target.invoke(item.value);
                break;
            case 1:
                target.invoke(item.value);
                break;
            case 2:
                target.invoke(item.value);
                break;
            case 3:
                target.invoke(item.value);
                break;
            case 4:
                target.invoke(item.value);
                break;
            default:
                target.invoke(item.value);
                break;
        }
        // The result of target.invoke is dropped; run always returns UnitValue.INSTANCE.
        return unit;
    }
}
