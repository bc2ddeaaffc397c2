@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import app.yekan.data.models.AccountFullSyncResponse
import app.yekan.data.models.AccountFullSyncResponseData
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function2

/**
 * State of a full account sync. It keeps the response, its data, local and server counts, a loop
 * index and a timestamp, so a sync resumed mid-loop continues at the saved index.
 */
internal class PerformFullAccountSyncContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var savedRepository: AccountRepositoryImpl? = null
    var block: Function2<*, *, *>? = null
    var response: AccountFullSyncResponse? = null
    var data: AccountFullSyncResponseData? = null
    var localCount = 0
    var serverCount = 0
    var index = 0
    var timestamp: Long = 0
    var result: Any? = null
    var label = 0

    /**
     * The resume value is saved before the sync re-enters with this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        val result = repository.performFullAccountSync(null, this)
        // Only a finished outcome is wrapped in Result.success; the suspension marker goes back to
        // the caller unchanged.
        if (result === COROUTINE_SUSPENDED) return result
        return Result.success(result)
    }
}
