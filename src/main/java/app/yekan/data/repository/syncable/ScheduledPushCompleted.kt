package app.yekan.data.repository.syncable

/**
 * Called when a scheduled push operation completes.
 */
suspend fun AttachmentRepositoryImpl.onScheduledPushCompleted(accountId: String) {
}
