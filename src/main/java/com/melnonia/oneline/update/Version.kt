/*
 * Parses version strings into integer segments and compares them segment by segment; isNewer calls
 * compare, which calls parse, so unparseable input yields null at every level.
 */
package com.melnonia.oneline.update

/**
 * 版本号比较（纯函数，便于测试）。
 *
 * - 支持前导 v/V，按 . 拆成 X.Y.Z：比较时按可用段逐段，缺段补 0（1.2 == 1.2.0）。
 * - 无法识别 → null。
 * - 段非负整数；形如 1.2.3、v2、2.0 都行；预发布后缀（-beta.1 / +build）当前段取数字部分
 *   （1.2.3-beta.1 → [1,2,3]，1.2.3-beta.1 ≤ 1.2.3，够用）。先不引入 semver 预发布语义。
 */
object Version {
    private val PATTERN = Regex("""^[vV]?\s*(\d+(?:\.\d+)*)\s*(?:[-+_].*)?$""")

    fun parse(raw: String): List<Int>? {
        val m = PATTERN.matchEntire(raw.trim()) ?: return null
        val parts = m.groupValues[1].split('.')
        // The return inside the lambda exits parse itself, so a segment too large for Int makes
        // the whole result null.
        return parts.map { it.toIntOrNull() ?: return null }
    }

    fun compare(a: String, b: String): Int? {
        val pa = parse(a) ?: return null
        val pb = parse(b) ?: return null
        val n = maxOf(pa.size, pb.size)
        for (i in 0 until n) {
            val x = pa.getOrElse(i) { 0 }
            val y = pb.getOrElse(i) { 0 }
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    fun isNewer(remote: String, current: String): Boolean? {
        val r = compare(remote, current)
        return if (r == null) null else r > 0
    }
}
