/*
 * Runs a delayed action chosen by kind, with delayMs reused as a fling value, a notification key,
 * a packed target or an emit time.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.delay

internal suspend fun delayedActionCoroutine(
    kind: Int,
    delayMs: Long,
    target: Any
) {
    when(kind) {
        0 -> {
            val swipeTimeoutJob = (target as FlingHost).dispatcher
            swipeTimeoutJob.preFling(delayMs)
        }

        1 -> {
            delay(10_000)
            synchronized(NotificationJobs.jobs) {
                NotificationJobs.jobs.remove(delayMs)
            }
            val context = target as Context
            // Maps the key into the id range; for example, 1234567 gives 234567 + 200000 = 434567.
            val notificationId = (delayMs % 1_000_000 + 200_000).toInt()
            NotificationHelper(context).manager.cancel(null, notificationId)
        }

        2 -> {
            val animatable = target as SpringAnimatable
            animatable.animateTo(
                PackedLong(delayMs),
                AnimationDefaults.defaultSpring,
            )
        }

        else -> {
            val emitter = target as TimedEmitter
            // The two waits add up to delayMs; for example, 100 gives 92 then 8. No event is
            // posted when sink is null.
            delay(delayMs - 8)
            delay(8)
            val sink = emitter.sink
            sink?.post(EmittedEvent(Timestamp(delayMs)))
        }
    }
}
