package com.melnonia.oneline.ui

import com.melnonia.oneline.data.model.Todo

/** 主界面数据源。 */
data class UiState(
    /** 活动待办。 */
    val active: List<Todo> = emptyList(),
    /** 已归档项。 */
    val archived: List<Todo> = emptyList(),
)
