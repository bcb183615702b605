package com.melnonia.oneline.ui.theme

/**
 * 暗色模式「容器底色」风格。容器色由种子色按 HSV 重新取明度与饱和度生成，
 * 实心强调色不受这一档影响。
 *
 * 四档容器饱和度递增：不染色 → 淡彩 → 标准暗色 → 深彩。
 *
 * @param brightness 容器 HSV 中的 V，0..1
 * @param chroma 容器饱和度系数，作用在种子饱和度上
 */
enum class DarkCardStyle(val id: Int, val label: String, val sub: String, val brightness: Float, val chroma: Float) {
    /**
     * Ids don't follow declaration order. byId matches on id alone, so entries can be reordered
     * but an id must not change.
     */
    NEUTRAL(2, "不染色", "纯灰底，只用圆角区分卡片", 0.19f, 0.0f),
    SOFT(1, "淡彩", "淡淡的彩底，接近背景", 0.26f, 1.00f),
    STANDARD(0, "标准暗色", "能看出配色，M3 暗色容器观感", 0.42f, 1.05f),
    RICH(3, "深彩", "浓郁彩底，存在感最强", 0.50f, 1.15f);

    companion object {
        fun byId(id: Int): DarkCardStyle = values().firstOrNull { it.id == id } ?: STANDARD
        val all = listOf(NEUTRAL, SOFT, STANDARD, RICH)
    }
}
