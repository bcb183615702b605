package com.melnonia.oneline.ui.screen

import com.melnonia.oneline.data.model.Todo

internal class ContentTypeAtIndex(
    private val contentType: (Todo) -> Any?,
    private val items: List<Todo>,
) : ((Int) -> Any?) {
    /**
     * Index must be within items' bounds, otherwise the list lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
