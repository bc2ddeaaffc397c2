/*
 * Holds the string values stored in a transaction's creation source field.
 */
package app.yekan.data.models

object TransactionCreationSource {
    const val MANUAL = "manual"
    const val SMS = "sms"
}
