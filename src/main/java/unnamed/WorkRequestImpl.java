/*
 * A concrete work request that passes its UUID, work definition and tag set straight to
 * WorkRequestBase and adds no behavior of its own.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.UUID;

public final class WorkRequestImpl extends WorkRequestBase {
    public WorkRequestImpl(UUID uuid, WorkDefinition workSpec, LinkedHashSet tags) {
        super(uuid, workSpec, tags);
    }
}
