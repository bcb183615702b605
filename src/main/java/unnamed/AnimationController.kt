/*
 * Drives currentValue toward zero frame by frame on the context's frame clock, applying the
 * duration scale, and resets frame time, velocity and the running flag when it finishes or is
 * cancelled.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class AnimationController(spec: FloatSpec) {
    var isAnimating: Boolean = false
    var currentValue: Float = 0f
    val vectorSpec = spec.vectorize(Converters.FLOAT)
    var lastFrameTimeNanos: Long = Long.MIN_VALUE
    var velocityVector: Vector1D = ZeroVector

    /** 动画归零 */
    suspend fun animateToZero(consume: FrameConsumer, afterFrame: FrameListener) {
        // A second call while one is running is only reported, not blocked.
        if (isAnimating) {
            Diagnostics.report("animateToZero called while previous animation is running")
        }

        // Defaults to 1 when the context carries no duration scale.
        val scale = coroutineContext[DurationScaleKeys.KEY]?.scaleFactor ?: 1f

        isAnimating = true

        try {
            // 每帧推进一次；时长缩放为 0 时只走一帧
            while (abs(currentValue) >= 0.01f) {
                FrameClocks.of(coroutineContext).awaitFrame(FrameStep(this, scale, consume, 4))
                afterFrame.onFrame()
                if (scale == 0f) break
            }

            // Any nonzero leftover below 0.01 gets one final step.
            if (abs(currentValue) != 0f) {
                FrameClocks.of(coroutineContext).awaitFrame(FinalFrameStep(25, this, consume))
                afterFrame.onFrame()
            }
        } finally {
            // Restores the initial values so the next call starts from the same state.
            lastFrameTimeNanos = Long.MIN_VALUE
            velocityVector = ZeroVector
            isAnimating = false
        }
    }

    companion object {
        @JvmField
        val ZeroVector = Vector1D(0f)
    }
}
