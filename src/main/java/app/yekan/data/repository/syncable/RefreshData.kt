/*
 * Waits for sync state, pulls, then pushes; a failed pull skips the push.
 */
package app.yekan.data.repository.syncable

suspend fun AttachmentRepositoryImpl.refreshData(): Result<Unit> = runCatching {
    awaitSyncState()
    pull(activeAccountId ?: "", syncState.lastPulledAt).getOrThrow()
    push().getOrThrow()
    Unit
}
