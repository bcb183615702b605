/*
 * Holds every argument for one TaskRunner.run call, so that invoke can make that call later with the
 * composer it receives. The order of the stored values matters: primaryMapper comes before
 * fallbackMapper, and clock comes before reporter, exactly as run expects them.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScheduledTask implements Function2 {
    public final Clock clock;
    public final long periodMillis;
    public final Reporter reporter;
    public final Function1 primaryMapper;
    public final Scope scope;
    public final int batchSize;
    public final Observer observer;
    public final Sink sink;
    public final Function1 fallbackMapper;
    public final Config config;
    public final Long keyId;

    /**
     * changed is accepted but not stored.
     */
    public ScheduledTask(final Long keyId, final long periodMillis, final int batchSize, final Function1 primaryMapper, final Function1 fallbackMapper, final Config config, final Scope scope, final Sink sink, final Clock clock, final Reporter reporter, final Observer observer, final int changed) {
        this.keyId = keyId;
        this.periodMillis = periodMillis;
        this.batchSize = batchSize;
        this.primaryMapper = primaryMapper;
        this.fallbackMapper = fallbackMapper;
        this.config = config;
        this.scope = scope;
        this.sink = sink;
        this.clock = clock;
        this.reporter = reporter;
        this.observer = observer;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changed) {
        final Composer composer = (Composer) composerArg;
        ((Integer) changed).getClass();
        // Passes w80.N(1) instead of the received change value.
        TaskRunner.run(keyId, periodMillis, batchSize, primaryMapper, fallbackMapper, config, scope, sink, clock, reporter, observer, composer, w80.N(1));
        return Unit.INSTANCE;
    }
}
