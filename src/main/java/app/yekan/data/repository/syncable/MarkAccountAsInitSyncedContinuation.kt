@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the account id and the last result while the account lookup is suspended.
 */
internal class MarkAccountAsInitSyncedContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var accountId: String? = null
    var result: Any? = null
    var label = 0

    /**
     * Marks label with the sign bit, then resumes through repository.getAccount; the callee's
     * return value is passed on unchanged.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return repository.getAccount(null, this)
    }
}
