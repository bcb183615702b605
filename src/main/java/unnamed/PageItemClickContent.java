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
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PagerScope scope = (PagerScope) obj;
        PagerItemHeightTable item = ((ItemMeasurable) obj2).measure(((ClickPosition) obj3).value);
        // The measured width becomes pageIndex and the height becomes displayName. Both pass
        // unchanged to scope.item.
        int pageIndex = item.width;
        int displayName = item.height;
        LongTapHandler age = new LongTapHandler(6, item, this.onItemClick);
        return scope.item(pageIndex, displayName, EmptyMap.INSTANCE, age);
    }
}
