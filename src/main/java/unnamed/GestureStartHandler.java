/*
 * Handles the start of a pointer gesture. It resets the incoming change, sets isLoading on the
 * shared LoadingState, and launches a GestureDragJob in the given scope. That job is built from
 * the pointer position and both animated values, each with its target float.
 */
package unnamed;

public final class GestureStartHandler implements BinaryFunction {
    public final LoadingState loadingState;
    public final LaunchScope scope;
    public final AnimatedValue firstAnimation;
    public final float firstValue;
    public final AnimatedValue secondAnimation;
    public final float secondValue;

    public GestureStartHandler(final LoadingState loadingState, final LaunchScope scope, final AnimatedValue firstAnimation, final float firstValue, final AnimatedValue secondAnimation, final float secondValue) {
        this.loadingState = loadingState;
        this.scope = scope;
        this.firstAnimation = firstAnimation;
        this.firstValue = firstValue;
        this.secondAnimation = secondAnimation;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(final Object changeArg, final Object positionArg) {
        final GestureChange change = (GestureChange)changeArg;
        final PointerPosition position = (PointerPosition)positionArg;
        change.getClass();
        // The change is reset first, and isLoading is set before the launch, so the flag is
        // already true by the time the job runs.
        change.reset();
        this.loadingState.isLoading = true;
        final GestureDragJob job = new GestureDragJob(this.firstAnimation, position, this.firstValue, this.secondAnimation, this.secondValue, null, 1);
        UiHelpers.launch(this.scope, null, null, job, 3);
        return UnitResult.INSTANCE;
    }
}
