package app.yekan.data.repository.syncable

/**
 * Interface for repositories that can push their sync events to the backend.
 */
interface SyncCapable {
    /**
     * Pushes pending sync events for this repository to the backend.
     *
     * @return Result indicating success or failure of the push operation
     */
    suspend fun push(): Result<Unit>

    /**
     * Suspends until the repository's sync state is reached and reports the outcome as a Result.
     */
    suspend fun awaitSyncState(): Result<Unit>
}
