/*
 * Records the result of checking one bank's icon URL. Every field after bank, url and state
 * defaults to null, so a result can carry only the details that are known.
 */
package app.yekan.presentation.developer

import app.yekan.data.models.Bank

data class BankIconTestResult(
    val bank: Bank,
    val url: String,
    val state: BankIconTestState,
    val httpCode: Int? = null,
    val httpMessage: String? = null,
    val contentType: String? = null,
    val contentLength: Long? = null,
    val durationMs: Long? = null,
    val errorMessage: String? = null,
    val previewBytes: ByteArray? = null
)
