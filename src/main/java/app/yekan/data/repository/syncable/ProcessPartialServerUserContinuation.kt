@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.UserEntity
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that inserts one UserEntity through repository.userDao.
 */
internal class ProcessPartialServerUserContinuation(
    private val repository: AccountRepositoryImpl,
    private val entity: UserEntity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    var label = 0

    /**
     * A fresh instance per invocation, holding the same entity and starting at label 0.
     */
    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(coroutineScope, continuation) as ProcessPartialServerUserContinuation)
            .invokeSuspend(Result.success(Unit))
    }

    /**
     * Two states: 0 starts the insert and 1 resumes after it suspended. Other labels are rejected.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // label moves to 1 before the insert, so a resumed call does not insert the user
                // again.
                label = 1
                if (repository.userDao.insertUser(this.entity, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            // Propagates an insert failure delivered on resume.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProcessPartialServerUserContinuation(repository, entity, completion as Continuation<Any?>)
    }
}
