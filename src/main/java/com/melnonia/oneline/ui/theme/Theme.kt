/*
 * Turns a seed palette into a Material color scheme and wraps the content in an expressive
 * Material theme. OnelineTheme resolves the palette, then picks the stock expressive light scheme,
 * a generated dark scheme, or a generated light scheme. Light containers blend the seed over a
 * near-white surface. Dark containers rebuild the seed in HSV from the DarkCardStyle values, and
 * solid colors are lightened only for muted palettes.
 */
package com.melnonia.oneline.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialExpressiveTheme
import androidx.compose.material3.MotionScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.expressiveLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.toArgb
import kotlin.ranges.coerceIn

/** 由种子色按目标明度/饱和度生成一个容器色（hue 保持，s、v 重排）。 */
private fun tone(seed: Color, targetV: Float, sMul: Float): Color {
    val hsv = FloatArray(3)
    android.graphics.Color.colorToHSV(seed.toArgb(), hsv)
    // Saturation is scaled and then clamped, so chroma 0 gives gray and 0.9 × 1.15 = 1.035 caps at
    // 1.
    hsv[1] = (hsv[1] * sMul).coerceIn(0f, 1f)
    // Brightness is replaced rather than scaled, so every container in a style shares one V while
    // keeping its hue.
    hsv[2] = targetV.coerceIn(0f, 1f)
    return Color(android.graphics.Color.HSVToColor(hsv))
}

/** 亮色方案：种子色直接作实心色，容器色由种子色半透明叠在浅底上得到。 */
private fun lightScheme(p: Palette) = run {
    val surface = Color(0xFFFFFBFE)
    // At 0.16 a container is 16% seed over 84% surface; the secondary container adds 0.04, giving
    // 0.20 or 0.26.
    val containerAlpha = if (p.vivid) 0.22f else 0.16f
    lightColorScheme(
        primary = p.primary, onPrimary = Color.White,
        primaryContainer = p.primary.copy(alpha = containerAlpha).compositeOver(surface),
        onPrimaryContainer = p.primary,
        secondary = p.secondary, onSecondary = Color.White,
        secondaryContainer = p.secondary.copy(alpha = containerAlpha + 0.04f).compositeOver(surface),
        onSecondaryContainer = p.secondary,
        tertiary = p.tertiary, onTertiary = Color.White,
    )
}

/** 暗色方案里的实心色：柔和基础色以 72% 不透明度叠在白色上提亮；鲜艳色保持原色。 */
private fun darkAdapt(p: Palette, c: Color): Color =
    if (p.vivid) c else c.copy(alpha = 0.72f).compositeOver(Color.White)

/** 暗色方案。实心色经 [darkAdapt] 处理；容器色按 [style] 的明度与饱和度系数由种子色生成。 */
private fun darkScheme(p: Palette, style: DarkCardStyle) = darkColorScheme(
    primary = darkAdapt(p, p.primary), onPrimary = Color(0xFF171717),
    primaryContainer = tone(p.primary, style.brightness, style.chroma), onPrimaryContainer = Color.White,
    secondary = darkAdapt(p, p.secondary), onSecondary = Color(0xFF171717),
    secondaryContainer = tone(p.secondary, style.brightness, style.chroma), onSecondaryContainer = Color.White,
    tertiary = darkAdapt(p, p.tertiary), onTertiary = Color(0xFF171717),
)

/** 按所选 [paletteId] / [darkCardStyle] 生成配色，并使用 Expressive 动效方案。 */
@Composable
fun OnelineTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    paletteId: Int = 0,
    darkCardStyle: DarkCardStyle = DarkCardStyle.STANDARD,
    content: @Composable () -> Unit,
) {
    // An unknown id falls back to palette 0, so in light mode it also gets the expressive scheme.
    val palette = Palettes.byId(paletteId)
    // 默认配色在亮色下用官方 expressive 配色方案，其它配色或暗色照旧从种子色生成。
    val scheme =
        if (!darkTheme && palette.id == 0) expressiveLightColorScheme()
        else if (darkTheme) darkScheme(palette, darkCardStyle)
        else lightScheme(palette)
    MaterialExpressiveTheme(
        motionScheme = MotionScheme.expressive(),
        colorScheme = scheme,
        content = { content() },
    )
}
