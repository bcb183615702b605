/*
 * Keeps the built-in seed palettes in one ordered list, looks them up by id and splits them into
 * muted and vivid groups by the vivid flag. An unknown id resolves to the first entry, the palette
 * with id 0.
 */
package com.melnonia.oneline.ui.theme

import androidx.compose.ui.graphics.Color

/** 内置调色板。 */
object Palettes {
    /**
     * Muted ids are 0..5 and vivid ids 100..104. Ids must stay unique because byId returns the
     * first match. The first entry is also the fallback, so reordering changes what unknown ids
     * resolve to.
     */
    val all: List<Palette> = listOf(
        // 柔和基础色
        Palette(0, "雅紫", false, Color(0xFF6750A4), Color(0xFF625B71), Color(0xFF7D5260)),
        Palette(1, "青碧", false, Color(0xFF00696D), Color(0xFF4A6363), Color(0xFF3F6374)),
        Palette(2, "海蓝", false, Color(0xFF2B5F8E), Color(0xFF52606D), Color(0xFF6B5778)),
        Palette(3, "暖橙", false, Color(0xFF8B5000), Color(0xFF745943), Color(0xFF5D5F7E)),
        Palette(4, "玫瑰", false, Color(0xFF8E4585), Color(0xFF6E5868), Color(0xFF7D5260)),
        Palette(5, "森林", false, Color(0xFF2E6B3E), Color(0xFF506350), Color(0xFF3B6470)),
        // 鲜艳色
        Palette(100, "电光紫", true, Color(0xFF7C4DFF), Color(0xFFB388FF), Color(0xFFEA80FC)),
        Palette(101, "荧光青", true, Color(0xFF00BFA5), Color(0xFF18FFFF), Color(0xFF69F0AE)),
        Palette(102, "亮橙红", true, Color(0xFFFF5722), Color(0xFFFF9100), Color(0xFFFFD600)),
        Palette(103, "电光蓝", true, Color(0xFF2979FF), Color(0xFF00B0FF), Color(0xFF18FFFF)),
        Palette(104, "玫红", true, Color(0xFFFF4081), Color(0xFFFF80AB), Color(0xFFFFAB91)),
    )

    /** 按 id 取，找不到回退第一个。 */
    fun byId(id: Int): Palette = all.firstOrNull { it.id == id } ?: all.first()

    /** 柔和基础色。 */
    fun balanced(): List<Palette> = all.filter { !it.vivid }

    /** 鲜艳色。 */
    fun vivid(): List<Palette> = all.filter { it.vivid }
}
