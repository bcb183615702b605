/*
 * Declares a lookup of entry lists by Integer key and an activity check.
 */
package unnamed;

import java.util.List;

public interface CounterSet {
    List entriesFor(Integer key);

    boolean isActive();
}
