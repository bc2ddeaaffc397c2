@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the state of deleteAccount between suspensions, including the id of the account being
 * removed.
 */
internal class DeleteAccountContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    var savedRepository: AccountRepositoryImpl? = null
    var accountId: String? = null
    var result: Any? = null
    var label = 0

    /**
     * Stores the resume value, sets the sign-bit marker on label, then re-enters deleteAccount
     * with this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        val result = repository.deleteAccount(null, this)
        // The suspension marker is returned as it is; only a real outcome is wrapped in
        // Result.success.
        if (result === COROUTINE_SUSPENDED) return result
        return Result.success(result)
    }
}
