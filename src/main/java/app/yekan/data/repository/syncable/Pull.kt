package app.yekan.data.repository.syncable

suspend fun AttachmentRepositoryImpl.pull(
    accountId: String,
    lastPulledAt: Long?
): Result<Unit> = runCatching {
    // Remote changes since the last pull come as sync events, which the event sync merges with the
    // local unsynced ones (it keeps its own last-pulled point)
    syncAttachments(accountId, null).getOrThrow()
}
