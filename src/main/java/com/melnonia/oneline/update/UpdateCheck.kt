/*
 * Lists the four update-check outcomes in a closed set, so a when over them is exhaustive. Only
 * Available and Failed carry data.
 */
package com.melnonia.oneline.update

/** 检查结果。 */
sealed interface UpdateCheck {
    data class Available(val update: AppUpdate) : UpdateCheck // 有新版本
    data object UpToDate : UpdateCheck                        // 已是最新
    data object NoRelease : UpdateCheck                       // 还没有任何 Release
    data class Failed(val reason: String) : UpdateCheck       // 检查失败
}
