/*
 * Supplies pager item content by measuring the item at the click position's value. It then
 * registers that item through the scope with an empty map and a LongTapHandler holding the item
 * and onItemClick.
 */
package unnamed;

public final class PageItemClickContent extends AbstractLambda implements TriFunction {
    public final ItemClickHandler onItemClick;

    public PageItemClickContent(ItemClickHandler onItemClick) {
        this.onItemClick = onItemClick;
        super(3);
    }

    @Override
    public final Object invoke(Object scopeArg, Object measurableArg, Object positionArg) {
        PagerScope scope = (PagerScope) scopeArg;
        PagerItemHeightTable item = ((ItemMeasurable) measurableArg).measure(((ClickPosition) positionArg).value);
        // The measured width and height pass unchanged to scope.item, together with the
        // handler.
        int width = item.width;
        int height = item.height;
        LongTapHandler handler = new LongTapHandler(6, item, this.onItemClick);
        return scope.item(width, height, EmptyMap.INSTANCE, handler);
    }
}
