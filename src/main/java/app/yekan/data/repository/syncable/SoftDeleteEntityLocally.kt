package app.yekan.data.repository.syncable

suspend fun AttachmentRepositoryImpl.softDeleteEntityLocally(localId: String) {
    attachmentDao.softDeleteById(localId)
}
