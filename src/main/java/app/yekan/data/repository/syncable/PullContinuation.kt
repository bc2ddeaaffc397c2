@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of a pull, which runs through repository.syncAccount.
 */
internal class PullContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label = 0

    /**
     * The resume value is saved first, so syncAccount can read it when re-entered with this
     * continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        val result = repository.syncAccount(null, null, this)
        // A suspension passes through unchanged; other results are wrapped as successes.
        if (result === COROUTINE_SUSPENDED) return result
        return Result.success(result)
    }
}
