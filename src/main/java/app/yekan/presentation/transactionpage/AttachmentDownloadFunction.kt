/*
 * Adapts a two-argument function call to TransactionsViewModel.downloadAttachment, passing the
 * attachment id and progress callback through unchanged.
 */
package app.yekan.presentation.transactionpage

class AttachmentDownloadFunction(
    val viewModel: TransactionsViewModel
) : Function2<String, Function1<in Float, Unit>, Unit> {
    override fun invoke(attachmentId: String, onProgress: Function1<in Float, Unit>) {
        this.viewModel.downloadAttachment(attachmentId, onProgress)
    }
}
