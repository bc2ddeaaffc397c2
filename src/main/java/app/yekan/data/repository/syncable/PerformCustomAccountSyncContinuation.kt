@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function2

/**
 * State of a custom account sync, with the caller-supplied two-argument block kept across
 * suspensions.
 */
internal class PerformCustomAccountSyncContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var savedRepository: AccountRepositoryImpl? = null
    var block: Function2<*, *, *>? = null
    var result: Any? = null
    var label = 0

    /**
     * The resume value is saved first, so performCustomAccountSync can read it when it re-enters.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        val result = repository.performCustomAccountSync(null, this)
        // A suspension is passed up unwrapped; any other value is wrapped as a successful Result.
        if (result === COROUTINE_SUSPENDED) return result
        return Result.success(result)
    }
}
