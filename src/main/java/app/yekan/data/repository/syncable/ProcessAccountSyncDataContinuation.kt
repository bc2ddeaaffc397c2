@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import app.yekan.data.models.AccountFullSyncResponseData
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the list being processed and its iterator, so processing resumes at the next element after
 * a suspension.
 */
internal class ProcessAccountSyncDataContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    var items: Any? = null
    var data: AccountFullSyncResponseData? = null
    var accounts: List<*>? = null
    var iterator: Iterator<*>? = null
    var result: Any? = null
    var label = 0

    /**
     * Stores the resume value, marks label with the sign bit and resumes processAccountSyncData.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return repository.processAccountSyncData(null, this)
    }
}
