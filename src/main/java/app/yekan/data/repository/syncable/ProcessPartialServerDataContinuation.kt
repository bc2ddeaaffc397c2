@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.UserAccountEntity
import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that stores one UserAccountEntity through userAccountDao, run inside a
 * CoroutineScope.
 */
internal class ProcessPartialServerDataContinuation(
    private val repository: AccountRepositoryImpl,
    private val entity: UserAccountEntity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    var label = 0

    /**
     * A fresh instance per call starts at label 0, so the insert is never skipped or run twice for
     * one invocation.
     */
    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(coroutineScope, continuation) as ProcessPartialServerDataContinuation)
            .invokeSuspend(Result.success(Unit))
    }

    /**
     * Label 0 starts the insert; label 1 means the insert suspended and has now resumed, so only
     * its failure is checked.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                result.getOrThrow()

                val userAccountDao = repository.userAccountDao
                // label is set before the call, so a resume after suspension lands in state 1 and
                // not in a second insert.
                label = 1
                if (userAccountDao.insertUserAccount(this.entity, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            // Rethrows an insert failure delivered on resume; a success falls through to Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProcessPartialServerDataContinuation(repository, entity, completion as Continuation<Any?>)
    }
}
