/*
 * Wraps an entity flow so that each collection maps and permission-filters its lists through
 * AttachmentsForModelCollector.
 */
package app.yekan.data.repository.syncable

import app.yekan.data.local.entities.AttachmentEntity
import app.yekan.data.models.Attachment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttachmentsForModelFlow(
    private val source: Flow<List<AttachmentEntity>>,
    private val repository: AttachmentRepositoryImpl
) : Flow<List<Attachment>> {
    override suspend fun collect(collector: FlowCollector<List<Attachment>>) {
        // Each collect call starts a fresh collection of the source with a new wrapper.
        source.collect(AttachmentsForModelCollector(collector, repository))
    }
}
