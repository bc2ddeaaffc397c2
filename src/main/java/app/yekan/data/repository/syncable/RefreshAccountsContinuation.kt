@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Refreshes accounts by running syncAccount, as a two-state machine kept in label.
 */
internal class RefreshAccountsContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE

        // The flag set above is always present here, so this continuation is reused with the flag cleared
        val continuation = if ((label and Int.MIN_VALUE) != 0) {
            // Removing the sign bit restores the plain state number used by the when below.
            label -= Int.MIN_VALUE
            this
        } else {
            RefreshAccountsContinuation(repository, this)
        }

        val outcome = when (continuation.label) {
            0 -> {
                result.getOrThrow()
                // Moving to state 1 before the call means a resume reads the stored result and
                // does not start a second sync.
                continuation.label = 1
                repository.syncAccount(null, null, continuation)
            }
            1 -> {
                // In state 1 the stored result is taken to be a Result, and its value becomes the
                // outcome.
                result.getOrThrow()
                (continuation.result as Result<*>).value
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // A suspended sync is passed up unwrapped; a finished one is wrapped once in
        // Result.success.
        if (outcome === COROUTINE_SUSPENDED) return outcome
        return Result.success(outcome)
    }
}
