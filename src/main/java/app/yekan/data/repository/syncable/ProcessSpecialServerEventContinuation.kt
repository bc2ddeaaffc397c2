@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import com.google.gson.JsonObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the JSON event and the repository while applyEvent is suspended.
 */
internal class ProcessSpecialServerEventContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var savedRepository: AccountRepositoryImpl? = null
    var event: JsonObject? = null
    var result: Any? = null
    var label = 0

    /**
     * Stores the resume value, marks label with the sign bit, then resumes applyEvent; its return
     * value is passed on unchanged.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return repository.applyEvent(null, null, null, this)
    }
}
