/*
 * Three sync-mode choices keyed 0 to 2, each paired with its display label.
 */
package unnamed;

import java.util.List;

public abstract class SyncModeOptions {
    public static final List options = StringProvider.listOf(new OptionEntry[]{new OptionEntry(0, "自动（打开时 + 回到前台 + 后台定时）"), new OptionEntry(1, "仅手动"), new OptionEntry(2, "只后台抓（按下面的间隔）")});
}
