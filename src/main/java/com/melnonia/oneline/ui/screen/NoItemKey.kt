package com.melnonia.oneline.ui.screen

private object NoItemKey : ((Any?) -> Any?) {

    /**
     * Maps every item, including null, to null.
     */
    override fun invoke(item: Any?) = null
}
