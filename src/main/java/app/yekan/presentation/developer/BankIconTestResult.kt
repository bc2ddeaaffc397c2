package app.yekan.presentation.developer

import app.yekan.data.models.Bank

/**
 * Equality and hashing compare previewBytes by array reference, so two results with identical
 * bytes are not equal.
 */
internal data class BankIconTestResult(
    val bank: Bank,
    val url: String,
    val state: BankIconTestState,
    val httpCode: Int?,
    val httpMessage: String?,
    val contentType: String?,
    val contentLength: Long?,
    val durationMs: Long?,
    val error: String?,
    val previewBytes: ByteArray?
)
