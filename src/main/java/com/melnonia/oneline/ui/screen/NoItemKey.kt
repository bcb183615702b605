package com.melnonia.oneline.ui.screen

internal object NoItemKey : ((Any?) -> Any?) {

    /**
     * Maps every item, including null, to null.
     */
    override fun invoke(item: Any?) = null
}
