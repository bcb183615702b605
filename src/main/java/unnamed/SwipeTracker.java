/*
 * Holds swipe state built once per tracker. Owner, config, start and end values and initialCount
 * come from the constructor, while offset starts at 0, a new velocity sampler is made and
 * remainingRetries starts at 3.
 */
package unnamed;

public final class SwipeTracker {
    public final TrackerOwner owner;
    public final FloatCell offset;
    public final VelocitySampler velocityTracker;
    public int remainingRetries;
    public final int initialCount;
    public TrackerConfig config;
    public FocusTarget focusTarget;
    public final EdgeValue startValue;
    public final EdgeValue endValue;

    public SwipeTracker(TrackerOwner owner, int initialCount, TrackerConfig config, EdgeValue startValue, EdgeValue endValue) {
        this.owner = owner;
        this.initialCount = initialCount;
        this.config = config;
        this.startValue = startValue;
        this.endValue = endValue;
        this.offset = ComposeCollections.floatCellOf(0.0f);
        this.velocityTracker = new VelocitySampler();
        this.remainingRetries = 3;
    }
}
