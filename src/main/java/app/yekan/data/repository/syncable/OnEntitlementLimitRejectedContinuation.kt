@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the account id and the repository while the sync-support check is suspended.
 */
internal class OnEntitlementLimitRejectedContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var savedRepository: AccountRepositoryImpl? = null
    var accountId: String? = null
    var result: Any? = null
    var label = 0

    /**
     * Stores the resume value, marks label with the sign bit, then resumes isSyncSupported; its
     * return value is passed on unchanged.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return repository.isSyncSupported(null, null, this)
    }
}
