@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of a push, which runs through repository.fetchAccounts.
 */
internal class PushContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label = 0

    /**
     * Saves the resume value and marks label, then resumes fetchAccounts with this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        val result = repository.fetchAccounts(this)
        // Only a non-suspended result is wrapped in Result.success.
        if (result === COROUTINE_SUSPENDED) return result
        return Result.success(result)
    }
}
