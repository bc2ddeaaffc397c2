@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.Account
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Suspending mapper with two parameters that turns a list of AccountEntity rows into Account
 * models through the repository.
 */
internal class GetAccountsContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<List<AccountEntity>, Continuation<List<Account>>, Any?> {
    
    var entities: Any? = null

    /**
     * Each call builds a new instance through create, so one emission never sees the entities of
     * another.
     */
    override fun invoke(
        entities: List<AccountEntity>,
        continuation: Continuation<List<Account>>
    ): Any? {
        return (create(entities, continuation) as GetAccountsContinuation).invokeSuspend(Result.success(Unit))
    }

    /**
     * A failed start value is rethrown before mapping. An empty list maps to an empty list.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val entities = entities as List<AccountEntity>
        return entities.map { repository.toAccount(it) }
    }

    /**
     * The value passed here becomes the entity list read by invokeSuspend; completion is the
     * caller's continuation.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = GetAccountsContinuation(repository, completion as Continuation<Any?>)
        continuation.entities = value
        return continuation
    }
}
