@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.AccountEntity
import app.yekan.data.models.Account
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3

/**
 * Picks the active account from an optional id and the current account list; there are three
 * parameters, the last being the continuation.
 */
internal class GetActiveAccountContinuation(
    private val repository: AccountRepositoryImpl,
    completion: Continuation<Any?>?
) : SuspendLambda(3, completion), Function3<String?, List<AccountEntity>, Continuation<Account?>, Any?> {

    var accountId: String? = null
    var entities: List<AccountEntity>? = null

    /**
     * A new instance per call keeps the id and list of one invocation apart from others.
     */
    override fun invoke(
        accountId: String?,
        entities: List<AccountEntity>,
        continuation: Continuation<Account?>
    ): Any? {
        val insation = GetActiveAccountContinuation(repository, continuation as Continuation<Any?>)
        insation.accountId = accountId
        insation.entities = entities
        return insation.invokeSuspend(Result.success(Unit))
    }

    /**
     * With an id, only the matching entity counts, even if another is marked default; without one,
     * the first default entity is used. No match gives null.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val accountId = accountId
        // Safe only because invoke always sets entities before calling this method.
        val entities = this.entities!!
        return if (accountId != null) {
            entities.find { it.id == accountId }?.let { repository.toAccount(it) }
        } else {
            entities.find { it.isDefault }?.let { repository.toAccount(it) }
        }
    }
}
