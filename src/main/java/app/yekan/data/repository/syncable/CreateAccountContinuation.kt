@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import app.yekan.data.models.AccountType
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the suspended state of an account-type update, so the repository can resume where it
 * stopped after an asynchronous step.
 */
internal class CreateAccountContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var savedRepository: AccountRepositoryImpl? = null
    var accountId: String? = null
    var accountType: AccountType? = null
    var result: Any? = null
    var label = 0

    /**
     * Each resume stores the delivered value, then re-enters updateAccountType with this object as
     * the continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit of label as a marker; the state numbers stay small, so the marker
        // never overlaps them.
        this.label = this.label or Int.MIN_VALUE
        val result = repository.updateAccountType(null, null, this)
        // COROUTINE_SUSPENDED must be passed up unchanged so the caller also suspends; wrapping it
        // would be taken as a finished result.
        if (result === COROUTINE_SUSPENDED) return result
        return Result.success(result)
    }
}
