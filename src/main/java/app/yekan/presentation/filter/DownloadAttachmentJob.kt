/*
 * Downloads one attachment through the repository and forwards its progress to the caller's
 * callback. Failure is reported through the same callback as a negative value: -1 for a
 * NoInternetException and -2 for any other failed result or thrown exception.
 */
package app.yekan.presentation.filter

import app.yekan.data.repository.syncable.NoInternetException

class DownloadAttachmentJob(
    private val viewModel: FilterViewModel,
    private val attachmentId: String,
    private val onProgress: (Float) -> Unit
) {

    suspend operator fun invoke() {
        try {
            val result = viewModel.attachmentRepository.downloadAttachment(
                attachmentId = attachmentId,
                onProgress = onProgress
            )
            if (result.isFailure) {
                if (result.exceptionOrNull() is NoInternetException) {
                    onProgress(-1f)
                } else {
                    onProgress(-2f)
                }
            }
        } catch (e: Exception) {
            onProgress(-2f)
        }
    }
}
