/*
 * Forwards attachment entity lists as Attachment models, but emits an empty list when the list is
 * empty or the account lacks the view permission.
 */
package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.AttachmentEntity
import app.yekan.data.local.entities.toAttachment
import app.yekan.data.models.Attachment
import kotlinx.coroutines.flow.FlowCollector

class AttachmentsForModelCollector(
    private val collector: FlowCollector<List<Attachment>>,
    private val repository: AttachmentRepositoryImpl
) : FlowCollector<List<AttachmentEntity>> {
    override suspend fun emit(value: List<AttachmentEntity>) {
        // Only the first entity's account is checked, and the result applies to the whole list.
        val accountId = value.firstOrNull()?.accountId
            ?: run {
                collector.emit(emptyList())
                return
            }
        if (!repository.permissionGuard.hasPermission(accountId, "view attachment")) {
            collector.emit(emptyList())
        } else {
            collector.emit(value.map { it.toAttachment() })
        }
    }
}
