/*
 * Exposes account-sharing actions as suspend calls that forward straight to the injected
 * AccountPermissionRepository and return whatever it returns. Only initializePermissionSystem adds
 * its own logic, turning a sync failure or a thrown exception into a failed Result.
 */
package app.yekan.data.repository.usecase

import app.yekan.data.repository.AccountPermissionRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccountPermissionUseCase @Inject constructor(
    private val repository: AccountPermissionRepository
) {

    suspend fun leaveAccount(accountId: String) = repository.leaveAccount(accountId)

    suspend fun refreshAccountCollaborators(accountId: String) =
        repository.refreshAccountCollaborators(accountId)

    suspend fun updateCollaboratorPermissions(
        accountId: String,
        targetUserId: String,
        permissions: List<String>
    ) = repository.updateCollaboratorPermissions(accountId, targetUserId, permissions)

    suspend fun unshareCollaborator(accountId: String, collaboratorId: String) =
        repository.unshareCollaborator(accountId, collaboratorId)

    /**
     * Syncs permissions through the repository; passes on its failure or any thrown exception.
     */
    suspend fun initializePermissionSystem(): Result<Unit> {
        return try {
            // The return inside onFailure leaves the whole function with the repository's failure,
            // so the success below is reached only when the sync succeeds.
            repository.syncPermissions().onFailure { return Result.failure(it) }

            Result.success(Unit)

        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
