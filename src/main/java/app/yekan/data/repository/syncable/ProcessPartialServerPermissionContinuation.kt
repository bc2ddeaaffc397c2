@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.UserAccountPermissionEntity
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that stores one UserAccountPermissionEntity through userAccountPermissionDao.
 */
internal class ProcessPartialServerPermissionContinuation(
    private val repository: AccountRepositoryImpl,
    private val permissionEntity: UserAccountPermissionEntity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    var label = 0

    /**
     * Builds a new instance, so every invocation starts from state 0 with its own permission
     * entity.
     */
    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(coroutineScope, continuation) as ProcessPartialServerPermissionContinuation)
            .invokeSuspend(Result.success(Unit))
    }

    /**
     * State 0 runs the insert and state 1 handles its resume. Any other label means resume was
     * called before invoke.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val permissionDao = repository.userAccountPermissionDao
                // The state must advance before the DAO call, because a suspended insert resumes
                // this same method.
                label = 1
                if (permissionDao.insertUserAccountPermission(this.permissionEntity, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            // A failed insert reaches here as a failed Result and is rethrown to the caller.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProcessPartialServerPermissionContinuation(
            repository,
            permissionEntity,
            completion as Continuation<Any?>
        )
    }
}
