/*
 * Extends `SharedBase` constructed with 0, adding one mutable long `cache` field.
 */
package unnamed;

public final class FontResolver extends SharedBase {
    public long cache;

    public FontResolver() {
        super(0);
    }
}
