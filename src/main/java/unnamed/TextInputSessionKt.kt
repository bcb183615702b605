/*
 * Starts a text input session for an attached node, but only when its layout node's locals hold no
 * session under textInputModifierKey.
 */
package unnamed

/**
 * 用于查询当前作用域中是否已经有文本输入会话。
 */
internal val textInputModifierKey = ScopeKey(1, KeyDefaults.none)

/**
 * 节点未附着时报错；作用域中已有会话时交给 [TextInputChecks.sessionAlreadyActive]，
 * 否则执行 [startInputSession] 建立新会话。
 */
internal suspend fun TextInputNode.establishSession(block: InputSessionBlock): Nothing {
    if (!node.isAttached) {
        ThrowHelpers.fail("establishTextInputSession called from an unattached node")
    }
    val owner = NodeLookup.requireInputOwner(this)
    val parent = NodeLookup.requireLayoutNode(this).locals as LocalMap
    val existing = LocalLookup.find(parent, textInputModifierKey)
    // startInputSession returns Nothing, so sessionAlreadyActive is reached only when a session
    // was found.
    if (existing == null) {
        startInputSession(owner, block)
    }
    TextInputChecks.sessionAlreadyActive()
}

/**
 * The owner must be a PlatformInputView, or the cast throws.
 */
private suspend fun startInputSession(owner: InputSessionOwner, block: InputSessionBlock): Nothing {
    (owner as PlatformInputView).startSession(block)
}
