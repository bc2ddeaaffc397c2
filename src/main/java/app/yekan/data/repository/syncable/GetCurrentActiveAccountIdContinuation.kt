@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Saves the state of getCurrentAccount across suspensions; the repository is the only thing it
 * holds.
 */
internal class GetCurrentActiveAccountIdContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var savedRepository: AccountRepositoryImpl? = null
    var result: Any? = null
    var label = 0

    /**
     * Stores the resume value, marks label with the sign bit and resumes getCurrentAccount with
     * this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return repository.getCurrentAccount(this)
    }
}
