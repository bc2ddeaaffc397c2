/*
 * Wraps an upload result; attachment is nullable even when success is true.
 */
package app.yekan.data.remote.api

data class AttachmentUploadResponse(
    val success: Boolean,
    val attachment: AttachmentServerResponse?
)
