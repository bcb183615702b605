package com.melnonia.oneline.ui

/** 添加待办的提交结果。 */
sealed class AddResult {
    /**
     * Exhaustive when expressions must handle all four results.
     */
    object Success : AddResult()
    object Blank : AddResult()
    object DateError : AddResult()
    object TimeError : AddResult()
}
