package unnamed;

import java.util.List;

public final class TextContextMenuData {
    public static final TextContextMenuData EMPTY = new TextContextMenuData(EmptyListHolder.INSTANCE);

    public final List components;

    public TextContextMenuData(List components) {
        this.components = components;
    }

    @Override
    public final String toString() {
        String result = CollectionText.join(this.components, "\n\t", null, 56);
        return "TextContextMenuData(components=" + result + ")";
    }
}
