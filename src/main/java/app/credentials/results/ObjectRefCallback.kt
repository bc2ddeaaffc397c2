package app.credentials.results

import kotlin.jvm.internal.Ref

/**
 * Passes the current value held by [ref] to [function] each time it is invoked.
 */
class ObjectRefCallback(
    val function: (Any?) -> Unit,
    val ref: Ref.ObjectRef<Any?>,
    val kind: Int
) : Function0<Unit> {
    /**
     * The value is read from ref at call time, not at construction, so updates to ref.element
     * after creation are seen.
     */
    override fun invoke() {
        when (kind) {
            0 -> function.invoke(ref.element)
            else -> function.invoke(ref.element)
        }
    }
}
