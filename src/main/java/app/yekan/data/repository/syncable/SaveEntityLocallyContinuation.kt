@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.AccountEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the AccountEntity being saved and the repository while saveEntityLocally is suspended.
 */
internal class SaveEntityLocallyContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var savedRepository: AccountRepositoryImpl? = null
    var entity: AccountEntity? = null
    var result: Any? = null
    var label = 0

    /**
     * Stores the resume value, marks label with the sign bit and resumes saveEntityLocally with
     * this continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return repository.saveEntityLocally(null, this)
    }
}
