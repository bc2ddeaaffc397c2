/*
 * Fetches attachments changed on the server since lastPulledAt and pairs them with the account's
 * local unsynced attachments to find conflicts. It then hands the local list, the remote list and
 * the conflicts to syncAttachments. runCatching turns any thrown error into a failed Result.
 */
package app.yekan.data.repository.syncable

suspend fun AttachmentRepositoryImpl.pull(
    accountId: String,
    lastPulledAt: Long?
): Result<Unit> = runCatching {
    syncState.withConflictHandling {
        // Get remote attachments that are newer than our last sync
        val remoteAttachments = attachmentApiService.getChangedAttachments(since = lastPulledAt)

        // Check for conflicts - local attachments with changes AND server has changes
        val localUnsynced = attachmentDao.getUnsyncedAttachments(
            accountId = accountId
        )
        // A conflict is a local unsynced attachment whose id also appears remotely with a strictly
        // higher changeVersion. Local a at version 3 against remote a at 5 qualifies; remote a at
        // 3 does not.
        val conflicts = localUnsynced.mapNotNull { local ->
            remoteAttachments.find {
                it.id == local.id
            }?.takeIf {
                it.changeVersion > local.changeVersion
            }
        }.map { remote ->
            localUnsynced.find {
                it.id == remote.id
            }?.let {
                // The second pass looks the local entry up again by id, so each Conflict holds
                // both sides and records the local changeVersion.
                Conflict(
                    local = it,
                    remote = remote,
                    localVersion = it.changeVersion
                )
            }
        }

        // Apply remote changes locally
        syncAttachments(
            localEntities = localUnsynced,
            remoteEntities = remoteAttachments,
            localId = { it.id },
            remoteId = { it.id },
            toLocal = { it.toAttachmentEntity() },
            toRemote = { it.toSyncEntity() },
            conflicts = conflicts
        )
    }
}
