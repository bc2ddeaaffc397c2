package app.yekan.presentation.settings

/** Job without a body; running it always fails. */
internal class UpdateUserFullNameJob() : FlowJob {
    override suspend fun run() {
        // Every run throws, so a caller must handle the failure of this job.
        throw NullPointerException()
    }
}
