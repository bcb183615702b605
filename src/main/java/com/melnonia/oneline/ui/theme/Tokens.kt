/*
 * Derives the app's color tokens from a Material 3 ColorScheme as extension properties, so each
 * token follows whichever scheme is active. Light or dark is judged from the surface luminance
 * alone. Tokens either alias a scheme role or blend a translucent role color over surface or
 * primaryContainer. Each value is recomputed on every get.
 */
package com.melnonia.oneline.ui.theme

import android.graphics.Color as AndroidColor
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import kotlin.ranges.coerceIn

/**
 * A 0.5 luminance threshold: a white surface (1.0) counts as light, and a near-black one counts as
 * dark.
 */
private fun ColorScheme.isLight(): Boolean = surface.luminance() > 0.5f

/**
 * Adds delta to the HSV value channel and clamps it to 0..1, so 0.95 + 0.07 gives 1.0. HSVToColor
 * returns an opaque color, so any input alpha is dropped.
 */
private fun Color.shiftBrightness(delta: Float): Color {
    val hsv = FloatArray(3)
    AndroidColor.colorToHSV(toArgb(), hsv)
    hsv[2] = (hsv[2] + delta).coerceIn(0f, 1f)
    return Color(AndroidColor.HSVToColor(hsv))
}

val ColorScheme.cardBackground: Color
    get() = primaryContainer

/**
 * Light schemes tint primaryContainer with 10% primary. Dark schemes raise its brightness by 0.07
 * instead.
 */
val ColorScheme.cardDragging: Color
    get() = if (isLight()) primary.copy(alpha = 0.10f).compositeOver(primaryContainer)
    else primaryContainer.shiftBrightness(0.07f)

/**
 * Uses a faint onSurface veil over surface, at 3.5% alpha in light and 6% in dark.
 */
val ColorScheme.cardPlaceholder: Color
    get() = onSurface.copy(alpha = if (isLight()) 0.035f else 0.06f).compositeOver(surface)

val ColorScheme.cardBorder: Color
    get() = outlineVariant.copy(alpha = if (isLight()) 0.55f else 0.42f)

/**
 * Both branches blend the same way and differ only in alpha.
 */
val ColorScheme.fieldSurface: Color
    get() = if (isLight()) onSurface.copy(alpha = 0.03f).compositeOver(surface)
    else onSurface.copy(alpha = 0.06f).compositeOver(surface)

val ColorScheme.fieldBorder: Color
    get() = outline.copy(alpha = 0.45f)

val ColorScheme.placeholderText: Color
    get() = onSurfaceVariant.copy(alpha = 0.55f)

val ColorScheme.actionContainer: Color
    get() = secondaryContainer

val ColorScheme.actionContent: Color
    get() = onSecondaryContainer

val ColorScheme.secondaryActionContent: Color
    get() = onSurfaceVariant

val ColorScheme.actionDisabledContainer: Color
    get() = onSurface.copy(alpha = 0.08f)

val ColorScheme.actionDisabledContent: Color
    get() = onSurface.copy(alpha = 0.36f)

val ColorScheme.feedbackSuccess: Color
    get() = tertiary
