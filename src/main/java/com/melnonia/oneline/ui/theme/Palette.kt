package com.melnonia.oneline.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 种子调色板：一组主/次/三级颜色，Theme 会基于它生成亮色与暗色方案。
 * [vivid] 区分鲜艳配色与柔和配色。
 */
data class Palette(
    val id: Int,
    val name: String,
    val vivid: Boolean,
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
)
