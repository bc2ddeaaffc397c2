package app.yekan.data.repository.syncable

suspend fun AttachmentRepositoryImpl.refreshData(): Result<Unit> = runCatching {
    awaitSyncState()
    pull(resolveServerId() ?: "", null)
    push()
    Unit
}
