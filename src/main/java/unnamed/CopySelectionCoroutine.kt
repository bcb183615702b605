/*
 * Copies the current selection held by selectionManager. invokeSuspend reads manager.l(), and
 * when p82.c on its b is false it takes the text through w80.t. With cancelSelection set, the
 * selection is first replaced by one collapsed at its end. The text is then written to the
 * clipboard in manager.g, if there is one.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class CopySelectionCoroutine(
    @JvmField val selectionManager: m72,
    @JvmField val cancelSelection: Boolean,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    @JvmField
    var label = 0

    override fun invoke(scopeArg: Any?, completion: Any?): Any? {
        val scope = scopeArg as zv
        return (p(completion as Continuation<Any?>, scope) as CopySelectionCoroutine).invokeSuspend(Unit)
    }

    override fun p(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return CopySelectionCoroutine(selectionManager, cancelSelection, completion)
    }

    /**
     * Only label 0 does any work. A resume at label 1 just returns Unit, and any other label
     * returns null.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val state = label
        var selectedText: wd? = null
        val unit = Unit
        if (state != 0) {
            if (state == 1) {
                w80.K(result)
                return unit
            }
            we.u("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        w80.K(result)
        val manager = selectionManager
        if (!p82.c(manager.l().b)) {
            selectedText = w80.t(manager.l())
            if (cancelSelection) {
                // Collapse the selection to its end and hide the handles
                val end = p82.e(manager.l().b)
                // Both arguments of l90.g are the same end offset. For example, an end of 7 pairs
                // manager.l().a with l90.g(7, 7).
                val collapsed = m72.b(manager.l().a, l90.g(end, end))
                manager.c.j(collapsed)
                manager.r(uj0.None)
            }
        }
        // Nothing is written when p82.c held or when manager.g is null.
        if (selectedText != null) {
            val clipboard = manager.g
            if (clipboard != null) {
                val entry = xz.G(selectedText)
                label = 1
                (clipboard as d6).a(entry)
            }
        }
        return unit
    }
}
