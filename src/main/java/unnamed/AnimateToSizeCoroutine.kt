/*
 * Moves a SpringAnimatable to count times deltaY (for example, 3 × 40f gives 120f), snapping when
 * expanding and springing otherwise.
 */
package unnamed

internal suspend fun animateToSizeCoroutine(
    count: Int,
    deltaY: Float,
    targetExpanded: Boolean,
    animatable: SpringAnimatable,
) {
    val expandHeightPx = count * deltaY

    if (targetExpanded) {
        animatable.snapTo(expandHeightPx)
    } else {
        val androidSpringSpec = AnimationSpecs.spring(1.0f, 1500f)
        animatable.animateTo(
            expandHeightPx,
            androidSpringSpec,
        )
    }
}
